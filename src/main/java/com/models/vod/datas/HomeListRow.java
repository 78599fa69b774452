package com.models.vod.datas;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

/**
 * A home row that carries its own row presenter, so one row list can mix favourite, channel and
 * movie rows.
 */
public class HomeListRow extends ListRow implements IPresenterRow {
    /**
     * Null until setPresenter is called.
     */
    private Presenter presenter;

    public HomeListRow(HeaderItem header, ObjectAdapter adapter) {
        super(header, adapter);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }
}
