package presenters;

import android.content.Context;

/**
 * The filter kinds; shares its listener with the second-level list.
 */
public class FilterPresenter extends KindTextPresenter {
    /**
     * Only a constructor; all drawing comes from KindTextPresenter.
     */
    public FilterPresenter(Context context) {
        super(context);
    }
}
