package presenters;

import android.content.Context;

/**
 * The top kinds (movie, series, ...).
 */
public class FirstKindPresenter extends KindTextPresenter {
    /**
     * Only a constructor; all drawing comes from KindTextPresenter.
     */
    public FirstKindPresenter(Context context) {
        super(context);
    }
}
