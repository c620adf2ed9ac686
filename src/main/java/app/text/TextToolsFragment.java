/*
 * Text tools panel whose Cancel and Done buttons dismiss it with results 0 and 1. Its view is
 * filled in a single onCreateView pass. A row of font names is built from the assets' fonts
 * folder, each shown in its own typeface. Beside it sit a row of seven equal colour swatches and
 * three alignment buttons. Four seek bars forward their progress to TextStyleListener. Each choice
 * goes to the host activity through a different listener interface, so the activity must implement
 * all of them.
 */
package app.text;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drabevik.photoframe.model.pojo.Fonto;
import com.ertapps.screenshot_maker.R;

import java.io.IOException;
import java.util.function.IntConsumer;

import app.panels.PanelListener;
import app.sticker.AssetFont;

/**
 * Text tools panel: fonts from the assets' fonts folder, colours, alignment, letter spacing,
 * shadow, border width and opacity, each handed to the activity's listener methods.
 */
public class TextToolsFragment extends Fragment {

    /**
     * Each colour becomes one swatch, and the swatches share the row width equally.
     */
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_tools, container, false);
        view.findViewById(R.id.btnPanelCancel).setOnClickListener(v -> ((PanelListener) getActivity()).dismissFragment(0));
        view.findViewById(R.id.btnPanelDone).setOnClickListener(v -> ((PanelListener) getActivity()).dismissFragment(1));
        LinearLayout fontList = view.findViewById(R.id.fontList);
        // An empty or unreadable fonts folder gives an empty array and so an empty font row.
        for (Fonto font : loadFonts()) {
            TextView item = new TextView(getContext());
            item.setText(font.getFontName());
            // The cast holds because loadFonts wraps every font in an AssetFont; each item
            // previews its font by loading the typeface from that asset path.
            item.setTypeface(Typeface.createFromAsset(getContext().getAssets(), ((AssetFont) font.getITypeface()).assetPath));
            item.setGravity(Gravity.CENTER_VERTICAL);
            // The padding is in pixels, not dp, so it looks narrower on dense screens.
            item.setPadding(24, 0, 24, 0);
            item.setOnClickListener(v -> ((TextFontListener) getActivity()).setFont(font.getITypeface()));
            fontList.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        LinearLayout colorList = view.findViewById(R.id.colorList);
        for (int color : COLORS) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> ((TextColorListener) getActivity()).setTextColor(color));
            // A width of 0 with a weight of 1 gives each swatch an equal share of the row.
            colorList.addView(swatch, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // In left-to-right text, ALIGN_NORMAL aligns left and ALIGN_OPPOSITE aligns right; in
        // right-to-left text the two swap.
        view.findViewById(R.id.btnAlignLeft).setOnClickListener(v -> ((TextAlignmentListener) getActivity()).setTextAlignment(Layout.Alignment.ALIGN_NORMAL));
        view.findViewById(R.id.btnAlignCenter).setOnClickListener(v -> ((TextAlignmentListener) getActivity()).setTextAlignment(Layout.Alignment.ALIGN_CENTER));
        view.findViewById(R.id.btnAlignRight).setOnClickListener(v -> ((TextAlignmentListener) getActivity()).setTextAlignment(Layout.Alignment.ALIGN_OPPOSITE));
        // This cast runs while the view is being created, unlike the click casts above, so a host
        // without TextStyleListener fails as soon as the panel opens.
        final TextStyleListener style = (TextStyleListener) getActivity();
        onProgress(view, R.id.seekLetterSpacing, style::setLetterSpacing);
        onProgress(view, R.id.seekShadow, style::setShadow);
        onProgress(view, R.id.seekBorder, style::setBorderWidth);
        onProgress(view, R.id.seekAlpha, style::setAlpha);
        return view;
    }

    /** Each file in the assets' fonts folder, named after the file without its extension. */
    private Fonto[] loadFonts() {
        try {
            String[] files = getContext().getAssets().list("fonts");
            Fonto[] fonts = new Fonto[files.length];
            // Fonts.ttf at fonts/Roboto.ttf is named Roboto. Every file name must contain a dot,
            // since a lastIndexOf of -1 would make substring throw.
            for (int i = 0; i < files.length; i++)
                fonts[i] = new Fonto(files[i].substring(0, files[i].lastIndexOf('.')), new AssetFont("fonts/" + files[i]));
            return fonts;
        } catch (IOException e) {
            return new Fonto[0];
        }
    }

    private static void onProgress(View view, int id, IntConsumer action) {
        ((SeekBar) view.findViewById(id)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change is forwarded, including changes made in code, because fromUser is
                // not checked. The range is whatever the layout sets for each bar.
                action.accept(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
