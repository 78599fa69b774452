package presenters;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.models.vod.datas.IPresenterRow;

/**
 * Home rows: each HomeListRow is drawn by the row presenter it carries.
 */
public class HomeRowPresenterSelector extends PresenterSelector {
    public final int type;

    public HomeRowPresenterSelector(int type) {
        this.type = type;
    }

    @Override
    public Presenter getPresenter(Object item) {
        // Every item must implement IPresenterRow, or this cast throws.
        return ((IPresenterRow) item).getPresenter();
    }
}
