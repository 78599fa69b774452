/*
 * Abstract base whose only state is a public, mutable enabled flag, false until set.
 */
package app.state;

public abstract class AppState {
    public boolean enabled;
}
