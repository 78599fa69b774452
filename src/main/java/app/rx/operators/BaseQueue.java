package app.rx.operators;

import queues.QueueDisposable;

/**
 * Queue base whose offer is unsupported.
 */
public abstract class BaseQueue<T> implements QueueDisposable<T> {
   @Override
   public final boolean offer(T value) {
      throw new UnsupportedOperationException("Should not be called");
   }
}
