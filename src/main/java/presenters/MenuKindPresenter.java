package presenters;

import android.content.Context;

/**
 * The kinds of the quick-menu rows (area, language, year, ...).
 */
public class MenuKindPresenter extends KindTextPresenter {
    /**
     * Behaves exactly as KindTextPresenter with the given context.
     */
    public MenuKindPresenter(Context context) {
        super(context);
    }
}
