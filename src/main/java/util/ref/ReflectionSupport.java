/*
 * Picks the Kotlin ReflectionFactory shared through factory once, at class initialization,
 * preferring the kotlin-reflect implementation when it can be loaded and instantiated.
 */
package util.ref;

import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

public final class ReflectionSupport {
    public static final ReflectionFactory factory;
    public static final KClass[] emptyArray;

    static {
        ReflectionFactory loaded;
        try {
            // Loaded by name so this class still works when kotlin-reflect is absent; a missing or
            // unusable class falls through to the default below.
            loaded = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
            loaded = null;
        }

        // Any failed reflective attempt leaves null here, so the base ReflectionFactory is used
        // instead.
        if (loaded == null) {
            loaded = new ReflectionFactory();
        }

        factory = loaded;
        // One shared zero-length array that callers can reuse.
        emptyArray = new KClass[0];

    }

}
