/*
 * Subscribes CallbackObserver with callbacks that record into a shared list, checking that items
 * arrive in order, then completion, and that the observer is disposed once terminated. A throwing
 * onNext must cancel upstream and reach the error callback; later terminal signals go to the
 * RxJava plugin error handler instead.
 */
package app.rx.operators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** CallbackObserver (SearchFragment's scan subscriber) hands signals to its callbacks, each terminal event once. */
public class CallbackObserverTest {
    /**
     * Items, errors and the "done" marker in arrival order.
     */
    final List<Object> seen = new ArrayList<>();

    @After
    public void reset() {
        // Clears a test's error handler so it does not reach other tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void itemsThenCompletion() {
        CallbackObserver<Integer> o = new CallbackObserver<>(seen::add, seen::add, () -> seen.add("done"));
        Observable.just(1, 2).subscribe(o);
        assertEquals(List.of(1, 2, "done"), seen);
        assertTrue(o.isDisposed());
    }

    @Test
    public void failingOnNextDisposesUpstreamAndErrsOnce() {
        RxJavaPlugins.setErrorHandler(e -> seen.add(e.getCause())); // wrapped as undeliverable
        IllegalStateException boom = new IllegalStateException("boom");
        CallbackObserver<Integer> o = new CallbackObserver<>(v -> { throw boom; }, seen::add, () -> seen.add("done"));
        PublishSubject<Integer> upstream = PublishSubject.create();
        upstream.subscribe(o);
        upstream.onNext(1);
        assertFalse(upstream.hasObservers());
        assertTrue(o.isDisposed());
        RuntimeException late = new RuntimeException("late");
        o.onError(late);
        o.onComplete();
        // boom reaches the error callback directly; late reaches the plugin handler as the cause
        // of the undeliverable wrapper; the onComplete after termination adds nothing.
        assertEquals(List.of(boom, late), seen);
    }
}
