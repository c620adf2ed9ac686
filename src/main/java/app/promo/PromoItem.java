/*
 * Plain mutable record of one promo entry's texts, link and icon URL, with a shallow clone and a
 * toString that shows only the title.
 */
package app.promo;

import androidx.annotation.NonNull;

public final class PromoItem implements Cloneable {
	public String title;
	public String actionText;
	public String link;
	public String iconUrl;
	public String downloadText;
	public String description;

	public PromoItem() {
	}

	public PromoItem(String promoTitle, String promoAction, String promoLink, String promoIconUrl, String promoDownloadText, String promoDescription) {
		title = promoTitle;
		actionText = promoAction;
		link = promoLink;
		iconUrl = promoIconUrl;
		downloadText = promoDownloadText;
		description = promoDescription;
	}

	@NonNull
	@Override
	public final String toString() {
		return "KPPromoItem [titledialog=" + title + "]";
	}

	@Override
	public final Object clone() {
		try {
			// Shallow copy: fields are copied by reference, which is enough because every field is
			// an immutable String.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
}
