/*
 * Immutable string pair with value equality: two pairs are equal only when both key and value
 * match. hashCode() is key.hashCode() * 31 + value.hashCode(), so equal pairs hash alike.
 */
package i.e.a.i0.v.beacon;

import androidx.annotation.NonNull;

public final class KeyValuePair {

    @NonNull
    public final String key;

    @NonNull
    public final String value;

    public KeyValuePair(@NonNull String key, @NonNull String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof KeyValuePair)) {
            return false;
        }
        KeyValuePair rhs = (KeyValuePair) obj;
        return key.equals(rhs.key) &&
                value.equals(rhs.value);
    }

    @Override
    public final int hashCode() {
        int result = key.hashCode();
        result = result * 31 + value.hashCode();
        return result;
    }
}
