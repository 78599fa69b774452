/*
 * Builds the live channel cache from one JSON answer. A list of kinds and a name-to-channels map
 * are grown together through addKind, which skips repeated names. Channel categories missing from
 * the server kinds get a kind on first use, the favourite and history kinds come after all of
 * these, and once every group is filled each channel records its index in each group before
 * AppData takes the new list and map.
 */
package parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.models.live.datas.Chal;
import com.models.live.datas.Kind;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.JsonHelper;
import com.utils.AppMain;

import cache.AppData;

import dream.cr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the live channel list ({"kinds":[...],"channels":[...]}) into the channel cache: the kinds
 * are the all-channels group, the server kinds, then the favourites and history groups; every kind
 * has a group named after it. Hidden channels are left out. Favourites and history are the
 * channels named in AppAdapter "FAV-LIST" / "HIS-LIST", in that order.
 */
public final class ChannelListParser {
    /**
     * Kept channels keyed 0, 1, 2 and so on in parse order; count is the next key, and neither is
     * reset, so keys keep growing across calls to parse.
     */
    public SparseArray<Chal> channels = new SparseArray<>();
    public int count;

    public void parse(String str) {
        JsonObject root = JsonHelper.getAsObject(str);
        // A null root leaves AppData and both fields as they were.
        if (root == null) {
            return;
        }
        Context ctx = AppMain.ctx();
        String allName = ctx.getString(R.string.live_all_tv);
        String favName = ctx.getString(R.string.sc_tv);
        String hisName = ctx.getString(R.string.hist_tv);
        List<Kind> kinds = new ArrayList<>();
        ArrayMap<String, ArrayList<Chal>> groups = new ArrayMap<>();
        // Added before the server kinds so it comes first, and a server kind with the same name is
        // skipped.
        addKind(kinds, groups, allName, allName);
        JsonArray kindArr = JsonHelper.getAsArray(root, "kinds");
        int size = kindArr == null ? 0 : kindArr.size();
        for (int i = 0; i < size; i++) {
            JsonObject o = kindArr.get(i).getAsJsonObject();
            addKind(kinds, groups, JsonHelper.getAsString(o, "name"), JsonHelper.getAsString(o, "showName"));
        }
        ArrayList<Chal> all = groups.get(allName);
        JsonArray chalArr = JsonHelper.getAsArray(root, "channels");
        size = chalArr == null ? 0 : chalArr.size();
        for (int i = 0; i < size; i++) {
            JsonObject o = chalArr.get(i).getAsJsonObject();
            if ("true".equals(JsonHelper.getAsString(o, "hide"))) {
                continue;
            }
            Chal chal = new Chal();
            chal.setId(JsonHelper.getAsInt(o, "id"));
            chal.setNumber(JsonHelper.getAsString(o, "number"));
            chal.setName(JsonHelper.getAsString(o, "name"));
            chal.setShowName(JsonHelper.getAsString(o, "showName"));
            chal.setSearchName(JsonHelper.getAsString(o, "searchName"));
            chal.setCategory(JsonHelper.getAsString(o, "category"));
            chal.setUrl(JsonHelper.getAsString(o, "url"));
            chal.setLogoUrl(JsonHelper.getAsString(o, "logo"));
            chal.setSoft("true".equals(JsonHelper.getAsString(o, "soft")));
            chal.setForeshow(JsonHelper.getAsString(o, "foreshow"));
            // Reached after every field is read; a nameless channel gets no key, so count only
            // counts kept channels.
            if (TextUtils.isEmpty(chal.getName())) {
                continue;
            }
            if (TextUtils.isEmpty(chal.getShowName())) {
                chal.setShowName(chal.getName());
            }
            channels.put(count++, chal);
            all.add(chal);
            // The all-channels group already holds the channel, so a category equal to its name is
            // skipped; e.g. category "News" absent from the server kinds creates kind "News" shown
            // as "News", and the channel joins it.
            if (!TextUtils.isEmpty(chal.getCategory()) && !allName.equals(chal.getCategory())) {
                addKind(kinds, groups, chal.getCategory(), chal.getCategory());
                groups.get(chal.getCategory()).add(chal);
            }
        }
        addKind(kinds, groups, favName, favName);
        addKind(kinds, groups, hisName, hisName);
        // Favourites are flagged on the channel objects; history entries are not.
        addNamed(groups.get(favName), all, "FAV-LIST", true);
        addNamed(groups.get(hisName), all, "HIS-LIST", false);
        for (Kind kind : kinds) {
            ArrayList<Chal> group = groups.get(kind.getName());
            kind.setChalNum(group.size());
            for (int i = 0; i < group.size(); i++) {
                group.get(i).saveChalPosInKind(kind.getName(), i);
            }
        }
        AppData.kinds = kinds;
        AppData.liveGroups = groups;
        AppData.kindCount = kinds.size();
        AppData.liveCount = all.size();
    }

    private static void addKind(List<Kind> kinds, ArrayMap<String, ArrayList<Chal>> groups, String name, String showName) {
        // Empty names are dropped; a repeated name keeps the first kind and its show name.
        if (TextUtils.isEmpty(name) || groups.containsKey(name)) {
            return;
        }
        Kind kind = new Kind();
        kind.setName(name);
        kind.setShowName(TextUtils.isEmpty(showName) ? name : showName);
        kinds.add(kind);
        groups.put(name, new ArrayList<>());
    }

    /** The channels of all whose names the stored list holds, in the stored order. */
    private static void addNamed(ArrayList<Chal> group, ArrayList<Chal> all, String key, boolean fav) {
        // Anything other than a List under the key, absent included, adds nothing.
        Object names = AppAdapter.Ins().getObj(key);
        if (!(names instanceof List)) {
            return;
        }
        for (Object name : (List<?>) names) {
            Chal probe = new Chal();
            probe.setName(String.valueOf(name));
            // A probe carrying only the name is passed to indexOf, which compares with
            // Chal.equals; the first match is used.
            int idx = all.indexOf(probe);
            // A name listed twice adds the channel once.
            if (idx >= 0 && !group.contains(all.get(idx))) {
                if (fav) {
                    all.get(idx).setIsFav(true);
                }
                group.add(all.get(idx));
            }
        }
    }
}
