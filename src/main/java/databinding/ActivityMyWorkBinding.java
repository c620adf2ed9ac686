package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import mywork.MyWorkViewModel;

/** Binding of activity_my_work; the activity wires the toolbar and the list itself. */
public final class ActivityMyWorkBinding extends ViewDataBinding {
    private MyWorkViewModel viewModel;

    public ActivityMyWorkBinding(View root) {
        super(root);
    }

    public void setViewModel(MyWorkViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }
}
