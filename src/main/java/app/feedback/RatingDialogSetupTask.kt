/*
 * Runnable that runs the same reveal steps as RatingButtonEnableTask: the layout transition, the
 * 360 degree rotation and setting owner.interactive. It then wires the five rating views to click
 * listeners. Each listener gets the owner, the dialog's root group and the rate button.
 */
package app.feedback

import android.widget.Button
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.airbnb.lottie.LottieAnimationView
import com.ertapps.screenshot_maker.R

import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

class RatingDialogSetupTask(val owner: RatingDialog, val animation: LottieAnimationView): Runnable {
        override fun run() {
            val rating5Layout=owner.dialog?.findViewById<ViewGroup>(R.id.rating5Holder)!!
            TransitionManager.beginDelayedTransition(rating5Layout, AutoTransition())
            animation.rotation=360f
            owner.interactive=true
            val dialog=owner.dialog as AlertDialog
            // The cast and the !! both throw unless the dialog is an AlertDialog with a
            // R.id.dialog group.
            val parentAnimatedViewGroup=dialog.findViewById<ViewGroup>(R.id.dialog)!!
            val btnRate=parentAnimatedViewGroup.findViewById<Button>(R.id.btnRate)
            // If ratingView returns null for a level, that level simply gets no listener. Levels 1
            // to 4 get step listeners, and level 5 gets the finish listener.
            owner.ratingView(1)?.setOnClickListener(RatingStep1ButtonListener(owner, parentAnimatedViewGroup, btnRate))
            owner.ratingView(2)?.setOnClickListener(RatingStep2ButtonListener(owner, parentAnimatedViewGroup, btnRate))
            owner.ratingView(3)?.setOnClickListener(RatingStep3ButtonListener(owner, parentAnimatedViewGroup, btnRate))
            owner.ratingView(4)?.setOnClickListener(RatingStep4ButtonListener(owner, parentAnimatedViewGroup, btnRate))
            owner.ratingView(5)?.setOnClickListener(RatingFinishButtonListener(owner, parentAnimatedViewGroup, btnRate))
        }
    }
