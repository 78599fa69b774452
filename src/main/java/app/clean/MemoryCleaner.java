package app.clean;

/**
 * Memory clean-up callbacks.
 */
public final class MemoryCleaner {
    /** Receives the text that reports a finished clean-up. */
    public interface ResultCallback {
        void onResult(String result);
    }

    /**
     * Not instantiable. The class only holds the ResultCallback interface.
     */
    private MemoryCleaner() {
    }
}
