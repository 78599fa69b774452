package presenters;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.models.vod.datas.IPresenterRow;

/**
 * Picks the presenter each item carries itself.
 */
public class KindItemPresenter extends PresenterSelector {
    public final int type;

    public KindItemPresenter(int type) {
        this.type = type;
    }

    @Override
    public Presenter getPresenter(Object item) {
        return ((IPresenterRow) item).getPresenter();
    }
}
