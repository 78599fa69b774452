/*
 * Sorts one recommendation response into home-page sections, tagging each movie with the query key
 * of its section. Keys are built by setting fields on the caller's SearchParams and calling
 * buildQueryJson, once per configured type id and once per special tag. A movie whose language or
 * class text contains a special tag gets a deep copy for each matching tag. The movie itself is
 * added once more when its type id is configured, and a movie matching neither is dropped.
 */
package com.prinolix.parsers;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rendara.utils.JsonHelper;
import com.prinolix.db.datas.VodMovie;

import dream.cr.R;

import valrilia.SearchParams;

import java.util.ArrayList;
import java.util.List;

import util.ObjectCopier;

public class RecommendMovieTagParser
{
    private static final String TAG = "RecommendMovieTagParser";

    /**
     * The deep copy lets one parsed movie sit in several sections, each with its own query key.
     */
    public static VodMovie copy(VodMovie vodMovie, String queryKey)
    {
        VodMovie copy = (VodMovie) ObjectCopier.copy(vodMovie);
        copy.setQueryKey(queryKey);
        return copy;
    }

    public static List<VodMovie> parse(Context ctx, String data, SearchParams params)
    {
      // Empty input returns null before params is touched.
      if(TextUtils.isEmpty(data))
      {
          return null;
      }

      Resources resources = ctx.getResources();
      /*解析类型*/
      String[] types = resources.getStringArray(R.array.home_page_ex_kind_type_id_arr);
      /*类型名称*/
      String[] snames = resources.getStringArray(R.array.home_page_ex_kind_ser_name_arr);

      // params is changed in place; after return it holds the recommendation topic name and the
      // last topic id set below.
      params.topicName = resources.getString(R.string.topic_ser_recommend);
      ArrayMap<String, String> queryKeys = new ArrayMap<>();
      int cnt = types.length;
      // Type ids map to keys built from the server names at the same index, so the two resource
      // arrays must line up.
      for(int i = 0; i < cnt; ++i)
      {
          params.topicId = snames[i];
          queryKeys.put(types[i], params.buildQueryJson());
      }

      // These tag strings serve both as map keys and as substrings to look for in a movie's
      // language or class text.
      String yyKind = resources.getString(R.string.home_kind_tag_yy_vod_lang);
      String  netflixKind = resources.getString(R.string.home_kind_tag_netflix_class);
      String  dsnKind = resources.getString(R.string.home_kind_tag_dsn_class);
       String dolbyKind = resources.getString(R.string.home_kind_tag_dolby_class);
      String bdxKind = resources.getString(R.string.home_kind_tag_bdx_class);


      params.topicId = resources.getString(R.string.kind_val_yy);
      queryKeys.put(yyKind, params.buildQueryJson());
      params.topicId = resources.getString(R.string.kind_val_netflix);
      queryKeys.put(netflixKind, params.buildQueryJson());
      params.topicId = resources.getString(R.string.kind_val_dsn);
      queryKeys.put(dsnKind, params.buildQueryJson());
      params.topicId = resources.getString(R.string.kind_val_dolby);
      queryKeys.put(dolbyKind, params.buildQueryJson());
      params.topicId = resources.getString(R.string.kind_val_bdx);
      queryKeys.put(bdxKind, params.buildQueryJson());


      VodMovie vodMovie;
      String queryKey = null;

      JsonObject jobj = JsonHelper.getAsObject(data);
      /*数据从data字段开始*/
      JsonObject subObj = JsonHelper.getAsObject(jobj, "data");
      JsonArray itemArr = JsonHelper.getAsArray(subObj, "data_list");

      int resCnt = itemArr == null ? 0 : itemArr.size();

      JsonElement itemElm;
      JsonObject movieObj;

      List<VodMovie> vodMovies = new ArrayList<>(resCnt);
      for(int i = 0; i < resCnt; ++i)
      {
          itemElm = itemArr.get(i);
          movieObj = itemElm.getAsJsonObject();
          // The queryKey passed here is whatever the previous item left behind, but each added
          // entry gets its key set explicitly below, so it never reaches the result.
          vodMovie = MovieTagParser.parseMovie(movieObj, queryKey);
          if(vodMovie != null)
          {
              String arg = vodMovie.getLang();
              // Matching is by substring: a language text of "A,B" matches the tag B.
              if(!TextUtils.isEmpty(arg) && arg.contains(yyKind))
              {
                  vodMovies.add(copy(vodMovie, queryKeys.get(yyKind)));
              }
              arg = vodMovie.getVClass();
              if(!TextUtils.isEmpty(arg))
              {
                  if(arg.contains(netflixKind))
                  {
                      vodMovies.add(copy(vodMovie, queryKeys.get(netflixKind)));
                  }
                  if(arg.contains(dsnKind))
                  {
                      vodMovies.add(copy(vodMovie, queryKeys.get(dsnKind)));
                  }
                  if(arg.contains(dolbyKind))
                  {
                      vodMovies.add(copy(vodMovie, queryKeys.get(dolbyKind)));
                  }
                  if(arg.contains(bdxKind))
                  {
                      vodMovies.add(copy(vodMovie, queryKeys.get(bdxKind)));
                  }
              }
              // Example: a movie of a configured type whose class text contains two tags yields
              // three entries, two copies and then the original.
              queryKey = queryKeys.get(vodMovie.getTypeId());
              if(!TextUtils.isEmpty(queryKey))
              {
                  vodMovie.setQueryKey(queryKey);
                  vodMovies.add(vodMovie);
              }
              vodMovie.toString();
          }
      }
      return vodMovies;
    }
}
