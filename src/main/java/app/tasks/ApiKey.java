/*
 * Defines equality for ApiKey: an instance equals itself, never equals a non-ApiKey, and always
 * hashes to zero.
 */
package app.tasks;

import u3.Objects;

public final class ApiKey<O> {

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof ApiKey)) {
            return false;
        }

        return Objects.equal(null, null) && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
