/*
 * Maps an integer size code to an AdMob banner size. Codes 1, 2 and 4 return fixed sizes, while
 * any other code builds a banner spanning the screen width in dp, with a height scaled from that
 * width and bounded by the screen height, or AdSize.INVALID when resources are unavailable.
 */
package app.ads.size

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.google.android.gms.ads.AdSize

class AdSizeResolver(
    val currentContext: Context,
    val sizeType: Int
) {

    fun resolveAdSize(): AdSize {
        return when (sizeType) {
            1 -> AdSize.LARGE_BANNER
            2 -> AdSize.MEDIUM_RECTANGLE
            4 -> AdSize(320, 50)
            else -> {
                val display = (currentContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)
                val widthPixels = outMetrics.widthPixels.toFloat()
                val density = outMetrics.density
                // Width in dp, truncated, so 1080 px at density 3.0 gives 360.
                val adWidth = (widthPixels / density).toInt()

                // Screen height in dp, or -1 when the resources are not available
                val appContext = currentContext.applicationContext ?: currentContext
                val resources = appContext.resources
                val displayMetrics = resources?.displayMetrics
                val screenHeight = if (resources != null && displayMetrics != null && resources.configuration != null) {
                    Math.round(displayMetrics.heightPixels / displayMetrics.density)
                } else {
                    -1
                }

                if (screenHeight == -1) {
                    AdSize.INVALID
                } else {
                    // Height is capped at 15% of the screen height and at most 90dp
                    val maxHeight = Math.min(90, Math.round(screenHeight * 0.15f))
                    // Some width tiers keep the 728:90, 468:60 or 320:50 ratio; for 360 dp the
                    // last branch gives 360 / 320 * 50 = 56.25, rounded to 56.
                    val height = when {
                        adWidth > 655 -> Math.round(adWidth / 728.0f * 90.0f)
                        adWidth > 632 -> 81
                        adWidth > 526 -> Math.round(adWidth / 468.0f * 60.0f)
                        adWidth > 432 -> 68
                        else -> Math.round(adWidth / 320.0f * 50.0f)
                    }
                    // The height never drops below 50. With a 640 dp screen the cap is min(90, 96)
                    // = 90, so a width of 360 yields AdSize(360, 56).
                    AdSize(adWidth, Math.max(Math.min(height, maxHeight), 50))
                }
            }
        }
    }
}
