// Stand-in for a Play-services internal session (not served): flush hands the pending token on.
package j4;

import java.util.ArrayList;
import java.util.List;

public final class ClientSession {
    public Object token;
    public final List<Object> flushed = new ArrayList<>();

    public void flush() {
        flushed.add(token);
    }
}
