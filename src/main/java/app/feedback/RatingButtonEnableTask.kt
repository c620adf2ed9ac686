/*
 * Runnable that unlocks the owner's rating dialog: it animates the rating holder layout, turns the
 * animation view to 360 degrees, sets owner.interactive and enables the rate button.
 */
package app.feedback

import android.widget.Button
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.airbnb.lottie.LottieAnimationView
import com.ertapps.screenshot_maker.R

import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

class RatingButtonEnableTask(val owner: RatingDialog, val animation: LottieAnimationView): Runnable {
        override fun run() {
            // The !! throws if the dialog is null or has no rating5Holder, so this must run only
            // once the dialog is shown.
            val rating5Layout=owner.dialog?.findViewById<ViewGroup>(R.id.rating5Holder)!!
            TransitionManager.beginDelayedTransition(rating5Layout, AutoTransition())
            animation.rotation=360f
            owner.interactive=true
            val dialog=owner.dialog as AlertDialog
            val rateButton=dialog.findViewById<Button>(R.id.btnRate)
            // Always true here, because interactive is set just above.
            rateButton?.isEnabled =owner.interactive
        }
    }
