package app.sticker;

/**
 * A font file in the assets, loaded by its path.
 */
public class AssetFont implements Font {

    public final String assetPath;

    public AssetFont(String assetPath) {
        this.assetPath = assetPath;
    }
}
