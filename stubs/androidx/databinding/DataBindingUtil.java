// Stand-in for androidx.databinding:databinding-runtime (not served). As data binding's generated
// layouts do, the root view of a binding layout carries a tag: here the name of its binding class,
// which is built with its (View root) constructor. Called members only.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {
    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        try {
            return (T) Class.forName((String) root.getTag()).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("layout root tag names no binding class: " + root.getTag(), e);
        }
    }
}
