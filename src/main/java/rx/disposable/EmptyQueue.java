package rx.disposable;

import io.reactivex.rxjava3.operators.QueueDisposable;

/**
 * A stateless empty queue: poll always yields null and isEmpty is always true.
 */
public enum EmptyQueue
		implements QueueDisposable<Object> {

	/**
	 * An empty queue that reports itself as disposed and accepts no values.
	 */
	INSTANCE,
	
	/**
	 * An empty queue that never reports itself as disposed and accepts no values.
	 */
	NEVER;

	@Override
	public boolean offer(Object e) {
		// Nothing may be enqueued, so offer always throws.
		throw new UnsupportedOperationException("Should not be called!");
	}

	@Override
	public boolean offer(Object v1, Object v2) {
		throw new UnsupportedOperationException("Should not be called!");
	}

	@Override
	public Object poll() {
		return null;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public void clear() {
		// nothing to do
	}

	@Override
	public int requestFusion(int mode) {
		return mode & ASYNC;
	}
	
	@Override
	public void dispose() {
		// nothing to do
	}
	
	@Override
	public boolean isDisposed() {
		return this == INSTANCE;
	}
}
