package presenters;

/**
 * Picks the presenter each item carries itself.
 */
public class KindPresenterSelector extends HomeRowPresenterSelector {
    /**
     * Adds nothing; the choice is made by HomeRowPresenterSelector.
     */
    public KindPresenterSelector(int type) {
        super(type);
    }
}
