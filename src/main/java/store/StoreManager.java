package store;

/**
 * Holds the one Store of the process.
 */
public final class StoreManager {
    /**
     * volatile, so a value written by one thread is seen by other threads reading ins.
     */
    public static volatile StoreManager ins;
    public Store store;
}
