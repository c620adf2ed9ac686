/*
 * Finishes a fade-in started by animateVisibility. When the animation ends, it sets alpha to 1
 * even if the fade stopped part way, then runs the optional callback if one was given.
 */
package frame.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ShowAnimationListener extends AnimatorListenerAdapter {
    public final View view;
    public final FrameEditingPresenter.ActionCallback callback;

    public ShowAnimationListener(
            final RecyclerView view, final FrameEditingPresenter.ActionCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.setAlpha(1f);
        if (callback != null) {
            callback.onFinished();
        }
    }
}
