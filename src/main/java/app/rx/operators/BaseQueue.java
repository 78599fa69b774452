/*
 * Same as BaseFuseableQueue but without AtomicInteger state. Both offer overloads are final and
 * throw UnsupportedOperationException, so subclasses only produce values through poll.
 */
package app.rx.operators;

import io.reactivex.rxjava3.operators.QueueDisposable;

public abstract class BaseQueue<T> implements QueueDisposable<T> {
   @Override
   public final boolean offer(T value) {
      throw new UnsupportedOperationException("Should not be called");
   }

   @Override
   public final boolean offer(T v1, T v2) {
      throw new UnsupportedOperationException("Should not be called!");
   }
}
