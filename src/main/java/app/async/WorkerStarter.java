/*
 * Its constructor builds an AsyncWorker without keeping or starting it.
 */
package app.async;

public final class WorkerStarter {
	public WorkerStarter() {
		new AsyncWorker();
	}

}
