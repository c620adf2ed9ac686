package app.feedback

import android.widget.Button
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.airbnb.lottie.LottieAnimationView
import com.ertapps.screenshot_maker.R

import p1.n_2

class RatingButtonEnableTask(val owner: RatingDialog, val animation: LottieAnimationView): Runnable {
        override fun run() {
            // Throws NullPointerException if the dialog is null or lacks the holder view.
            val rating5Layout=owner.dialog?.findViewById<ViewGroup>(R.id.rating5Holder)!!
            n_2.a(rating5Layout, ua.c_2())
            animation.rotation=360f
            owner.rateEnabled=true
            val dialog=owner.dialog as AlertDialog
            val rateButton=dialog.findViewById<Button>(R.id.btnRate)
            // Always true here, because rateEnabled is set just above.
            rateButton?.isEnabled =owner.rateEnabled
        }
    }
