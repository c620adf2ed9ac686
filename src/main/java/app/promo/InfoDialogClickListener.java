/*
 * Opens AdDialogs.showInfoDialog with the context captured at construction. CrossPromoManager
 * attaches it to the banner's ad label.
 */
package app.promo;

import android.content.Context;
import android.view.View;

public final class InfoDialogClickListener implements android.view.View.OnClickListener {

    public final Context context;

    public InfoDialogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        AdDialogs.showInfoDialog(context);
    }
}
