/*
 * Implements the editor's panel and sticker actions for a concrete activity, which supplies the
 * presenter, toolbar hiding and content holder. A panel is shown by hiding the toolbar and
 * menuHolder, showing the content container and replacing its fragment; dismissFragment reverses
 * this with an animation and decides whether the current sticker stays. Stickers come from assets
 * or as a default text sticker, and are added or replace the current one through the presenter.
 * The text setters change the current TextSticker, call resizeText to refit its bounds, then
 * invalidate stickerView, doing nothing when the current sticker is not text.
 */
package app.editor;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.text.Layout.Alignment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ertapps.screenshot_maker.R;
import com.drabevik.photoframe.application.GlobalApplication;
import com.drabevik.photoframe.model.pojo.Sticker;

import base.BaseActivity;
import androidx.core.content.ContextCompat;
import app.mainmenu.MainMenuFragment;
import app.menu.MenuActionListener;
import app.panels.PanelListener;
import app.picker.StickerPickListener;
import app.picker.StickerPickerFragment;
import app.sticker.AssetFont;
import app.sticker.BaseSticker;
import app.sticker.DrawableSticker;
import app.sticker.Font;
import app.sticker.SvgSticker;
import app.sticker.TextSticker;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import app.text.TextAlignmentListener;
import app.text.TextColorListener;
import app.text.TextEditListener;
import app.text.TextEditorFragment;
import app.text.TextFontListener;
import app.text.TextStyleListener;
import app.text.TextToolsFragment;
import app.tools.ToolListener;

import frame.editor.FrameEditingPresenter;
import frame.editor.FrameEditingView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shared editor behaviour: menus, sticker creation and text styling, all applied to the current
 * sticker of getPresenter().
 */
public abstract class EditorActivityBase extends BaseActivity implements FrameEditingView, StickerPickListener, MenuActionListener, TextFontListener, TextColorListener, TextStyleListener, TextAlignmentListener, ToolListener, PanelListener, TextEditListener {

	/**
	 * Set when the text editor dialog opens from a double tap and cleared by hideTextEditor, which
	 * acts only while it is non-null and visible.
	 */
	public TextEditorFragment textEditorFragment;

	public abstract void showContentHolder();
	public abstract void hideToolbar();
	/**
	 * Every sticker action below reads and changes this presenter's current sticker and its
	 * stickerView.
	 */
	public abstract FrameEditingPresenter getPresenter();
	
    @Override
    public final void openMainMenu() {
        GlobalApplication.Companion.getInstance().onMenuOpened();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        hideToolbar();
        // INVISIBLE rather than GONE, so the bottom menu keeps its place in the layout while the
        // content panel covers it.
        findViewById(R.id.menuHolder).setVisibility(View.INVISIBLE);
        showContentHolder();
        findViewById(R.id.content).setVisibility(View.VISIBLE);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        showContentHolder();
        // replace removes any fragment already in content, so opening one panel closes the
        // previous one; the commit takes effect on a later main-thread pass.
        transaction.replace(R.id.content, new MainMenuFragment());
        transaction.commit();
    }
	
    @Override
    public final void addTextSticker() {
    	GlobalApplication.Companion.getInstance().onMenuOpened();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        hideToolbar();
        findViewById(R.id.menuHolder).setVisibility(View.INVISIBLE);
        showContentHolder();
        findViewById(R.id.content).setVisibility(View.VISIBLE);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        showContentHolder();
        transaction.replace(R.id.content, new TextToolsFragment());
        transaction.commit();

        // Bounds and text area start at the sticker's own size, and resizeText below refits them
        // to the bold black centred placeholder text.
        final TextSticker textSticker = new TextSticker(this);
        textSticker.background = ContextCompat.getDrawable(this, R.drawable.sticker_transparent_background);
        textSticker.realBounds.set(0, 0, textSticker.getWidth(), textSticker.getHeight());
        textSticker.textRect.set(0, 0, textSticker.getWidth(), textSticker.getHeight());
        textSticker.text = "Double Tap Here";
        textSticker.textColor = Color.BLACK;
        textSticker.textPaint.setColor(Color.BLACK);
        textSticker.alignment = Alignment.ALIGN_CENTER;
        textSticker.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        
        textSticker.resizeText();
        // The sticker's confirmed flag is left as built; if it is false, cancelling the text panel
        // with result 0 in dismissFragment removes the sticker again.
        getPresenter().addSticker(textSticker);
    }

    /**
     * Shows the sticker picker in the content panel, as openMainMenu shows the main menu.
     */
    @Override
    public void openStickerPicker() {
        hideToolbar();
        findViewById(R.id.menuHolder).setVisibility(View.INVISIBLE);
        showContentHolder();
        findViewById(R.id.content).setVisibility(View.VISIBLE);
        // Unlike openMainMenu and addTextSticker, this does not call onMenuOpened.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new StickerPickerFragment()).commit();
    }

    @Override
    public void openTextEditor() {
        // Opening the text editor adds a new placeholder text sticker with the text tools panel;
        // it does not edit an existing sticker.
        addTextSticker();
    }
	
    @Override
    public final void dismissFragment(final int result) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        showContentHolder();
        // Nothing happens, including no sticker handling, when the content container holds no
        // fragment.
        final Fragment fragment = fragmentManager.findFragmentById(R.id.content);
        if (fragment != null) {
            showContentHolder();
            final View content = findViewById(R.id.content);
            hideToolbar();
            final View menuHolder = findViewById(R.id.menuHolder);
            // Slides the panel down by its own height over 400 ms; the fragment is removed only
            // when the animation ends, so it stays drawn while moving.
            TranslateAnimation slideDown = new TranslateAnimation(0, 0, 0, content.getHeight());
            slideDown.setDuration(400);
            slideDown.setFillBefore(true);
            slideDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The container is marked invisible at the start, but the attached animation
                    // keeps it drawn until the animation ends; menuHolder reappears immediately.
                    content.setVisibility(View.INVISIBLE);
                    menuHolder.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                    // Dropping the finished animation stops the now invisible container from being
                    // drawn.
                    content.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            content.startAnimation(slideDown);

            // A cancelled panel drops an unconfirmed sticker, otherwise the sticker is kept
            final BaseSticker sticker = getPresenter().getCurrentSticker();
            // For example, result 1 marks the current sticker confirmed, so a later cancel with
            // result 0 from another panel keeps it.
            if (result == 0 && sticker != null && !sticker.confirmed)
                getPresenter().stickerView.removeSticker(sticker);
            else if (sticker != null)
                sticker.confirmed = true;

            // The partial lock is cleared on every dismissal that found a fragment, whatever the
            // result.
            getPresenter().stickerView.setPartialLocked(false);
        }
    }
    
    @Override
    public final void addStickerFromAsset(final Sticker sticker) {
    	
        // The asset type is chosen by extension only, ignoring case: "Star.SVG" goes through the
        // SVG parser, while "star.png" is decoded by Drawable.createFromStream.
        final String assetName = sticker.getFilePath();
        // An unconfirmed current sticker is replaced, otherwise a new one is added
        if (getPresenter().getCurrentSticker() != null && !getPresenter().getCurrentSticker().confirmed) {
            // This branch and the add branch below load assets the same way and differ only in
            // replaceSticker versus addSticker.
            if (assetName.toLowerCase().endsWith(".svg")) {
                try {
                    final AssetManager assets = getAssets();
                    final InputStream stream = assets.open(assetName);
                    final SVG svg;
                    try {
                        // The stream is closed in finally right after parsing, whether or not
                        // parsing throws; a close failure is ignored.
                        svg = SVG.getFromInputStream(stream);
                    } finally {
                        try {
                            stream.close();
                        } catch (IOException e) {
                        }
                    }
                    // Rendering to a Picture wrapped in PictureDrawable lets the sticker draw the
                    // SVG as recorded vector commands.
                    final Picture picture = svg.renderToPicture();
                	// Takes the place of the unconfirmed current sticker instead of adding a
                	// second one.
                	getPresenter().replaceSticker(new SvgSticker(new PictureDrawable(picture)));
                } catch (IOException | SVGParseException e) {
                }
            } else {
                // try-with-resources closes the stream after decoding, and a read failure leaves
                // the stickers unchanged.
                try (InputStream stream = getAssets().open(assetName)) {
                	getPresenter().replaceSticker(new DrawableSticker(Drawable.createFromStream(stream, null)));
                } catch (IOException e) {
                }
            }
        } else {
            if (assetName.toLowerCase().endsWith(".svg")) {
                try {
                    final AssetManager assets = getAssets();
                    final InputStream stream = assets.open(assetName);
                    final SVG svg;
                    try {
                        svg = SVG.getFromInputStream(stream);
                    } finally {
                        try {
                            stream.close();
                        } catch (IOException e) {
                        }
                    }
                    final Picture picture = svg.renderToPicture();
                	getPresenter().addSticker(new SvgSticker(new PictureDrawable(picture)));
                } catch (SVGParseException | IOException e) {
                    // Only this path prints the failure; the other load failures pass silently and
                    // add nothing.
                    e.printStackTrace();
                }
            } else {
                try (InputStream stream = getAssets().open(assetName)) {
                	getPresenter().addSticker(new DrawableSticker(Drawable.createFromStream(stream, null)));
                } catch (IOException e) {
                }
            }
        }
    }
	
    @Override
    public final void onItemDoubleTapped(BaseSticker item) {
        Log.wtf("xyz", "double tapped");
        // Only text stickers react. With the content panel hidden, a double tap opens the text
        // tools panel. With it already visible, it opens the text editor dialog seeded with the
        // sticker's text and typeface.
        if (item instanceof TextSticker) {
            showContentHolder();
            if (findViewById(R.id.content).getVisibility() != View.VISIBLE) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                showContentHolder();
                transaction.replace(R.id.content, new TextToolsFragment());
                transaction.commit();

                showContentHolder();
                findViewById(R.id.content).setVisibility(View.VISIBLE);
                hideToolbar();
                findViewById(R.id.menuHolder).setVisibility(View.INVISIBLE);
            } else {
                final TextSticker textSticker = (TextSticker) item;
                Log.wtf("xyz", textSticker.text);
                FragmentManager fragmentManager = getSupportFragmentManager();

                TextEditorFragment fragment = new TextEditorFragment();
                // The typeface is set straight on the fragment field, while the text travels in
                // the arguments bundle.
                fragment.typeface = textSticker.textPaint.getTypeface();
                Bundle bundle = new Bundle();
                bundle.putString("text", textSticker.text);
                fragment.setArguments(bundle);
                fragment.show(fragmentManager, TextEditorFragment.class.getSimpleName());

                // Kept so hideTextEditor and onTextConfirmed can close this dialog later.
                textEditorFragment = fragment;
            }
        }
    }

    @Override
    public final void hideTextEditor() {
        if (textEditorFragment != null && textEditorFragment.isVisible()) {
            // The keyboard is hidden before dismissal, while the input view still has its window
            // token.
            InputMethodManager imm = (InputMethodManager) textEditorFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(textEditorFragment.binding.textInput.getWindowToken(), 0);
            textEditorFragment.dismiss();
            // Clearing the field makes a repeat call do nothing.
            textEditorFragment = null;
        }
    }

    @Override
    public final void onTextConfirmed(String text) {
        // Empty text leaves the editor open and the sticker unchanged, with only a toast shown.
        if (text.isEmpty())
            Toast.makeText(this, "Empty text is not allowed", Toast.LENGTH_LONG).show();
        else {
        	final FrameEditingPresenter presenter = getPresenter();
            final BaseSticker item = presenter.getCurrentSticker();
            // If the current sticker is not text, the text is dropped but the editor still closes.
            if (item instanceof TextSticker) {
                final TextSticker textSticker = (TextSticker) item;
                textSticker.text = text;
                textSticker.resizeText();
                presenter.stickerView.invalidate();
            }

            hideTextEditor();
        }
    }

    @Override
    public final void setLetterSpacing(int progress) {
    	final FrameEditingPresenter presenter = getPresenter();
        final BaseSticker item = presenter.getCurrentSticker();
        if (item instanceof TextSticker) {
            final TextSticker textSticker = (TextSticker) item;
            // progress is in hundredths of an em, so 25 becomes 0.25f extra space per character.
            textSticker.textPaint.setLetterSpacing((float) progress / 100);
            textSticker.resizeText();
            presenter.stickerView.invalidate();
        }
    }

    @Override
    public final void setTextAlignment(Alignment alignment) {
    	final FrameEditingPresenter presenter = getPresenter();
        final BaseSticker item = presenter.getCurrentSticker();
        if (item instanceof TextSticker) {
            final TextSticker textSticker = (TextSticker) item;
            textSticker.alignment = alignment;
            textSticker.resizeText();
            presenter.stickerView.invalidate();
        }
    }

    @Override
    public final void setShadow(int progress) {
    	final FrameEditingPresenter presenter = getPresenter();
        final BaseSticker item = presenter.getCurrentSticker();
        if (item instanceof TextSticker) {
            final TextSticker textSticker = (TextSticker) item;
            // One value drives radius and both offsets: progress 40 gives radius 2 with the shadow
            // 4 right and 4 down, and progress 0 gives radius 0, which removes the shadow layer.
            textSticker.textPaint.setShadowLayer((float) progress / 20, (float) progress / 10, (float) progress / 10, Color.BLACK);
            textSticker.resizeText();
            presenter.stickerView.invalidate();
        }
    }

    @Override
    public final void setTextColor(int color) {
    	final FrameEditingPresenter presenter = getPresenter();
        final BaseSticker item = presenter.getCurrentSticker();
        if (item instanceof TextSticker) {
            final TextSticker textSticker = (TextSticker) item;
            // textColor is kept in step with the paint colour, as addTextSticker does.
            textSticker.textColor = color;
            textSticker.textPaint.setColor(color);
            textSticker.resizeText();
            presenter.stickerView.invalidate();
        }
    }

    @Override
    public final void setBorderWidth(int borderWidth) {
    	final FrameEditingPresenter presenter = getPresenter();
        final BaseSticker item = presenter.getCurrentSticker();
        if (item instanceof TextSticker) {
            final TextSticker textSticker = (TextSticker) item;
            // borderScale goes back to 1.0 together with each new width, before resizeText reads
            // them.
            textSticker.borderScale = 1.0f;
            textSticker.borderWidth = borderWidth;
            textSticker.resizeText();
            presenter.stickerView.invalidate();
        }
    }
    
    @Override
    public final void setFont(Font font) {
    	final FrameEditingPresenter presenter = getPresenter();
        // font must be an AssetFont, or the cast throws. The typeface is loaded even when the
        // current sticker is not text.
        final Typeface typeface = Typeface.createFromAsset(getAssets(), ((AssetFont) font).assetPath);
        final BaseSticker item = presenter.getCurrentSticker();
        if (item instanceof TextSticker) {
            final TextSticker textSticker = (TextSticker) item;
            textSticker.textPaint.setTypeface(typeface);
            textSticker.resizeText();
            presenter.stickerView.invalidate();
        }
    }
    
    @Override
    public final void setAlpha(int alpha) {
    	final FrameEditingPresenter presenter = getPresenter();
        final BaseSticker item = presenter.getCurrentSticker();
        if (item instanceof TextSticker) {
            final TextSticker textSticker = (TextSticker) item;
            // alpha uses Paint's range of 0 (transparent) to 255 (opaque) and keeps the colour's
            // RGB; a later setTextColor replaces it with that colour's own alpha.
            textSticker.textPaint.setAlpha(alpha);
            textSticker.resizeText();
            presenter.stickerView.invalidate();
        }
    }
}
