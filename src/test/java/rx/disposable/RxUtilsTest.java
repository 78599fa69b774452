/*
 * Tests RxUtils' helpers for a Disposable held in an AtomicReference, and the fusion modes of
 * EmptyQueue. setOnce accepts the first Disposable; a second one is disposed and reported to the
 * RxJavaPlugins error handler as a ProtocolViolationException. After dispose, the field counts as
 * disposed, so later replace and setOnce calls dispose their argument at once. The error count
 * staying at 1 shows these later calls report nothing. The plugin handler is reset after each test
 * so it does not affect others.
 */
package rx.disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.ProtocolViolationException;
import io.reactivex.rxjava3.operators.QueueFuseable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;

/** RxUtils keeps one Disposable per field and disposes what comes too late; EmptyQueue fuses only async. */
public class RxUtilsTest {
    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    @Test
    public void fieldHoldsOneDisposableAndDisposesLateOnes() {
        List<Throwable> errors = new ArrayList<>();
        // Errors are collected here instead of going to the default handler, so the test can count
        // them.
        RxJavaPlugins.setErrorHandler(errors::add);
        AtomicReference<Disposable> field = new AtomicReference<>();
        Disposable first = Disposable.empty();
        Disposable second = Disposable.empty();

        assertTrue(RxUtils.setOnce(field, first));
        assertFalse(RxUtils.setOnce(field, second));
        assertTrue(second.isDisposed());
        assertFalse(first.isDisposed());
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof ProtocolViolationException);
        assertEquals("Disposable already set!", errors.get(0).getMessage());

        // The first dispose returns true and disposes first; the second returns false.
        assertTrue(RxUtils.dispose(field));
        assertTrue(first.isDisposed());
        // What the field now holds counts as disposed.
        assertTrue(RxUtils.isDisposed(field.get()));
        assertFalse(RxUtils.dispose(field));
        Disposable third = Disposable.empty();
        assertFalse(RxUtils.replace(field, third));
        assertTrue(third.isDisposed());
        assertFalse(RxUtils.setOnce(field, Disposable.empty()));
        assertEquals(1, errors.size());
    }

    @Test
    public void emptyQueueFusesOnlyAsync() {
        // A SYNC request is refused with NONE; ANY is answered with ASYNC.
        assertEquals(QueueFuseable.NONE, EmptyQueue.INSTANCE.requestFusion(QueueFuseable.SYNC));
        assertEquals(QueueFuseable.ASYNC, EmptyQueue.INSTANCE.requestFusion(QueueFuseable.ANY));
        assertNull(EmptyQueue.NEVER.poll());
        // INSTANCE reports itself disposed, and NEVER does not.
        assertTrue(EmptyQueue.INSTANCE.isDisposed());
        assertFalse(EmptyQueue.NEVER.isDisposed());
    }
}
