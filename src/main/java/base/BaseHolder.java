package base;

/**
 * A holder that is set up once.
 */
public abstract class BaseHolder {
    /**
     * Starts false; marks that the one-time setup has run.
     */
    public boolean inited;
}
