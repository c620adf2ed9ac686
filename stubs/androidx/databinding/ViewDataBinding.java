// Stand-in for androidx.databinding:databinding-runtime (not served): the base of the binding classes
// that data binding would generate; those are written by hand in the app (a constructor taking the
// layout's root view). Called members only.
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View root;
    protected LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Binds the LiveData of the layout's variables to the views for as long as the owner lives. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
        executeBindings();
    }

    /** Writes the variables into the views; each binding class does its own (called on every change of a variable). */
    protected abstract void executeBindings();
}
