/*
 * Methods for a banner being shown, hidden or clicked, or failing.
 */
package app.promo;

public interface PromoCallbacks {
	void onBannerShown();
	
	void onBannerHidden();
	
	void onBannerClicked();
	
	void onBannerError();
}
