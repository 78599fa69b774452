/*
 * Subclass of BaseHolder that adds one static, mutable instance field, which starts as null.
 */
package app.shared;

import base.BaseHolder;

public final class SharedHolder extends BaseHolder {
    public static SharedHolder instance;
}
