/*
 * Lists the files of one assets folder as asset paths and decodes any such path into a bitmap. The
 * paths that list returns are in the form load opens.
 */
package slides;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screen's slides: the images in one assets folder, in name order. */
public final class AssetSlideSource {
    public final AssetManager assets;
    public final String folder;

    public AssetSlideSource(AssetManager assets, String folder) {
        this.assets = assets;
        this.folder = folder;
    }

    public List<String> list() throws IOException {
        String[] names = assets.list(folder);
        // Sorting by name makes the slide order independent of the order the assets are listed in.
        Arrays.sort(names);
        List<String> paths = new ArrayList<>();
        // Each path is the folder, a slash and the name; for example, folder "slides" and name
        // "a.png" give "slides/a.png".
        for (String name : names) paths.add(folder + "/" + name);
        return paths;
    }

    public Bitmap load(String path) throws IOException {
        try (InputStream in = assets.open(path)) {
            // decodeStream returns null for data it cannot decode, so a caller can receive null
            // rather than an exception. The stream is closed either way.
            return BitmapFactory.decodeStream(in);
        }
    }
}
