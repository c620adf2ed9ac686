/*
 * Sticker picker panel. Its Cancel and Done buttons dismiss the panel with results 0 and 1. It
 * lists every file in the assets' stickers folder as a 64dp square thumbnail in a horizontal row.
 * Tapping a thumbnail passes a Sticker holding that file's asset path to the host activity.
 */
package app.picker;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.drabevik.photoframe.model.pojo.Sticker;
import com.ertapps.screenshot_maker.R;

import java.io.IOException;

import app.panels.PanelListener;

/**
 * Sticker picker panel: one thumbnail per file in the assets' stickers folder; a tap hands that
 * sticker to addStickerFromAsset.
 */
public class StickerPickerFragment extends Fragment {

    public static final String FOLDER = "stickers";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_picker, container, false);
        view.findViewById(R.id.btnPanelCancel).setOnClickListener(v -> ((PanelListener) getActivity()).dismissFragment(0));
        view.findViewById(R.id.btnPanelDone).setOnClickListener(v -> ((PanelListener) getActivity()).dismissFragment(1));
        LinearLayout stickerList = view.findViewById(R.id.stickerList);
        // Converts 64dp to pixels; at density 2.0 each thumbnail is 128 by 128 pixels.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        // If listing the folder throws, the loop is skipped and the panel still returns with an
        // empty row.
        try {
            for (String file : getContext().getAssets().list(FOLDER)) {
                // Asset paths are relative to the assets root, for example stickers/star.svg.
                final Sticker sticker = new Sticker(FOLDER + "/" + file);
                ImageView item = new ImageView(getContext());
                // A thumbnail that fails to load is null, and its ImageView is still added and
                // clickable.
                item.setImageDrawable(thumbnail(getContext().getAssets(), sticker.getFilePath()));
                item.setOnClickListener(v -> ((StickerPickListener) getActivity()).addStickerFromAsset(sticker));
                stickerList.addView(item, new LinearLayout.LayoutParams(size, size));
            }
        } catch (IOException e) {
        }
        return view;
    }

    private static Drawable thumbnail(AssetManager assets, String path) {
        try {
            // The extension test ignores case, so .SVG files are rendered as vector pictures too;
            // every other file is decoded as a bitmap drawable.
            return path.toLowerCase().endsWith(".svg") ? new PictureDrawable(SVG.getFromAsset(assets, path).renderToPicture()) : Drawable.createFromStream(assets.open(path), null);
        } catch (IOException | SVGParseException e) {
            return null;
        }
    }
}
