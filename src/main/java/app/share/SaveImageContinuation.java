/*
 * Holds the suspended state of ShareViewModel.saveImage and re-enters that method when the
 * coroutine resumes.
 */
package app.share;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.drabevik.photoframe.presentation.share.ShareViewModel", f = "ShareViewModel.kt", l = 64, m = "saveImageTaskApiQ")
public final class SaveImageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateFlags;
    public final ShareViewModel viewModel;

    public SaveImageContinuation(ShareViewModel shareViewModel, kotlin.coroutines.Continuation<? super SaveImageContinuation> completion) {
        super((kotlin.coroutines.Continuation) completion);
        this.viewModel = shareViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of stateFlags is set before re-entering, marking the call as a resumption;
        // the lower bits keep saveImage's stored state, and result holds the value it resumes
        // with.
        this.stateFlags |= Integer.MIN_VALUE;
        return ShareViewModel.saveImage(this.viewModel, null, this);
    }
}
