/*
 * Couples a live page with its channel list adapter and supplies the listener for that list's item
 * events. A right D-pad press moves focus from the list's container to the panel that holds the
 * current view. Selecting or clicking an item records its position as the adapter's scroll
 * position. A click also plays the chosen channel from the sc_tv group by updating the AppData
 * indices and the stored kind names, then sending UI messages to the page. A long click starts the
 * page's favourite task. The constructor does not set recyclerView, so it must be assigned before
 * any right key press, because that handler reads its parent.
 */
package live.menu;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.MLog;
import com.rendara.utils.Utils;
import com.models.live.LivePage;
import com.models.live.datas.Chal;
import com.models.live.datas.Kind;

import app.recommend.ChalListAdapter;

import cache.AppData;

import dream.cr.R;

import java.util.List;

public final class ChalListPanel {
    public LivePage page;
    public ChalListAdapter adapter;
    /**
     * Left unset by the constructor; the key handler reads its parent.
     */
    public RecyclerView recyclerView;
    public ChalListPanel(LivePage page, ChalListAdapter adapter) {
        this.page = page;
        this.adapter = adapter;
    }

    public static final class ChalListListener implements OnAdapterItemListener {
        public ChalListPanel owner;
        /**
         * View that gets focus when the user presses right out of the channel list.
         */
        public View current;
        public ViewGroup parent;
        public ChalListListener(ChalListPanel owner, View current) {
            this.owner = owner;
            this.current = current;
            // The parent is captured once here, so current must already be attached to a ViewGroup
            // when the listener is built.
            this.parent = (ViewGroup)current.getParent();
        }
        @Override
        public void onItemKeyCode(View view, int keyCode, KeyEvent keyEvent, int position) {
            if(owner==null) {
                return;
            }
            if(keyCode== KeyEvent.KEYCODE_DPAD_RIGHT){
                // Move focus from the channel list over to the panel holding the current view
                ViewGroup menu=((ViewGroup)owner.recyclerView.getParent());
                // Focus leaves the list's container and that container blocks its children, so
                // focus cannot fall back into the list. The target panel then accepts focus for
                // its children before current is focused.
                Utils.changeViewFocus(menu,false,false);
                menu.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                Utils.changeViewFocus(parent,true,false);
                parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                Utils.changeViewFocus(current,true,true);
            }
        }
        @Override
        public void onItemSelected(View view, int position) {
            MLog.d("ListListen", "onItemSelected");
            if(owner==null){
                return;
            }
            owner.adapter.scrollPosition=position;
        }

        @Override
        public void onItemClick(View view, int position) {
            MLog.d("ListListen", "chal onItemClick " + view);
            if(owner==null)
                return;
            // The previous kind is saved before anything else, so it is written even when the kind
            // lookup below fails and the method returns.
            AppAdapter.Ins().saveStr("PREV-KIND", AppAdapter.Ins().getStr("CUR-KIND"));
            owner.adapter.scrollPosition = position;
            // The panel shows the sc_tv group, so the clicked position indexes that group.
            List<Chal> chals = AppData.liveGroups.get(owner.page.getString(R.string.sc_tv));
            // chalIndex is set before the kind check, so it keeps the new position even when the
            // method returns at idx < 0.
            AppData.chalIndex = position;
            Chal chal = chals.get(position);
            Kind kind=new Kind();
            kind.setName(owner.page.getString(R.string.sc_tv));
            // Kind lookup relies on Kind equality by name; with no kind of that name nothing is
            // played.
            int idx = AppData.kinds.indexOf(kind);
            if (idx < 0) {
                return;
            }
            AppData.kindIndex = idx;
            // CUR-KIND is rewritten only when the kind index changes; prevKindIndex remembers the
            // last index stored.
            if (AppData.prevKindIndex != idx) {
                AppData.prevKindIndex = idx;
              AppAdapter.Ins().saveStr("CUR-KIND", AppData.kinds.get(idx).getName());
            }
            // Message 16 is sent only when the clicked channel differs by name from the one
            // playing; messages 3 and 7 are sent on every click that passes the kind check.
            if (!chal.getName().equals(AppData.curChal.getName())) {
                Utils.sendMsg(owner.page.getUiHandler(), 16);
            }
            Utils.sendMsg(owner.page.getUiHandler(), 3);
            Utils.sendMsg(owner.page.getUiHandler(), 7);
        }

        @Override
        public void onItemLongClick(View view, int position) {
            if(owner!=null){
                ChalListAdapter adapter=owner.adapter;
                int count = adapter.getItemCount();
                // An out-of-range position gives a null channel, which is still passed on.
                // Example: count 5 and position 5 gives null.
                final Chal chal = (count <= 0 || position < 0 || count <= position) ? null : (Chal) adapter.items.get(position);
                owner.page.startFavTask(chal, view);
            }
        }
    }
}
