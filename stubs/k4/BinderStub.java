// Stand-in for play-services-base's internal sign-in callbacks binder stub.
package k4;

import android.os.Binder;

public abstract class BinderStub extends Binder {
}
