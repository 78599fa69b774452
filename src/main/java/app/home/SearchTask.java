/*
 * Runs a search for SearchFragment in two steps. subscribe reads the search input, converts
 * traditional Chinese to simplified, and stores either a name search or a letter search in
 * pagingState; it emits true when a search value is present and otherwise only completes. accept
 * appends a result list to resultRows when clear is set, or replaces resultRows otherwise, and
 * then hides the loading view.
 */
package app.home;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import com.prinolix.utils.SearchSortTypeSet;
import com.prinolix.utils.SearchTypeSet;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import valrilia.SearchParams;

/**
 * Search task.
 */
public final class SearchTask implements ObservableOnSubscribe, Consumer
{
    public final SearchFragment fragment;
    public final boolean clear;
    
    public SearchTask(final SearchFragment fragment, final boolean clear) {
        this.fragment = fragment;
        this.clear = clear;
    }
    
    @Override
    public final void accept(final Object o) {
        final SearchFragment f = fragment;
        final boolean clear = this.clear;
        final List list = (List) o;
        Objects.requireNonNull(f);
        // With clear set, the page is appended to the existing adapter; otherwise a new adapter is
        // built and set on resultRowsAdapter.
        if (clear) {
            final ArrayObjectAdapter resultRows = f.resultRows;
            resultRows.addAll(resultRows.size(), list);
        }
        else {
            f.resultRows = new ArrayObjectAdapter(f.moviePresenter);
            f.resultRows.addAll(0, list);
            f.resultRowsAdapter.setAdapter(f.resultRows);
        }
        f.hideLoading();
        f.cancelScan();
    }

    @Override
    public final void subscribe(final ObservableEmitter subscriber)
    {
        final SearchFragment f = this.fragment;
        final boolean clear = this.clear;
        Objects.requireNonNull(f);
        String val = null;
        int byVal = SearchTypeSet.TYPE_NAME;
        boolean valExist = true;
        // With clear set, pagingState is left unchanged and true is still emitted.
        if (!clear) {
            final String input = f.searchInput.getText().toString();
            valExist = false;
            if (input.length() > 0) {
                final String convert = ChineseConverter.convert(input, ConversionType.T2S, f.getContext());
                // Input with no CJK ideograph in the range U+4E00 to U+9FA5 is treated as letters;
                // e.g. "Ab" becomes "ab" and is searched by letter.
                if (!Pattern.compile("[\\u4e00-\\u9fa5]").matcher(convert).find()) {
                    final char[] charArray = convert.toCharArray();
                    final StringBuilder builder = new StringBuilder();
                    for (int length = charArray.length, i = 0; i < length; ++i) {
                        String str = String.valueOf(charArray[i]);
                        // Outside pinyin mode, each character is mapped through pinyinMap before
                        // it is lowercased.
                        if (!f.isPinyinMode) {
                            // A character with no entry in pinyinMap (the space key) is kept as it is.
                            str = f.pinyinMap.getOrDefault(str, str);
                        }
                        builder.append(str.toLowerCase());
                    }
                    val = builder.toString();
                    valExist = true;
                    byVal = SearchTypeSet.TYPE_LETTER;
                }
                else {
                    // Input that contains a CJK ideograph is searched by name using the simplified
                    // text.
                    byVal = SearchTypeSet.TYPE_NAME;
                    val = convert;
                    valExist = true;
                }
            }
            else {
                // Empty input clears the search value; it still emits true if a value was stored
                // before, and otherwise only completes.
                val = null;
                if (f.pagingState.searchValue != null) {
                    valExist = true;
                }
                else {
                    valExist = false;
                }
                byVal = SearchTypeSet.TYPE_LETTER;
            }
            if (valExist) {
                final SearchParams pagingState = f.pagingState;
                pagingState.searchValue = val;
                pagingState.dirty = true;
                pagingState.searchBy = byVal;
                // Each new search marks pagingState dirty and sorts by name length, ascending.
                pagingState.sortOrder = SearchSortTypeSet.TYPE_NAME_LEN_ASC;
            }
        }
        final ObservableEmitter emitter = subscriber;
        // Nothing is signalled once the subscriber is disposed.
        if (!emitter.isDisposed()) {
            if (valExist) {
                emitter.onNext(Boolean.valueOf(valExist));
            }
            else {
                emitter.onComplete();
            }
        }
    }
}
