/*
 * Holds the state of one search (method, topic, sort and search codes, and multi-valued filters)
 * and turns it into a JSON query with Gson. Callers set fields and call addFilterValue, then call
 * buildQueryJson, or call getFavoriteQuery or getHistoryQuery, which set topicId first. The JSON
 * is also kept in queryJson. reset returns each field it touches to its start value, clears all
 * filters and resets voiceCfg.
 */
package valrilia;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.prinolix.cfgs.VodVoiceCfg;
import com.prinolix.utils.RecommendType;
import com.prinolix.utils.ScanMoviesType;
import com.prinolix.utils.SearchSortTypeSet;
import com.prinolix.utils.SearchTypeSet;
import com.prinolix.utils.SortTypeSet;

import dream.cr.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SearchParams {
    public VodVoiceCfg voiceCfg;

    /**
     * pageNum, loadedCount, typeId and pageCount are reset here but never written into the query JSON.
     */
    public int pageNum = 1;
    public int loadedCount = 0;
    public int pageSize = 0;
    public int typeId = 0;

    public int pageCount = 0;
    public int totalCount = 0;
    public int vodId = 0;
    public boolean exclusive;

    public String method;
    public String queryJson;
    public String uiPage;
    public String extraA, extraB;
    public String sysLanguage, topicId, topicName, searchValue, searchTag;
    public String vodName, topicRemarks, topicType;

    /**
     * With replaceOnAdd set, addFilterValue clears a key's list first, so each key keeps one
     * value; dirty is set by addFilterValue and reset leaves it untouched.
     */
    public boolean replaceOnAdd = false, dirty;
    public int searchMode;

    public StringBuilder topicIds = new StringBuilder();

    /**
     * Maps each filter key to its values; buildQueryJson reads the year, earlier_year, type_class,
     * vod_language, area and type_id keys.
     */
    public ArrayMap<String, List<String>> filters = new ArrayMap<>();

    public int sortOrder = SearchSortTypeSet.TYPE_NAME_LEN_DESC;
    public int yearFilter = -1;
    public int searchBy = SearchTypeSet.NONE;
    public int recommendType = RecommendType.NONE;
    public int scanType = ScanMoviesType.NORMAL;
    public int sortBy = SortTypeSet.NONE;

    /**
     * 根据 key 获取对应值列表的字符串表示，多个值之间以逗号分隔
     *
     * @param key 指定哈希表键值
     * @return 值列表的字符串表示
     */
    public synchronized String joinFilterValues(String key) {
        StringBuilder str = new StringBuilder();
        // A missing key gives an empty string; the values ["2020", "2021"] give "2020,2021".
        List<String> list = filters.get(key);

        int len = (list == null) ? 0 : list.size();
        if (len > 0)
            str.append(list.get(0));

        for (int i = 1; i < len; ++i) {
            str.append(",");
            str.append(list.get(i));
        }
        return str.toString();
    }

    /**
     * 根据指定的键值，将相应的值添加至哈希表
     * 同一个键值，值不能重复
     *
     * @param key 指定的键值
     * @param value 值
     */
    public synchronized boolean addFilterValue(final String key, final String value) {
        // key 已存在
        List<String> values = filters.get(key);
        // An unseen key gets an empty list stored right away, so the key exists even when value is
        // empty; a value already in the list returns false and leaves dirty alone.
        if (values == null)
            filters.put(key, values = new ArrayList<>());
        else if (values.contains(value))
            return false;

        // 值不存在
        if (replaceOnAdd)
            values.clear();
        // An empty or null value adds nothing, yet the method still returns true and sets dirty;
        // with replaceOnAdd it also empties the list, so "" clears key "area".
        if (!TextUtils.isEmpty(value))
            values.add(value);
        dirty = true;
        return true;
    }

    /**
     * 将视频信息集合添加到 map 中
     *
     * @param map map
     * @param key 视频类型
     * @param list 视频信息集合
     */
    public void putListIfNotEmpty(Map<String, Object> map, String key, List<String> list) {
        if (list != null && !list.isEmpty()) {
            // Copying the list keeps later filter edits out of the map; a null or empty list
            // leaves the key out of the JSON.
            map.put(key, new ArrayList<>(list));
        }
    }

    /**
     * 将收藏内容存在的相应类型添加进 map 中
     *
     * @param context 上下文
     * @return 收藏内容存在的相应类型的 JSON 格式字符串
     */
    public String getFavoriteQuery(final Context context) {
        // topicId stays set after the call, so later buildQueryJson calls keep taking the topic
        // branch until reset or topicId is cleared.
        topicId = context.getString(R.string.topic_ser_favority_record);

        return buildQueryJson();
    }

    /**
     * 将历史保存内容存在的相应类型添加进 map 中
     *
     * @param context 上下文
     * @return 历史保存内容存在的相应类型的 JSON 格式字符串
     */
    public String getHistoryQuery(final Context context) {
        topicId = context.getString(R.string.topic_ser_history_record);
        return buildQueryJson();
    }

    /**
     * 将视频信息添加进 map 中
     *
     * @return 包含视频信息的 JSON 格式字符串
     */
    public String buildQueryJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("method", method);

        // With no topicId, the JSON carries ui_page, sort, search, scan, recommend and filter
        // fields; with a topicId it carries only topicId and topicName, plus the shared method,
        // sysLanguage and type_id.
        if (TextUtils.isEmpty(topicId)) {
            map.put("ui_page", uiPage);
            // The JSON key "sortType" carries sortBy and "searchType" carries searchBy,
            // not the same-named fields.
            map.put("sortType", sortBy);
            map.put("sortord", sortOrder);
            map.put("searchType", searchBy);
            map.put("scanType", scanType);
            map.put("recommendType", recommendType);
 
            if (!TextUtils.isEmpty(searchValue))
                map.put("searchValue", searchValue);

            VodVoiceCfg cfg = voiceCfg;
            if (cfg != null)
                map.put("vod_voice_cfg", cfg.makeQueryKey());

            putListIfNotEmpty(map, "year", filters.get("year"));
            putListIfNotEmpty(map, "earlier_year", filters.get("earlier_year"));
            putListIfNotEmpty(map, "type_class", filters.get("type_class"));
            putListIfNotEmpty(map, "vod_language", filters.get("vod_language"));
            putListIfNotEmpty(map, "area", filters.get("area"));
        } else {
            map.put("topicId", topicId);
            if (!TextUtils.isEmpty(topicName))
                map.put("topicName", topicName);
        }

        if (!TextUtils.isEmpty(sysLanguage))
            map.put("sysLanguage", sysLanguage);

        putListIfNotEmpty(map, "type_id", filters.get("type_id"));
        // The JSON is kept in queryJson as well as returned, and a new Gson is built on each call.
        return queryJson = new Gson().toJson(map);
    }

    /**
     * 重置 SearchParams
     */
    public void reset() {
        // TextUtils.isEmpty(null) is true, so every filter list is removed.
        if (TextUtils.isEmpty(null))
            filters.clear();
        else
            filters.remove(null);
        pageNum = 1;
        loadedCount = 0;
        pageCount = 0;
        totalCount = 0;
        vodId = 0;
        typeId = 0;
        replaceOnAdd = false;
        // topicId and topicName are cleared too, so a favorites or history topic ends here.
        topicId = topicName = "";
        extraA = extraB = searchValue = searchTag = sysLanguage = uiPage = queryJson = method = "";
        vodName = topicRemarks = topicType = "";
        sortOrder = SearchSortTypeSet.TYPE_NAME_LEN_DESC;
        searchMode = 0;
        topicIds.setLength(0);
        recommendType = RecommendType.NONE;
        // yearFilter, sortBy and searchBy return to -1, their unset value.
        yearFilter = -1;
        sortBy = SortTypeSet.NONE;
        searchBy = SearchTypeSet.NONE;
        scanType = ScanMoviesType.NORMAL;
        VodVoiceCfg cfg = voiceCfg;
        if (cfg != null)
            cfg.reset();
    }
}
