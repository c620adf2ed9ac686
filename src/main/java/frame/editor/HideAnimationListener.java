/*
 * Finishes a fade-out started by animateVisibility. When the animation ends, it hides the list
 * with GONE and puts alpha back to 1, so the view is not left transparent. It then runs the
 * optional callback.
 */
package frame.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HideAnimationListener extends AnimatorListenerAdapter {
    public final View view;
    public final FrameEditingPresenter.ActionCallback callback;

    public HideAnimationListener(
            final RecyclerView view, final FrameEditingPresenter.ActionCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.setAlpha(1f);
        view.setVisibility(View.GONE);
        if (callback != null) {
            callback.onFinished();
        }
    }
}
