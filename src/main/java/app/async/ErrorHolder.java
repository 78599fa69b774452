/*
 * Carries the Throwable a task ended with; volatile, so woken threads see it.
 */
package app.async;

public final class ErrorHolder {
	public volatile Throwable error;
}
