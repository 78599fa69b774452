package presenters;

/**
 * Picks the presenter each item carries itself.
 */
public class KindItemPresenter extends HomeRowPresenterSelector {
    public KindItemPresenter(int type) {
        super(type);
    }
}
