package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import mywork.MyWorkViewModel;

/** Binding of activity_my_work; its views bind nothing of the view model: the activity wires the toolbar and the list itself. */
public final class ActivityMyWorkBinding extends ViewDataBinding {
    public ActivityMyWorkBinding(View root) {
        super(root);
    }

    public void setViewModel(MyWorkViewModel viewModel) {
    }

    @Override
    protected void executeBindings() {
    }
}
