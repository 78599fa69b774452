package util.ref;

import meta.ClassDescriptor;

public final class ReflectionSupport {
    public static final ReflectionProvider factory;
    public static final ClassDescriptor[] emptyArray;

    static {
        ReflectionProvider loaded;
        try {
            // Falls back when the class is absent, inaccessible or of another type; other failures
            // abort initialization.
            loaded = (ReflectionProvider) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
            loaded = null;
        }

        if (loaded == null) {
            loaded = new ReflectionProvider();
        }

        factory = (ReflectionProvider) loaded;
        // A shared zero-length array, so callers need not allocate their own empty ones.
        emptyArray = new ClassDescriptor[0];

    }

}
