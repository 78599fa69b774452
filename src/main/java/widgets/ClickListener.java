package widgets;

/**
 * Declares no methods.
 */
public interface ClickListener {
}
