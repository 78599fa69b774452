package data;

import android.text.TextUtils;

import com.models.live.datas.Chal;
import com.utils.AppMain;

import cache.AppData;

import dream.cr.R;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Emits the channels of the all-channels group that match a spoken text: the text is part of the
 * search name, show name or name (case ignored), or it is the channel number.
 */
public final class ChalSearchSource implements ObservableOnSubscribe<ArrayList<Chal>> {
    public final String text;

    public ChalSearchSource(String text) {
        this.text = text;
    }

    @Override
    public void subscribe(ObservableEmitter<ArrayList<Chal>> emitter) {
        ArrayList<Chal> result = new ArrayList<>();
        List<Chal> all = AppData.liveGroups.get(AppMain.ctx().getString(R.string.live_all_tv));
        // Null or blank text gives an empty key, so size stays 0 and an empty list is emitted.
        String key = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        // A missing all-channels group also ends in an empty list rather than an error.
        int size = all == null || key.isEmpty() ? 0 : all.size();
        for (int i = 0; i < size; i++) {
            Chal chal = all.get(i);
            if (contains(chal.getSearchName(), key) || contains(chal.getShowName(), key)
                    || contains(chal.getName(), key) || key.equals(chal.getNumber())) {
                result.add(chal);
            }
        }
        // One list and completion are sent, unless the subscriber is already gone.
        if (!emitter.isDisposed()) {
            emitter.onNext(result);
            emitter.onComplete();
        }
    }

    private static boolean contains(String value, String key) {
        // Null or empty fields never match.
        return !TextUtils.isEmpty(value) && value.toLowerCase(Locale.ROOT).contains(key);
    }
}
