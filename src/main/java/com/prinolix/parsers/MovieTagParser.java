/*
 * Reads a search response's data.data_list into VodMovie objects and keeps the list and the
 * server's total_quantity for the getters. parseMovie maps one item and is also used by the
 * recommendation and topic parsers, each passing its own query key. Every parse call with
 * non-empty data replaces the stored list and total, so the getters reflect only the latest such
 * call and give null or zero before the first.
 */
package com.prinolix.parsers;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rendara.utils.JsonHelper;
import com.prinolix.db.datas.VodMovie;

import valrilia.SearchParams;

import java.util.ArrayList;
import java.util.List;

public class MovieTagParser extends AbsTagParser
{
    private final static String TAG = "MovieTagParser";

    private List<VodMovie> vodMovies;
    private int totalCount;//搜索返回的总数

    public MovieTagParser(){}

    /**
     * Extracts only the data.data_list array, without parsing its items.
     */
    public static JsonArray parseItemJsonArr(String data)
    {
        JsonObject jobj = JsonHelper.getAsObject(data);
        JsonObject globeObj = JsonHelper.getAsObject(jobj, "data");
        return JsonHelper.getAsArray(globeObj, "data_list");
    }

    /**
     * Any exception while reading the item makes this return null, and every caller shown here
     * skips null results.
     */
    public static VodMovie parseMovie(JsonElement itemElm, String queryKey)
    {
        try
        {
            JsonObject itemObj = itemElm .getAsJsonObject();
            VodMovie vodMovie = new VodMovie();
            // The trimmed name serves as both title and source title.
            String moviename = JsonHelper.getAsString(itemObj, "name").trim();
            vodMovie.setTitle(moviename);
            vodMovie.setSrcTitle(moviename);
            // The type id comes from type_id_1 and is stored as a decimal string.
            vodMovie.setTypeId(String.valueOf(JsonHelper.getAsInt(itemObj, "type_id_1")));
            vodMovie.setVodId(JsonHelper.getAsInt(itemObj, "vod_id"));
            vodMovie.setVClass(JsonHelper.getAsString(itemObj, "vod_class"));
            vodMovie.setVVersion(JsonHelper.getAsString(itemObj, "vod_version"));
            vodMovie.setLang(JsonHelper.getAsString(itemObj, "vod_lang"));
            vodMovie.setArea(JsonHelper.getAsString(itemObj, "vod_area"));
            vodMovie.setImg(JsonHelper.getAsString(itemObj, "vod_pic"));
            vodMovie.setBgImg(JsonHelper.getAsString(itemObj, "vod_pic_thumb"));
            vodMovie.setHfImg(JsonHelper.getAsString(itemObj, "vod_pic_slide"));
            // An item without a slide image uses the poster image instead.
            if(TextUtils.isEmpty(vodMovie.getHfImg()))
            {
                vodMovie.setHfImg(vodMovie.getImg());
            }
            /*此数据的查询条件*/
            vodMovie.setQueryKey(queryKey);
            vodMovie.setPlayPos(-1);//未曾播放过
            vodMovie.setDirector(JsonHelper.getAsString(itemObj, "vod_director"));
            vodMovie.setActor(JsonHelper.getAsString(itemObj, "vod_actor"));
            vodMovie.setYear(JsonHelper.getAsString(itemObj, "vod_year"));
            vodMovie.setScore(JsonHelper.getAsString(itemObj, "vod_score"));
            vodMovie.setDesc(JsonHelper.getAsString(itemObj, "vod_remarks"));

            vodMovie.setVideoNum(JsonHelper.getAsInt(itemObj, "vod_serial"));
            vodMovie.setVideoTotal(JsonHelper.getAsInt(itemObj, "vod_total"));
            return vodMovie;

        } catch (Exception e)
        {
            e.getMessage();
        }
        return null;
    }

    /**
     * Empty input returns null and leaves the previous list and total untouched.
     */
    public List<VodMovie> parse(String data, SearchParams searchParams)
    {
        if(TextUtils.isEmpty(data))
        {
          return null;
        }
        VodMovie vodMovie;
        String queryKey;

        JsonObject jobj = JsonHelper.getAsObject(data);
        /*数据从data字段开始*/
        JsonObject subObj = JsonHelper.getAsObject(jobj, "data");
        JsonArray itemArr = JsonHelper.getAsArray(subObj, "data_list");

        // The server-reported total is kept apart from the parsed items and may differ from their
        // count.
        totalCount = JsonHelper.getAsInt(subObj, "total_quantity");

        int cnt = itemArr == null ? 0 : itemArr.size();


        JsonElement itemElm;
        vodMovies = new ArrayList<>(cnt);
        // Every movie from one call shares the query key taken from searchParams.
        queryKey = searchParams.queryJson;
        for(int i = 0; i < cnt; ++i)
        {
            itemElm = itemArr.get(i);
            vodMovie = parseMovie(itemElm, queryKey);
            if(vodMovie != null)
            {
                vodMovies.add(vodMovie);
                vodMovie.toString();
            }
        }
        return vodMovies;
    }


    public int getTotalCount()
    {
        return totalCount;
    }

    public List<VodMovie> getVodMovies()
    {
      return vodMovies;
    }

    public void release()
    {
    }
  }
