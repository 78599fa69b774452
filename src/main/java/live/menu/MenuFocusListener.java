/*
 * Ties the favourites list to focus on a menu entry. On gain it highlights the entry, shows the
 * list and fills it with the sc_tv channels. On loss it removes the highlight and hides the list
 * only while menuVisible is true. Code that clears the flag before focus leaves therefore keeps
 * both the list and the highlight.
 */
package live.menu;

import android.graphics.Color;
import android.view.View;

import com.models.live.datas.Chal;
import com.utils.AppMain;

import app.recommend.ChalListAdapter;

import cache.AppData;

import dream.cr.R;

import java.util.List;

public final class MenuFocusListener implements View.OnFocusChangeListener {
    public final LiveMenuState menuState;
    public final ChalListAdapter adapter;

    public MenuFocusListener(LiveMenuState menuState, ChalListAdapter chalAdapter) {
        this.menuState = menuState;
        this.adapter = chalAdapter;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        view.setSelected(hasFocus);
        if (hasFocus) {
            menuState.menuVisible = true;
            view.setBackgroundResource(R.drawable.changecolor);
            menuState.page.menuLayoutBinding.menuFavList.setVisibility(View.VISIBLE);
            // A missing sc_tv group gives a null list, and showChals receives that null.
            List<Chal> list = AppData.liveGroups.get(AppMain.res().getString(R.string.sc_tv));
            adapter.showChals(list, -1);
        } else {
            // FavKeyListener clears this flag on a left key, so in that case the entry keeps its
            // highlight and the list stays visible.
            if (menuState.menuVisible) {
                view.setBackgroundColor(Color.parseColor("#00000000"));
                menuState.page.menuLayoutBinding.menuFavList.setVisibility(View.GONE);
            }
        }
    }
}
