// Stand-in for play-services-basement's IAccountAccessor binder interface (shrunk package).
package u3;

import android.os.IInterface;

public interface AccountAccessor extends IInterface {
    final class Stub {
        public static int value;
    }
}
