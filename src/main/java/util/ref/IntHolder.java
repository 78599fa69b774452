/*
 * Mutable, serializable int box; toString prints the value in decimal, so 42 gives "42".
 */
package util.ref;

import java.io.Serializable;

public final class IntHolder implements Serializable {
    public int value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
