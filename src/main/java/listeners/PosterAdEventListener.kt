package listeners

import android.view.View
import app.ads.AdEventListener
import com.velnonor.library.advert.view.PosterAdView

/** The poster view's own ad events: the progress goes once the ad has loaded or failed; a loaded ad is reported to the view's callback. */
class PosterAdEventListener(private val view: PosterAdView) : AdEventListener() {
    override fun onAdLoaded() {
        view.adProgress?.visibility = View.GONE
        view.callback?.onAdReady()
    }

    override fun onAdFailedToLoad(error: Int) {
        view.adProgress?.visibility = View.GONE
    }
}
