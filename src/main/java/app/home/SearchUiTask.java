/*
 * Serves the search page in three roles chosen by type. As the keypad source it builds the pinyin
 * and zhuyin key lists and the zhuyin-to-pinyin map from array resources, picks the input mode
 * from the system language, and emits it once. As a Consumer, type 0 handles a scan error by
 * emptying the results and other types apply an emitted input mode. As an Action it ends a scan by
 * hiding the spinner and clearing scanTask.
 */
package app.home;

import android.content.res.Resources;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.prinolix.utils.VodUtils;

import dream.cr.R;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class SearchUiTask implements Consumer, Action, ObservableOnSubscribe {
    public final SearchFragment owner;
    public final int type;

    public SearchUiTask(SearchFragment fragment, int type) {
        this.type = type;
        owner = fragment;
    }

    @Override
    public final void accept(final Object value) {
        switch (this.type) {
            case 0:
                Throwable throwable = (Throwable) value;
                // A new empty adapter replaces the results, so rows from the failed search
                // disappear.
                this.owner.resultRows = new ArrayObjectAdapter(this.owner.moviePresenter);
                this.owner.resultRowsAdapter.setAdapter(this.owner.resultRows);
                if(this.owner.loadingView != null)
                    this.owner.loadingView.setVisibility(View.GONE);

                this.owner.hideLoading();
                // Clearing scanTask lets the down-key paging check request a page again.
                this.owner.cancelScan();

                return;
            default:
                this.owner.setInputMode((Boolean) value);
                return;
        }
    }

    @Override
    public final void run() {
        final SearchFragment fragment = this.owner;

        if(fragment.loadingView != null)
            fragment.loadingView.setVisibility(View.GONE);

        fragment.hideLoading();
        // Completion likewise clears scanTask so the next page can be requested.
        fragment.cancelScan();
    }

    @Override
    public final void subscribe(ObservableEmitter subscriber) {
        SearchFragment fragment = this.owner;
        int index = 0;

        Resources resources = fragment.getResources();
        String[] letters = resources.getStringArray(R.array.pinyin_arr);
        ArrayList<String> arrayList = new ArrayList<>(letters.length);

        // The disposed check stops the copy early, but the adapter is still built from the keys
        // copied so far.
        while (index < letters.length) {
            if(subscriber.isDisposed())
                break;

            arrayList.add(letters[index]);
            index++;
        }

        fragment.pinyinRows = new ArrayObjectAdapter(fragment.keyPresenter);
        fragment.pinyinRows.addAll(0, arrayList);

        index = 0;
        letters = resources.getStringArray(R.array.zhuyin_arr);
        // Read in parallel with the zhuyin array by index, so it needs at least as many entries.
        String[] pyStr = resources.getStringArray(R.array.zhuyin_pinyin_arr);
        arrayList = new ArrayList<>(letters.length);

        while (index < letters.length) {
            if(subscriber.isDisposed())
                break;

            fragment.pinyinMap.put(letters[index], pyStr[index]);
            arrayList.add(letters[index]);
            index++;
        }

        fragment.zhuyinRows = new ArrayObjectAdapter(fragment.keyPresenter);
        fragment.zhuyinRows.addAll(0, arrayList);
        // Only a system language of exactly zh-TW selects the zhuyin keypad; any other value keeps
        // pinyin.
        fragment.isPinyinMode = !VodUtils.getSysLanguage(null).equals("zh-TW");

        // The mode is emitted and the stream completed only while someone is still subscribed.
        if(!subscriber.isDisposed()) {
            subscriber.onNext(fragment.isPinyinMode);
            subscriber.onComplete();
        }
    }
}
