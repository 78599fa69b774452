/*
 * Runs one of four click actions, chosen by the kind given at construction, with target and extra
 * cast to a different pair of types for each kind. Kind 0 flips the stored AutoStart flag and
 * rewrites a label. Kind 1 opens the favourites list with the sc_tv channels. Kind 2 sends spoken
 * text to a voice result page. Any other kind passes a popup item's type to the home fragment. A
 * caller must pair each kind with the matching target and extra types, or the casts in onClick
 * throw ClassCastException.
 */
package live.menu;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rendara.utils.AppAdapter;
import com.rendara.utils.Utils;
import com.models.live.datas.Chal;
import com.models.vod.base.BaseActivity;
import com.utils.AppMain;

import app.home.HomeFragment;
import app.home.HomeFragmentCallback;
import app.home.MovieDetailsFragment;
import app.home.VoiceResultPage;
import app.recommend.ChalListAdapter;
import app.ui.HomeTopPopup;

import cache.AppData;

import dream.cr.R;

import model.BaseFragment;

import settings.CodecSettings;

import valrilia.DataStack;

import java.util.ArrayList;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Object whose type depends on kind: LiveMenuState for 0 and 1, MovieDetailsFragment for 2,
     * HomeTopPopup.PopupItemAdapter otherwise.
     */
    public final Object target;
    /**
     * Second argument, also typed by kind: TextView, ChalListAdapter, the speech String, or
     * HomeTopPopup.PopupItem.
     */
    public final Object extra;
    public final int kind;

    public ActionClickListener(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Performs the click action selected by {@code kind}.
     */
    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:{
                LiveMenuState state=(LiveMenuState)target;
                TextView tv=(TextView)extra;
                // Writes the opposite of the current value, so each click toggles the flag; the
                // label below is then chosen by reading isAutoStart again after the save.
                if (CodecSettings.getInstance().isAutoStart()) {
                    AppAdapter.Ins().saveB("AutoStart", false);
                } else {
                    AppAdapter.Ins().saveB("AutoStart", true);
                }
                String turnOnOff = tv.getContext().getString(CodecSettings.getInstance().isAutoStart() ?
                        R.string.live_turn_on :
                        R.string.live_turn_off);
                String msg = tv.getContext().getString(R.string.live_auto_start, turnOnOff);
                tv.setText(msg);
                // The label is updated even without a page; the toast and message 7 are sent only
                // when a page is attached.
                if (state.page != null) {
                    state.page.showToast(msg);
                    Utils.sendMsg(state.page.getUiHandler(), 7);
                }
                break;
            }
            case 1:{
                LiveMenuState state=(LiveMenuState)target;
                ChalListAdapter adapter=(ChalListAdapter)extra;
                // The flag is set before the list is shown; MenuFocusListener hides the list on
                // focus loss only while this flag is true.
                state.menuVisible = true;
                view.setBackgroundResource(R.drawable.changecolor);
                state.page.menuLayoutBinding.menuFavList.setVisibility(View.VISIBLE);
                // If no group is named sc_tv, the map lookup gives null and that null is what
                // showChals receives.
                List<Chal> list = AppData.liveGroups.get(AppMain.res().getString(R.string.sc_tv));
                adapter.showChals(list, -1);
            }break;
            case 2:{
                MovieDetailsFragment details= (MovieDetailsFragment) target;
                String speechText = (String)extra;
                // Message 0 goes to the player handler on every click, even when the speech text
                // is empty and nothing else happens.
                Utils.sendMsg(details.playerHandler, 0);
                if (!TextUtils.isEmpty(speechText)) {
                    DataStack dataStack = DataStack.getInstance();
                    if (dataStack != null) {
                        BaseFragment currentFragment = dataStack.peekNode();
                        if (!(currentFragment instanceof VoiceResultPage)) {
                            final ArrayList<BaseFragment> nodes = (ArrayList<BaseFragment>) dataStack.mData;
                            VoiceResultPage topResult = null;
                            int size = nodes == null ? 0 : nodes.size();
                            // Starting at size means no pops when no result page is found.
                            // Example: stack [Home, Voice, Details, Extra], size 4, Voice at index
                            // 1, so foundIndex is 2 and the loop below pops twice, leaving Voice
                            // on top.
                            int foundIndex = size;
                            for (int i = 0; i < size; i++) {
                                BaseFragment node = nodes.get(i);
                                if (node instanceof VoiceResultPage) {
                                    topResult = (VoiceResultPage) node;
                                    foundIndex = i + 1;
                                    break;
                                }
                            }
                            // Drop every fragment stacked above the found result page
                            if (details.getActivity() != null) {
                                for (int i = foundIndex; i < size; i++) {
                                    details.getActivity().getSupportFragmentManager().popBackStack();
                                }
                            }
                            // An existing result page is reused for the new text; a new page is
                            // opened only when the stack holds none, and its flag records whether
                            // the request came from a details page.
                            if (topResult != null) {
                                topResult.search(speechText);
                            } else {
                                if (details.getActivity() instanceof BaseActivity) {
                                    ((BaseActivity) details.getActivity()).changeFragmentAnim(new VoiceResultPage(speechText, currentFragment instanceof MovieDetailsFragment));
                                }
                            }
                        } else {
                            ((VoiceResultPage) currentFragment).search(speechText);
                        }
                    }
                }
            }
            break;
            default:{
                // Default branch: target is the popup adapter and extra is the clicked item.
                HomeTopPopup.PopupItemAdapter adapter = (HomeTopPopup.PopupItemAdapter)target;
                HomeTopPopup.PopupItem item = (HomeTopPopup.PopupItem) extra;
                HomeTopPopup.PopupActionListener listener = adapter.listener;
                if (listener != null) {
                    int type = item.type;
                    // The listener is cast to HomeFragmentCallback, so any other listener type
                    // throws here.
                    HomeFragment controller = ((HomeFragmentCallback) listener).fragment;
                    controller.onPopupEvent(type);
                }
            }
        }
    }
}
