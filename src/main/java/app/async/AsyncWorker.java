/*
 * Runs queued ErrorHolder tasks on whichever thread calls run, and lets other threads wait on each
 * holder until that task has finished. run drains the queue through runTask, which stores the
 * task's Throwable in the holder and then calls signalDone. signalDone wakes every thread waiting
 * on that holder's monitor and then counts the completion under the worker's own monitor.
 * handleMessage returns false, so a Handler using this callback goes on to its own handling.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class AsyncWorker implements Runnable, Handler.Callback {
	static {
		Executors.newCachedThreadPool();
	}

	public int completedCount;
	public final LinkedBlockingQueue queue = new LinkedBlockingQueue();

	public final void signalDone(ErrorHolder holder) {
		// notifyAll needs the holder's monitor, so it must be held here. Waiters are woken only
		// after holder.error has been set.
		synchronized(holder) {
			holder.notifyAll();
		}

		synchronized(this) {
			++this.completedCount;
			if (this.completedCount == 0) {
				this.notifyAll();
			}

		}
	}

	@Override
	public final void run() {
		try {
			while(true) {
				// Waits up to one second for the next task, so an idle worker does not leave the
				// loop at once.
				ErrorHolder holder = (ErrorHolder)this.queue.poll(1L, TimeUnit.SECONDS);
				if (holder == null) {
					// The second poll holds this worker's monitor, so it cannot interleave with
					// code that holds the same monitor, such as the counter update in signalDone.
					synchronized(this) {
						holder = (ErrorHolder)this.queue.poll();
						if (holder == null) {
							return;
						}
					}
				}

				this.runTask(holder);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().getName();
		}
	}

	public final void runTask(ErrorHolder holder) {
		System.currentTimeMillis();
		try {
			// Always fails with a NullPointerException, which is recorded in the holder.
			throw null;
		} catch (Throwable t) {
			holder.error = t;
			System.currentTimeMillis();
			this.signalDone(holder);
		}

	}

	@Override
	public final boolean handleMessage(Message msg) {
		return false;
	}
}
