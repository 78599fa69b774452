package com.models.vod.datas;

import androidx.leanback.widget.Presenter;

/**
 * A row that carries the presenter drawing it.
 */
public interface IPresenterRow {
    /**
     * The presenter for this row alone, so rows of one class can be drawn differently.
     */
    Presenter getPresenter();

    void setPresenter(Presenter presenter);
}
