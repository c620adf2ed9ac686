/*
 * Drives the frame editor's sticker layer under Robolectric with native graphics. It opens a
 * two-zone editor through a helper from FrameEditingActivityTest and works on the presenter's
 * StickerView. Toolbar clicks open a panel fragment in the R.id.content container, and the tests
 * read that panel back to pick assets or press its done and cancel buttons. Gestures are synthetic
 * MotionEvents sent to the StickerView at points taken from the current sticker's mapped centre or
 * bound corners, so moves and icon taps land where the sticker is drawn. The main looper is idled
 * after clicks so that queued fragment transactions and callbacks have run before the checks.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.drabevik.photoframe.controller.activity.FrameEditingActivityTest.openTwoZoneEditor;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.PictureDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.drabevik.photoframe.controller.activity.FrameEditingActivity;
import com.ertapps.screenshot_maker.R;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.mainmenu.MainMenuFragment;
import app.sticker.BaseSticker;
import app.sticker.DrawableSticker;
import app.sticker.SvgSticker;
import app.sticker.TextSticker;
import app.text.TextEditorFragment;
import app.text.TextToolsFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorStickerTest {

    private FrameEditingActivity editor;
    private StickerView stickerView;

    @Before
    public void startEditor() {
        editor = openTwoZoneEditor();
        // The presenter's sticker view holds the stickers; the tests read its current sticker and
        // its count.
        stickerView = editor.presenter.stickerView;
    }

    /**
     * Runs everything queued on the main looper, such as fragment transactions committed by a
     * click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks an editor view, then idles so that the panel it opens is attached before the next
     * lookup.
     */
    private void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    /**
     * Whatever fragment sits in the content container, or null when no panel is open.
     */
    private Fragment panel() {
        return editor.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both the down time and the event time are now and the meta state is 0; only action and
        // position vary between calls. Each event is recycled after dispatch, returning it to the
        // MotionEvent pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        stickerView.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A down and an up at the same point with no move make a tap; two taps in a row make the
     * double tap that the text tests rely on.
     */
    private void tap(PointF point) {
        touch(MotionEvent.ACTION_DOWN, point.x, point.y);
        touch(MotionEvent.ACTION_UP, point.x, point.y);
    }

    /** Taps the picker's item whose thumbnail is (or is not) an SVG picture. */
    private void pickSticker(boolean svg) {
        // Assets are told apart by thumbnail: an SVG asset shows a PictureDrawable. The first item
        // of the wanted kind is clicked.
        ViewGroup list = panel().getView().findViewById(R.id.stickerList);
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView item = (ImageView) list.getChildAt(i);
            // This reads as (drawable instanceof PictureDrawable) == svg, because instanceof binds
            // tighter than ==.
            if (item.getDrawable() instanceof PictureDrawable == svg) {
                item.performClick();
                idle();
                return;
            }
        }
        // Fails when the list has no asset of the wanted kind, so the test cannot pass without
        // picking one.
        throw new AssertionError("no sticker asset, svg=" + svg);
    }

    @Test
    public void pickedStickerAssetsReplaceTheUnconfirmedStickerAndAddOnceConfirmed() {
        // A pick made while the previous sticker is unconfirmed replaces it, so two picks still
        // leave a count of 1.
        click(R.id.btnPickSticker);
        pickSticker(false);
        assertTrue(stickerView.getCurrentSticker() instanceof DrawableSticker);
        pickSticker(true);
        assertTrue(stickerView.getCurrentSticker() instanceof SvgSticker);
        assertEquals(1, stickerView.getStickerCount());

        // Done marks the current sticker confirmed; a later pick then adds beside it, giving 2.
        panel().getView().findViewById(R.id.btnPanelDone).performClick();
        assertTrue(((BaseSticker) stickerView.getCurrentSticker()).confirmed);
        click(R.id.btnPickSticker);
        pickSticker(false);
        assertEquals(2, stickerView.getStickerCount());
    }

    @Test
    public void stickerMovesZoomsFlipsAndIsDeletedByItsIcons() {
        click(R.id.btnPickSticker);
        pickSticker(true);
        BaseSticker sticker = (BaseSticker) stickerView.getCurrentSticker();
        // The mapped centre is in view coordinates after the sticker's matrix, so the touch lands
        // on the drawn sticker.
        PointF center = sticker.getMappedCenterPoint();
        touch(MotionEvent.ACTION_DOWN, center.x, center.y);
        touch(MotionEvent.ACTION_MOVE, center.x + 20, center.y + 10);
        touch(MotionEvent.ACTION_UP, center.x + 20, center.y + 10);
        // A plain drag moves the centre by the drag offset, 20 px to the right here.
        assertEquals(center.x + 20, sticker.getMappedCenterPoint().x, 0.01);

        // Bound points are four x,y pairs. Dragging from the pair at 6..7 outward widens the
        // sticker, so that corner holds the zoom control.
        float[] corners = sticker.getMappedBoundPoints();
        // Width is measured along the edge between the first two corner points.
        float width = corners[2] - corners[0];
        touch(MotionEvent.ACTION_DOWN, corners[6], corners[7]);
        touch(MotionEvent.ACTION_MOVE, corners[6] + 30, corners[7] + 30);
        touch(MotionEvent.ACTION_UP, corners[6] + 30, corners[7] + 30);
        // Points are read again because the drag rescaled the sticker.
        corners = sticker.getMappedBoundPoints();
        assertTrue(corners[2] - corners[0] > width);

        // A tap at the second corner flips the sticker horizontally.
        tap(new PointF(corners[2], corners[3]));
        assertTrue(sticker.isFlippedHorizontally());
        // Corners are read again after the flip before the next tap.
        corners = sticker.getMappedBoundPoints();
        // A tap at the first corner deletes the sticker, leaving no stickers and no current
        // selection.
        tap(new PointF(corners[0], corners[1]));
        assertEquals(0, stickerView.getStickerCount());
        assertNull(stickerView.getCurrentSticker());
    }

    @Test
    public void addTextPutsATextStickerAndTheTextToolsPanel() {
        click(R.id.btnAddText);
        TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
        assertEquals("Double Tap Here", sticker.text);
        assertTrue(panel() instanceof TextToolsFragment);
        // The content container takes the menu's place: it becomes VISIBLE while the menu holder
        // becomes INVISIBLE.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.content).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.menuHolder).getVisibility());
    }

    @Test
    public void doubleTapOpensTheEditorWhoseConfirmSetsTheTextButNotAnEmptyOne() {
        click(R.id.btnAddText);
        TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
        // Two taps at the centre make a double tap, which opens the text editor while the tools
        // panel is open.
        tap(sticker.getMappedCenterPoint());
        tap(sticker.getMappedCenterPoint());
        idle();
        TextEditorFragment dialog = editor.textEditorFragment;
        assertEquals("Double Tap Here", dialog.binding.textInput.getText().toString());

        // An empty text is refused with a toast and the editor stays open.
        dialog.binding.textInput.setText("");
        dialog.getView().findViewById(R.id.btnTextDone).performClick();
        assertEquals("Empty text is not allowed", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isVisible());

        dialog.binding.textInput.setText("Hello");
        dialog.getView().findViewById(R.id.btnTextDone).performClick();
        idle();
        // A non-empty confirm writes the text into the same sticker object, closes the editor and
        // clears the activity's reference to it.
        assertEquals("Hello", sticker.text);
        assertFalse(dialog.isVisible());
        assertNull(editor.textEditorFragment);
    }

    @Test
    public void doubleTapWithThePanelClosedOpensTheTextTools() {
        click(R.id.btnAddText);
        panel().getView().findViewById(R.id.btnPanelDone).performClick();
        // The panel does not leave at once; idling 500 ms of looper time lets it finish going so
        // that the container is empty.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertNull(panel());
        TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
        // With no panel open, the double tap reopens the text tools instead of the editor.
        tap(sticker.getMappedCenterPoint());
        tap(sticker.getMappedCenterPoint());
        idle();
        assertTrue(panel() instanceof TextToolsFragment);
        assertNull(editor.textEditorFragment);
    }

    @Test
    public void textToolsStyleTheCurrentTextSticker() {
        click(R.id.btnAddText);
        TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
        View tools = panel().getView();
        ((ViewGroup) tools.findViewById(R.id.colorList)).getChildAt(2).performClick();
        assertEquals(Color.RED, sticker.textPaint.getColor());
        assertEquals(Color.RED, sticker.textColor);
        Typeface before = sticker.textPaint.getTypeface();
        ((ViewGroup) tools.findViewById(R.id.fontList)).getChildAt(0).performClick();
        assertNotEquals(before, sticker.textPaint.getTypeface());
        ((SeekBar) tools.findViewById(R.id.seekAlpha)).setProgress(100);
        assertEquals(100, sticker.textPaint.getAlpha());
        ((SeekBar) tools.findViewById(R.id.seekBorder)).setProgress(4);
        assertEquals(4f, sticker.textPaint.getStrokeWidth(), 0.01);
    }

    @Test
    public void cancelDropsTheUnconfirmedStickerAndConfirmKeepsIt() {
        click(R.id.btnAddText);
        // Cancel removes the unconfirmed text sticker, leaving none.
        panel().getView().findViewById(R.id.btnPanelCancel).performClick();
        assertEquals(0, stickerView.getStickerCount());

        click(R.id.btnAddText);
        panel().getView().findViewById(R.id.btnPanelDone).performClick();
        assertEquals(1, stickerView.getStickerCount());
        assertTrue(((BaseSticker) stickerView.getCurrentSticker()).confirmed);
        // Waits out the panel's departure, after which the menu holder is shown again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertNull(panel());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.menuHolder).getVisibility());

        // With the panel gone, openMainMenu puts the main menu fragment back into the content
        // container.
        editor.openMainMenu();
        idle();
        assertTrue(panel() instanceof MainMenuFragment);
    }
}
