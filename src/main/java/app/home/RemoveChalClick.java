/*
 * Handles a click that removes one channel from either the favourites or the history, chosen by
 * isFav. The channel's name is removed from the stored name list, and the channel itself from the
 * matching in-memory group in AppData.liveGroups. Afterwards the host rows are refreshed and the
 * dialog is dismissed.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

import com.rendara.utils.AppAdapter;
import com.models.live.datas.Chal;
import com.utils.AppMain;

import cache.AppData;

import dream.cr.R;

import java.util.ArrayList;

public final class RemoveChalClick implements View.OnClickListener {

    public final HomeFragment host;
    public final boolean isFav;
    public final Chal chal;
    public final Dialog dialog;

    public RemoveChalClick(HomeFragment host, boolean fav, Chal chal, Dialog dialog) {
        this.host = host;
        isFav = fav;
        this.chal = chal;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (isFav) {
            if (chal != null) {
                // If the stored list is missing it is treated as empty, so an empty list is saved
                // under the key.
                ArrayList names = (ArrayList) AppAdapter.Ins().getObj("FAV-LIST");
                if (names == null) {
                    names = new ArrayList<>();
                }
                names.remove(chal.getName());
                AppAdapter.Ins().saveObj("FAV-LIST", names);
                // The group is looked up by the localized string from sc_tv, and the Chal is
                // removed by equals; a missing group is replaced by an empty list.
                ArrayList<Chal> list = AppData.liveGroups.get(AppMain.ctx().getString(R.string.sc_tv));
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.remove(chal);
                AppData.liveGroups.put(AppMain.ctx().getString(R.string.sc_tv), list);
            }
        } else if (chal != null) {
            ArrayList names = (ArrayList) AppAdapter.Ins().getObj("HIS-LIST");
            if (names == null) {
                names = new ArrayList<>();
            }
            names.remove(chal.getName());
            AppAdapter.Ins().saveObj("HIS-LIST", names);
            ArrayList<Chal> list = AppData.liveGroups.get(AppMain.ctx().getString(R.string.hist_tv));
            if (list == null) {
                list = new ArrayList<>();
            }
            list.remove(chal);
            AppData.liveGroups.put(AppMain.ctx().getString(R.string.hist_tv), list);
        }
        // The refresh and the dismiss run in both branches, even when chal is null and nothing was
        // removed.
        host.refreshRows();
        dialog.dismiss();
    }
}
