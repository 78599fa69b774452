package rx.disposable;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.ProtocolViolationException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An enum singleton, so DISPOSED stays one instance, even after serialization, and compares by
 * identity.
 */
public enum RxUtils implements Disposable {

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
    public static boolean dispose(AtomicReference<Disposable> field) {
        // A plain read first skips the atomic write when the field is already disposed.
        Disposable current = field.get();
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
     * @param field the target field
     * @param d the resource to set, not {@code null}
     * @return true if the field was set, false if the target field is already populated
     */
    public static boolean setOnce(AtomicReference<Disposable> field, Disposable d) {
        Objects.requireNonNull(d, "d is null");
        // Fails when any resource, DISPOSED included, is already present; the incoming one is then
        // disposed.
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            // Losing to disposal is expected, and only a second real set is a protocol error.
            if (field.get() != DISPOSED) {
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
    public static boolean replace(AtomicReference<Disposable> atomicReference, Disposable next) {
        // Retries until the swap lands; the previous resource is left for the caller to manage.
        for (;;) {
            Disposable current = atomicReference.get();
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
    public static boolean validate(Disposable current, Disposable next) {
        if (next == null) {
            RxJavaPlugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.dispose();
            RxJavaPlugins.onError(new ProtocolViolationException("Disposable already set!"));
            return false;
        }
        return true;
    }

    /**
     * Checks if the resource is the special DISPOSED instance.
     * @param d the resource instance to check
     * @return true if d is the special DISPOSED instance
     */
    public static boolean isDisposed(Disposable d) {
        return d == DISPOSED;
    }

    /**
     * Reports that the resource is already non-null which is a protocol violation.
     *
     */
    public static void reportProtocolError() {
        RxJavaPlugins.onError(new ProtocolViolationException("Disposable already set!"));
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
