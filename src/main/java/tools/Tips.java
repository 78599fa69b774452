package tools;

/**
 * Tip messages shown to the user.
 */
public final class Tips {
    private Tips() {
    }

    /**
     * Receives a tip text to show.
     */
    public interface TipListener {
        /**
         * Called once for each tip text.
         */
        void onTip(String msg);
    }
}
