// Stand-in for the measurement library's config flags (not served): flag values by app id and scope.
package j4;

import java.util.HashMap;
import java.util.Map;

public final class ClientSettings {
    public final Map<String, Object> values = new HashMap<>();

    public Object lookup(String appId, ApiScopes scope) {
        return values.get(appId + "/" + scope);
    }
}
