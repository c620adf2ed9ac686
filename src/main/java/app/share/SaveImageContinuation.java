package app.share;

@gb.e_2(c = "com.drabevik.photoframe.presentation.share.ShareViewModel", f = "ShareViewModel.kt", l = 64, m = "saveImageTaskApiQ")
public final class SaveImageContinuation extends gb.c_2 {
    public Object result;
    public int stateFlags;
    public final ShareViewModel viewModel;

    public SaveImageContinuation(ShareViewModel shareViewModel, eb.d_2<? super SaveImageContinuation> dVar) {
        super((eb.d_2) dVar);
        this.viewModel = shareViewModel;
    }

    @Override
    public final Object f(Object obj) {
        this.result = obj;
        // Stores the resumed value and sets the sign bit of stateFlags, then calls saveImage again
        // with this object and a null path.
        this.stateFlags |= Integer.MIN_VALUE;
        return ShareViewModel.saveImage(this.viewModel, null, this);
    }
}
