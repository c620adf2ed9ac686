/*
 * Checks how AdSizeResolver maps a size-type number to an AdSize on a fixed screen, using a
 * context that is not an activity.
 */
package app.ads.size;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.ertapps.screenshot_maker.R;
import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdSizeResolverTest {

    /**
     * The qualifiers fix the screen at 360 by 640 dp, so the adaptive size has known values.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void eachSizeTypeGivesItsSizeAndTheAdaptiveOneFitsTheScreenWidth() {
        // A dialog's views have a theme wrapper, not an activity, as their context.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.DialogTheme);
        assertSame(AdSize.LARGE_BANNER, new AdSizeResolver(context, 1).resolveAdSize());
        assertSame(AdSize.MEDIUM_RECTANGLE, new AdSizeResolver(context, 2).resolveAdSize());
        // Type 4 is checked by its height alone, which is 50 dp.
        assertEquals(50, new AdSizeResolver(context, 4).resolveAdSize().getHeight());

        // Type 0 is the adaptive size. Its width must equal the 360 dp screen width from the
        // qualifiers, and at that width its height must be 56 dp.
        AdSize adaptive = new AdSizeResolver(context, 0).resolveAdSize();
        assertEquals(360, adaptive.getWidth());
        assertEquals(56, adaptive.getHeight());
    }
}
