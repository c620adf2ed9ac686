/*
 * Renders cross-promotion content into a holder view. The holder, the app list, the span count,
 * the banner layout and the hidden visibility are set first through the setters, then showPromo
 * draws. showPromo does nothing while the SHOULD_STOP_PROMO preference is true; otherwise the
 * SUSPENDED preference picks a horizontal grid of every app or a banner for one random app. Both
 * modes clear the holder, attach listeners that log clicks and open store links, and log an online
 * or offline impression. With no apps, a "no_app" event is logged, and while offline the holder
 * takes hiddenVisibility.
 */
package app.promo;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ertapps.screenshot_maker.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.math.BigInteger;
import java.util.List;
import java.util.Random;

/**
 * Fills the holder with either a list of all promo apps or a banner for one app. holder must be a
 * non-null ViewGroup whenever apps is non-empty, because it is cast and added to.
 */
public final class CrossPromoManager {

    /**
     * Must be set through setHolder before showPromo, because its context is reused for every
     * click listener.
     */
    public View holder = null;
    /**
     * Shared by both modes: full width, content height. The bottom-centre gravity is honoured when
     * the holder is a FrameLayout.
     */
    public final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    public List<PromoItem> apps = null;
    /**
     * The number of rows in the horizontal grid. The default of 1 gives a single scrolling row.
     */
    public int spanCount = 1;
    public RecyclerView recyclerView;
    public RelativeLayout promoLayout;
    /**
     * Applied only when there are no apps and no network. The default is VISIBLE, so the holder
     * stays shown unless a caller changes it.
     */
    public int hiddenVisibility = View.VISIBLE;
    /**
     * The value -999 means unset. The first banner show replaces it with custom_banner, and it
     * keeps that value afterwards.
     */
    public int layoutResId = -999;

    public final void showPromo(Context context) {
        if (!PrefsStore.getInstance(context).getBoolean("SHOULD_STOP_PROMO")) {
            // SUSPENDED is read straight from prefs under its key as passed through encryptKey,
            // and defaults to false, which selects banner mode.
            boolean suspended = PrefsStore.getInstance(context).prefs.getBoolean(PrefsStore.encryptKey("SUSPENDED"), false);
            // Either a scrolling list of all apps or a banner for one random app.
            if (suspended) {
                List list = this.apps;
                if (list != null && list.size() > 0) {
                    View holderView = this.holder;
                    if (holderView != null) {
                        try {
                            holderView.setVisibility(View.VISIBLE);
                            ((ViewGroup) this.holder).removeAllViews();
                        } catch (Exception ignored) {
                            Log.v("u7.j", "More apps holder problem 1");
                        }
                    }
                    // The layout is inflated with no parent, so its size comes from layoutParams
                    // when it is added to the holder.
                    this.promoLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.horizontal_scroll_layout, null);
                    RecyclerView appsRecycler = this.promoLayout.findViewById(R.id.moreappsholder);
                    this.recyclerView = appsRecycler;
                    appsRecycler.setHasFixedSize(true);
                    // A horizontal grid with spanCount rows. SmoothGridLayoutManager gives
                    // programmatic smooth scrolls a slower per-pixel speed.
                    this.recyclerView.setLayoutManager(new SmoothGridLayoutManager(context, this.spanCount));
                    // Rows are as wide as the list, so a swipe settles on one whole row.
                    new PagerSnapHelper().attachToRecyclerView(this.recyclerView);
                    try {
                        // Guarded so that a layout without the label still shows the list.
                        this.promoLayout.findViewById(R.id.cross_ad_label).setOnClickListener(new PromoClickListener(this.holder.getContext()));
                    } catch (Exception ignored) {
                    }
                    // The listener gets this manager rather than the list, so taps resolve against
                    // apps as it is when tapped.
                    AppItemClickListener appItemClickListener = new AppItemClickListener(this, this.holder.getContext());
                    ((ViewGroup) this.holder).addView(this.promoLayout, this.layoutParams);
                    // The adapter receives the current list reference and the shared item click
                    // listener.
                    this.recyclerView.setAdapter(new PromoAdapter(this.apps, appItemClickListener));
                    try {
                        // One impression is logged per showPromo call that renders content.
                        if (PromoUtils.isNetworkAvailable(context)) {
                            FirebaseAnalytics.getInstance(context).logEvent("online_impr_count", new Bundle());
                        } else {
                            FirebaseAnalytics.getInstance(context).logEvent("offline_impr_count", new Bundle());
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_clicked_status", "no_app");
                        FirebaseAnalytics.getInstance(context).logEvent("user_clicked_record", bundle);
                    } catch (Exception ignored) {
                    }
                    // The holder is hidden only when offline. With network and no apps, its state
                    // is left unchanged.
                    if (!PromoUtils.isNetworkAvailable(context)) {
                        View holderView = this.holder;
                        if (holderView != null) {
                            holderView.setVisibility(this.hiddenVisibility);
                            return;
                        }
                    }
                }
            } else {
                List list = this.apps;
                if (list != null && list.size() > 0) {
                    View holderView = this.holder;
                    if (holderView != null) {
                        try {
                            holderView.setVisibility(View.VISIBLE);
                            ((ViewGroup) this.holder).removeAllViews();
                        } catch (Exception ignored) {
                            Log.v("u7.j", "More apps holder problem 1");
                        }
                    }
                    ViewGroup holderGroup = (ViewGroup) this.holder;
                    // Picks a uniform index in [0, size). For example, with four apps the index is
                    // 0 to 3, so each call can show a different app.
                    PromoItem promoApp = this.apps.get(new Random().nextInt(this.apps.size()));
                    if (this.layoutResId == -999) {
                        this.layoutResId = R.layout.custom_banner;
                    }
                    // A custom layout may lack any of these views. findViewById returns null for a
                    // missing id, and a view of the wrong type throws ClassCastException, which is
                    // caught and leaves the reference null. Each later step checks for null.
                    View bannerView = LayoutInflater.from(context).inflate(this.layoutResId, null);
                    AppClickListener appClickListener = new AppClickListener(promoApp, holderGroup.getContext());
                    ImageView imgIcon = null;
                    try {
                        imgIcon = bannerView.findViewById(R.id.app_icon);
                    } catch (Exception ignored) {
                    }
                    Button button = null;
                    try {
                        button = bannerView.findViewById(R.id.install_btn);
                    } catch (Exception ignored) {
                    }
                    TextView txtTitle = null;
                    try {
                        txtTitle = bannerView.findViewById(R.id.app_name);
                    } catch (Exception ignored) {
                    }
                    TextView txtMessage = null;
                    try {
                        txtMessage = bannerView.findViewById(R.id.app_description);
                    } catch (Exception ignored) {
                    }
                    TextView txtDownload = null;
                    try {
                        txtDownload = bannerView.findViewById(R.id.download);
                    } catch (Exception ignored) {
                    }
                    RatingBar ratingBar = null;
                    try {
                        ratingBar = bannerView.findViewById(R.id.mRating_bar);
                    } catch (Exception ignored) {
                    }
                    // Text is overwritten only when the field is non-empty, so empty or null
                    // fields keep the layout's default text.
                    if (txtDownload != null && promoApp.downloadText != null) {
                        if (promoApp.downloadText.length() > 0) {
                            txtDownload.setText(promoApp.downloadText);
                        }
                    }
                    if (txtMessage != null && promoApp.description != null) {
                        if (promoApp.description.length() > 0) {
                            txtMessage.setText(promoApp.description);
                        }
                    }
                    if (button != null && promoApp.actionText != null) {
                        if (promoApp.actionText.length() > 0) {
                            button.setText(promoApp.actionText);
                        }
                    }
                    // The install button, the icon and the title share one listener that opens the
                    // chosen app. The description and download text are not clickable.
                    if (button != null) {
                        button.setOnClickListener(appClickListener);
                    }
                    if (txtTitle != null && promoApp.title != null) {
                        if (promoApp.title.length() > 0) {
                            txtTitle.setText(promoApp.title);
                        }
                    }
                    try {
                        // The ad label opens the info dialog. It is guarded because the banner
                        // layout may not have the label.
                        bannerView.findViewById(R.id.cross_ad_label).setOnClickListener(new InfoDialogClickListener(holderGroup.getContext()));
                    } catch (Exception ignored) {
                    }
                    if (imgIcon != null) {
                        String iconUrl = promoApp.iconUrl;
                        if (iconUrl != null && iconUrl.length() > 0) {
                            // The icon loads asynchronously, and only when a non-empty URL exists.
                            // Otherwise the layout's own image stays.
                            ImageLoader.getInstance().displayImage(promoApp.iconUrl, new ImageViewAware(imgIcon), PromoUtils.imageOptions, null);
                        }
                    }
                    if (imgIcon != null) {
                        imgIcon.setOnClickListener(appClickListener);
                    }
                    if (txtTitle != null) {
                        txtTitle.setOnClickListener(appClickListener);
                    }
                    holderGroup.addView(bannerView, this.layoutParams);
                    try {
                        if (PromoUtils.isNetworkAvailable(context)) {
                            FirebaseAnalytics.getInstance(context).logEvent("online_impr_count", new Bundle());
                        } else {
                            FirebaseAnalytics.getInstance(context).logEvent("offline_impr_count", new Bundle());
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_clicked_status", "no_app");
                        FirebaseAnalytics.getInstance(context).logEvent("user_clicked_record", bundle);
                    } catch (Exception ignored) {
                    }
                    // Unlike the list branch, this branch has no return, but it is the last step
                    // either way.
                    if (!PromoUtils.isNetworkAvailable(context)) {
                        View holderView = this.holder;
                        if (holderView != null) {
                            holderView.setVisibility(this.hiddenVisibility);
                        }
                    }
                }
            }
        }
    }

    /**
     * Lets a caller supply its own banner layout. Its child views are optional, as described
     * above.
     */
    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setHolder(View holder) {
        this.holder = holder;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setHiddenVisibility(int hiddenVisibility) {
        this.hiddenVisibility = hiddenVisibility;
    }

    /**
     * The list is stored by reference, not copied, and AppItemClickListener reads it on every tap.
     */
    public void setPromoApps(List<PromoItem> apps) {
        this.apps = apps;
    }

    public CrossPromoManager() {
        new BigInteger(130, PromoUtils.random).toString(32);
    }
}
