/*
 * Each event builds a fresh CrossPromoManager, points it at the home binding's moreApps holder,
 * gives it the mixed promo list for the activity and shows it. The event's value is not read.
 */
package homescreen;

import androidx.lifecycle.Observer;

import com.drabevik.photoframe.presentation.home.HomeActivity;

import app.promo.CrossPromoManager;
import app.promo.PromoUtils;

/** More apps shows the cross-promotion in the home screen's holder. */
public final class MoreClickObserver implements Observer<String> {
    public final HomeActivity activity;

    public MoreClickObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String event) {
        CrossPromoManager promo = new CrossPromoManager();
        promo.holder = activity.binding.moreApps;
        promo.apps = PromoUtils.getMixedPromos(activity);
        promo.showPromo(activity);
    }
}
