package completion;

/**
 * Holder of the completion callback type.
 */
public final class CompletionNotifier {
    public interface CompletionListener {
        /**
         * Takes no arguments, so no result or error reaches the listener.
         */
        void onComplete();
    }
}
