/*
 * Abstract base for fused queue-disposables that also carry an AtomicInteger as shared state. Both
 * offer overloads are final and throw UnsupportedOperationException. Subclasses supply poll,
 * clear, isEmpty, fusion and disposal.
 */
package app.rx.operators;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.operators.QueueDisposable;

public abstract class BaseFuseableQueue<T> extends AtomicInteger implements QueueDisposable<T> {
   @Override
   public final boolean offer(T value) {
      throw new UnsupportedOperationException("Should not be called");
   }

   @Override
   public final boolean offer(T v1, T v2) {
      throw new UnsupportedOperationException("Should not be called!");
   }
}
