/*
 * Turns the JSON text of a video detail reply into a VODDetail plus a list of VodSub rows. parse
 * reads the object under "data", copies its fields onto the VODDetail, builds one VODPlayUrl per
 * play_list entry and one VodSub per sub_list entry, and collects the distinct subtitle languages.
 * The subtitles are not put on the detail but kept in this parser's field, so getSubs must be
 * called on the same instance after parse; each parse call replaces them.
 */
package com.prinolix.parsers;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.MLog;
import com.prinolix.db.datas.VODDetail;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodSub;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the getVideoDetails reply: the movie's fields, its play list and its subtitle list.
 */
public class DetailTagParser
{
    private final static String TAG = "DetailTagParser";

    /**
     * Null until the first parse; afterwards the subtitles of the latest call, or an empty list
     * when that call returned null.
     */
    private List<VodSub> vodSubs;

    public DetailTagParser(){}

    /**
     * Returns null for empty input, a reply that is not JSON or a data object without vod_id; the
     * subtitles of a parsed reply are kept for getSubs.
     */
    public VODDetail parse(String data)
    {
        // Reset before any check so a failed parse never leaves the previous reply's subtitles for
        // getSubs.
        vodSubs = new ArrayList<>();
        if(TextUtils.isEmpty(data))
        {
            return null;
        }
        try
        {
            JsonObject jobj = JsonHelper.getAsObject(data);
            /*数据从data字段开始*/
            JsonObject detailObj = JsonHelper.getAsObject(jobj, "data");
            if(detailObj == null || !detailObj.has("vod_id"))
            {
                return null;
            }
            VODDetail detail = new VODDetail();
            // Read once and reused so every play url and subtitle built below carries the same vod
            // id as the detail.
            int vodId = JsonHelper.getAsInt(detailObj, "vod_id");
            detail.setVodId(vodId);
            detail.setTitle(JsonHelper.getAsString(detailObj, "name"));
            detail.setTitleEx(JsonHelper.getAsString(detailObj, "vod_sub"));
            detail.setTypeId(String.valueOf(JsonHelper.getAsInt(detailObj, "type_id_1")));
            detail.setvClass(JsonHelper.getAsString(detailObj, "vod_class"));
            detail.setArea(JsonHelper.getAsString(detailObj, "vod_area"));
            detail.setLanguage(JsonHelper.getAsString(detailObj, "vod_lang"));
            detail.setYear(JsonHelper.getAsString(detailObj, "vod_year"));
            detail.setUpdateTime(JsonHelper.getAsString(detailObj, "vod_time"));
            detail.setDirector(JsonHelper.getAsString(detailObj, "vod_director"));
            detail.setActor(JsonHelper.getAsString(detailObj, "vod_actor"));
            detail.setContent(JsonHelper.getAsString(detailObj, "vod_content"));
            detail.setScore(JsonHelper.getAsString(detailObj, "vod_score"));
            detail.setvState(JsonHelper.getAsString(detailObj, "vod_state"));
            detail.setvVersion(JsonHelper.getAsString(detailObj, "vod_version"));
            detail.setvDesc(JsonHelper.getAsString(detailObj, "vod_remarks"));
            detail.setDuration(JsonHelper.getAsString(detailObj, "vod_duration"));
            // vod_serial is read twice: as an int for the video number and as text for the last
            // serial.
            detail.setVideoNum(JsonHelper.getAsInt(detailObj, "vod_serial"));
            detail.setVideoTotal(JsonHelper.getAsInt(detailObj, "vod_total"));
            detail.setLastSerial(JsonHelper.getAsString(detailObj, "vod_serial"));
            detail.setImgUrl(JsonHelper.getAsString(detailObj, "vod_pic"));
            detail.setBgImgUrl(JsonHelper.getAsString(detailObj, "vod_pic_thumb"));
            detail.setHfImg(JsonHelper.getAsString(detailObj, "vod_pic_slide"));
            if(TextUtils.isEmpty(detail.getHfImg()))
            {
                // The slide image falls back to the main poster when absent, as in MovieTagParser.
                detail.setHfImg(detail.getImgUrl());
            }

            /*播放列表: one entry per episode, in order*/
            JsonArray playArr = JsonHelper.getAsArray(detailObj, "play_list");
            // An absent play_list gives a count of 0 and an empty list rather than null.
            int playCnt = playArr == null ? 0 : playArr.size();
            List<VODPlayUrl> playUrls = new ArrayList<>(playCnt);
            JsonObject itemObj;
            for(int i = 0; i < playCnt; ++i)
            {
                // An element that is not a JSON object makes Gson's getAsJsonObject throw
                // IllegalStateException, which the catch below turns into a null result.
                itemObj = playArr.get(i).getAsJsonObject();
                VODPlayUrl playUrl = new VODPlayUrl();
                // Index and order both take the array position, so three entries get 0, 1 and 2
                // and playUrlNum becomes 3.
                playUrl.setUrlIndex(i);
                playUrl.setOrder(i);
                playUrl.setVodId(vodId);
                playUrl.setTitle(JsonHelper.getAsString(itemObj, "title"));
                playUrl.setUrl(JsonHelper.getAsString(itemObj, "url"));
                playUrl.setImgUrl(JsonHelper.getAsString(itemObj, "pic"));
                playUrls.add(playUrl);
            }
            detail.setPlayUrls(playUrls);
            detail.setPlayUrlNum(playUrls.size());

            /*字幕列表: "no" is the episode index*/
            JsonArray subArr = JsonHelper.getAsArray(detailObj, "sub_list");
            int subCnt = subArr == null ? 0 : subArr.size();
            List<VodSub> subs = new ArrayList<>(subCnt);
            List<String> subLangs = new ArrayList<>();
            String lang;
            for(int i = 0; i < subCnt; ++i)
            {
                itemObj = subArr.get(i).getAsJsonObject();
                lang = JsonHelper.getAsString(itemObj, "lang");
                // The id is null, so the VodSub DAO leaves _id unbound and a key is assigned when
                // the row is inserted.
                subs.add(new VodSub(null, JsonHelper.getAsInt(itemObj, "no"), JsonHelper.getAsInt(itemObj, "sort"), vodId,
                        JsonHelper.getAsString(itemObj, "name"), lang, JsonHelper.getAsString(itemObj, "url")));
                // Keeps each non-empty language once, in first-seen order: langs "en", "zh", "en"
                // give ["en", "zh"].
                if(!TextUtils.isEmpty(lang) && !subLangs.contains(lang))
                {
                    subLangs.add(lang);
                }
            }
            detail.setSubLangs(subLangs);
            // Assigned only after the whole list is built, so an exception part-way through leaves
            // getSubs empty.
            vodSubs = subs;
            return detail;
        } catch (RuntimeException e)
        {
            MLog.e(TAG, "parse: " + e);
        }
        return null;
    }

    /**
     * The subtitles of the last reply parsed; empty when it gave no detail.
     */
    public List<VodSub> getSubs()
    {
        return vodSubs;
    }
}
