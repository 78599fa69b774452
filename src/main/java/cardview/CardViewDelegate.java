package cardview;

/**
 * A card view's delegate, as androidx.cardview's CardViewDelegate (package-private there).
 */
public interface CardViewDelegate {
}
