package rx.disposable;

import reactive.core.Resource;
import reactive.exceptions.AlreadySetException;
import reactive.plugins.ErrorHooks;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An enum singleton, so DISPOSED stays one instance, even after serialization, and compares by
 * identity.
 */
public enum RxUtils implements Resource {

    /**
     * The singleton instance representing a terminal, disposed state, don't leak it.
     */
    DISPOSED;

    /**
     * Atomically puts {@link #DISPOSED} into the field and disposes the resource it held before.
     *
     * @param field the target field
     * @return true if this call disposed the field, false if it was already disposed
     */
    public static boolean dispose(AtomicReference<Resource> field) {
        // A plain read first skips the atomic write when the field is already disposed.
        Resource current = field.get();
        RxUtils disposed = DISPOSED;
        if (current != disposed) {
            // getAndSet lets exactly one racing caller receive the previous resource and dispose
            // it.
            current = field.getAndSet(disposed);
            if (current != disposed) {
                // An empty field still counts as disposed by this call, so true is returned.
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Atomically sets the resource on the field if the field is still empty, otherwise
     * disposes the given resource and reports a protocol error unless the field is disposed.
     *
     * @param n the target field
     * @param d the resource to set, not {@code null}
     * @return true if the field was set, false if the target field is already populated
     */
    public static boolean setOnce(AtomicReference<Resource> n, Resource d) {
        Objects.requireNonNull(d, "d is null");
        // Fails when any resource, DISPOSED included, is already present; the incoming one is then
        // disposed.
        if (!n.compareAndSet(null, d)) {
            d.dispose();
            // Losing to disposal is expected, and only a second real set is a protocol error.
            if (n.get() != DISPOSED) {
                reportProtocolError();
            }
            return false;
        }
        return true;
    }

    /**
     * Atomically sets the new resource on the field without disposing the old content,
     * or disposes the new resource if the field is already disposed.
     *
     * @param atomicReference the target field
     * @param next The new resource instance, null allowed.
     * @return true if the operation was successful, false if the old reference was {@link #DISPOSED}
     */
    public static boolean replace(AtomicReference<Resource> atomicReference, Resource next) {
        // Retries until the swap lands; the previous resource is left for the caller to manage.
        for (;;) {
            Resource current = atomicReference.get();
            // Once disposed the field stays disposed, and the new resource is released instead of
            // stored.
            if (current == DISPOSED) {
                if (next != null) {
                    next.dispose();
                }
                return false;
            }
            if (atomicReference.compareAndSet(current, next)) {
                return true;
            }
        }
    }

    /**
     * Verifies that current is null, next is not null, otherwise signals errors
     * to the error hooks and returns false.
     *
     * @param current the current resource, expected to be null
     * @param next the next resource, expected to be non-null
     * @return true if the validation succeeded
     */
    public static boolean validate(Resource current, Resource next) {
        if (next == null) {
            ErrorHooks.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.dispose();
            ErrorHooks.onError(new AlreadySetException());
            return false;
        }
        return true;
    }

    /**
     * Checks if the resource is the special DISPOSED instance.
     * @param d the resource instance to check
     * @return true if d is the special DISPOSED instance
     */
    public static boolean isDisposed(Resource d) {
        return d == DISPOSED;
    }

    /**
     * Reports that the resource is already non-null which is a protocol violation.
     *
     */
    public static void reportProtocolError() {
        ErrorHooks.onError(new AlreadySetException());
    }

    @Override
    public void dispose() {
        // deliberately no op
    }

    @Override
    public boolean isDisposed() {
        return true;
    }

}
