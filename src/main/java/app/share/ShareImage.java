/*
 * Value pair of an image file path and a target platform string, compared by both fields.
 */
package app.share;

public final class ShareImage {
    public final String image;
    public final String platform;

    public ShareImage(String image, String platform) {
        this.image = image;
        this.platform = platform;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareImage)) {
            return false;
        }
        ShareImage shareImage = (ShareImage) obj;
        return java.util.Objects.equals(this.image, shareImage.image) && java.util.Objects.equals(this.platform, shareImage.platform);
    }

    @Override
    public final int hashCode() {
        // Computed as image hash times 31 plus platform hash, so both fields must be non-null
        // here; e.g. image "a" (97) and platform "b" (98) give 97 * 31 + 98 = 3105.
        return this.platform.hashCode() + (this.image.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ShareImage(image=" + this.image + ", platform=" + this.platform + ")";
    }
}
