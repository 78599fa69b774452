/*
 * Mutable, serializable reference box; toString gives the value's string, or "null" when empty.
 */
package util.ref;

import java.io.Serializable;

public final class ObjectHolder<T> implements Serializable {
    public T value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
