/*
 * Flattens a topic response, a data array of topics each with topic_id, topic_name and data_list,
 * into one list of movies in topic order. For each topic it writes the id and name into params and
 * builds a query key that every movie of that topic carries.
 */
package com.prinolix.parsers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rendara.utils.JsonHelper;
import com.prinolix.db.datas.VodMovie;

import valrilia.SearchParams;

import java.util.ArrayList;
import java.util.List;

public class TopicMovieTagParser
{
    private final static String TAG = "TopicMovieTagParser";

    public TopicMovieTagParser(){}

    public static List<VodMovie> parse(String data, SearchParams params)
    {
      /*已经包含名称和id，直接拿去用即可*/
      List<VodMovie> vodMovies = new ArrayList<>();

      VodMovie vodMovie;
      String queryKey;
      /*电影分区标签*/
      JsonObject jobj = JsonHelper.getAsObject(data);
      JsonArray  mainArray = JsonHelper.getAsArray(jobj, "data");
      int pSize = mainArray == null ? 0 : mainArray.size();

      JsonObject topicObj;
      JsonArray itemArr;

      String topicId;
      String topicName;

      int topicSize;
      for(int i = 0; i < pSize; ++i)
      {
        topicObj = mainArray.get(i).getAsJsonObject();
        topicId = JsonHelper.getAsString(topicObj, "topic_id");
        topicName = JsonHelper.getAsString(topicObj, "topic_name");
        itemArr = JsonHelper.getAsArray(topicObj, "data_list");
        topicSize = itemArr == null ? 0 : itemArr.size();
        // params is changed in place and, after return, holds the last topic's id and name.
        params.topicId = topicId;
        params.topicName = topicName;
        queryKey = params.buildQueryJson();

        // Topics with no items add nothing, even though their key was built.
        if(topicSize == 0)
        {
          continue;
        }
        for(int k = 0; k < topicSize; ++k)
        {
            JsonElement item = itemArr.get(k);
            // Items that fail to parse are skipped.
            vodMovie = MovieTagParser.parseMovie(item, queryKey);
            if(vodMovie != null)
            {
                vodMovies.add(vodMovie);
            }
        }
      }
      return vodMovies;
    }
}
