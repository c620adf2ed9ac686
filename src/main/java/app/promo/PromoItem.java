package app.promo;

import androidx.annotation.NonNull;

/**
 * clone is shallow, but every field is an immutable String, so a clone can be changed
 * independently.
 */
public final class PromoItem implements Cloneable {
	public String title;
	public String description;
	public String link;
	public String iconUrl;
	public String downloadText;
	public String packageName;

	public PromoItem() {
	}

	public PromoItem(String ctitle, String cdesc, String clink, String cthumb, String cdownload, String cpkg) {
		title = ctitle;
		description = cdesc;
		link = clink;
		iconUrl = cthumb;
		downloadText = cdownload;
		packageName = cpkg;
	}

	@NonNull
	@Override
	public final String toString() {
		// Only the title is included.
		return "KPPromoItem [titledialog=" + title + "]";
	}

	@Override
	public final Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so super.clone cannot throw here. The checked
			// exception is wrapped only to satisfy the compiler.
			throw new RuntimeException(e);
		}
	}
}
