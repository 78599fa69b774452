/*
 * Builds and posts VOD API requests. Each public builder fills a params map from SearchParams and
 * hands it to getRawDatasStream. That method adds language and user credential fields, wraps them
 * with searchParams.method and a signed system block, and posts the JSON to a URL ending in the
 * given API method. The String variants read the response body through OKHttpUtils, while the
 * Stream variants return the ResponseBody itself. The builders keep no state of their own and read
 * the UsrInfo and HostUtil singletons at send time.
 */
package com.prinolix.cls;

import schema.SchemaLoader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rendara.data.UsrInfo;
import com.rendara.utils.CYUtil;
import com.rendara.utils.HostUtil;
import com.rendara.utils.OKHttpUtils;
import com.prinolix.cfgs.VodVoiceCfg;
import com.prinolix.utils.LangUtils;
import com.prinolix.utils.SortTypeSet;

import valrilia.SearchParams;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class VodTagFuns {
    private static final String TAG ="VodTagFuns";

    /**
     * number and page are always sent, and the other filters only when they are non-empty. The
     * type_id text must parse as an int, or parseInt throws.
     */
    public static String getListRawDatas(Context ctx, SearchParams searchParams){
        int pageNum = searchParams.pageNum;
        int pageSize = searchParams.pageSize;
        //列表参数
        String slugTypeId = searchParams.joinFilterValues("type_id");
        String slugYear = searchParams.joinFilterValues("year");
        String slugEarlierYear = searchParams.joinFilterValues("earlier_year");
        String slugTypeClass = searchParams.joinFilterValues("type_class");
        String slugVodLanguage = searchParams.joinFilterValues("vod_language");
        String slugArea = searchParams.joinFilterValues("area");

        HashMap<String, Object> params = new HashMap<>();
        params.put("number",  pageSize);
        params.put("page", pageNum);
        if(!TextUtils.isEmpty(slugTypeId))params.put("type_id",  Integer.parseInt(slugTypeId));
        // sortType is left out when sortBy equals SortTypeSet.NONE.
        int sortBy = searchParams.sortBy;
        if(SortTypeSet.NONE != sortBy)params.put("sortType",  sortBy);
        // earlier_year wins over year: with earlier_year 2000 and year 2010 both set, only
        // earlier_year 2000 is sent.
        if(!TextUtils.isEmpty(slugEarlierYear))params.put("earlier_year", slugEarlierYear);//早于（years）的年份
        else if(!TextUtils.isEmpty(slugYear))params.put("year", slugYear);
        if(!TextUtils.isEmpty(slugTypeClass))params.put("type_class",  slugTypeClass);
        if(!TextUtils.isEmpty(slugVodLanguage))params.put("vod_language",  slugVodLanguage);
        if(!TextUtils.isEmpty(slugArea))params.put("area",  slugArea);
        // recommend is sent only for a positive recommendType. Zero or a negative value leaves it
        // out.
        int recommendType = searchParams.recommendType;
        if(recommendType >0)params.put("recommend",  recommendType);

        return getRawDatas(ctx, searchParams, params, "getVideoList");
    }
    /**
     * Sends the same request as getRawDatasStream and reads the body into a String through
     * OKHttpUtils.
     */
    public static String getRawDatas(Context ctx, SearchParams searchParams, Map<String, Object> params, String vodApiMethod){
        return OKHttpUtils.getIns().getStrFromBody(getRawDatasStream(ctx, searchParams, params, vodApiMethod));
    }
    /**
     * The given params map is changed in place: system_lang and the credential fields are added to
     * it before it is nested under params, so each call needs its own map.
     */
    public static ResponseBody getRawDatasStream(Context ctx, SearchParams searchParams, Map<String, Object> params, String vodApiMethod){
        UsrInfo usrInfo = UsrInfo.Ins();
        // The body's method comes from searchParams.method, while the URL uses vodApiMethod. The
        // two are separate inputs.
        String method = searchParams.method;
        Map<String, Object> paramArr = new HashMap<>();
        paramArr.put("method", method);

        //region 参数体:
        //region 注入 语言参数
        String lang = searchParams.sysLanguage;
        // An explicit sysLanguage in searchParams wins. The system language is used only when it is
        // empty and exclusive is set, and system_lang is left out if both give nothing.
        if(TextUtils.isEmpty(lang) && searchParams.exclusive){
            lang = LangUtils.getSysLangParams(ctx);
        }
        if(!TextUtils.isEmpty(lang))params.put("system_lang", lang);
        //endregion

        params.put("client_id", usrInfo.getInfo("SER_ID"));
        params.put("password", usrInfo.getInfo("SER_PS"));
        params.put("device_id", usrInfo.getInfo("REG_SN"));
        params.put("hardware", usrInfo.getInfo("APP_HARDWARE"));
        params.put("sn", usrInfo.getInfo("REG_SN"));
        params.put("token", usrInfo.getInfo("SER_TOKEN"));
        //endregion

        paramArr.put("params", params);

        //region 系统参数：
        String[] sign = CYUtil.genVS(method);
        Map<String, Object> systemDatas = new HashMap<>();
        systemDatas.put("from", usrInfo.getAppID());
        systemDatas.put("sign", sign[0]);
        systemDatas.put("time", sign[1]);
        systemDatas.put("version", "V1");
        paramArr.put("system", systemDatas);
        //endregion

        String vodUrl = HostUtil.Ins().getCurVodHost();
        // The URL is the current VOD host, then the user's API path, then /mac/api/ and the method
        // name. For example, method getVideoList ends in /mac/api/getVideoList. An unset API path
        // adds nothing.
        String vodApiPath = usrInfo.getVodApiPath();
        String url = SchemaLoader.startBuilder(vodUrl).append(null == vodApiPath ? "" : vodApiPath)
                .append("/mac/api/").append(vodApiMethod)
                .toString()
                ;
        // The whole request is serialized once, with params and system nested in the top-level
        // object, and posted as JSON.
        String json = new Gson().toJson(paramArr);
        final ResponseBody responseBody  = OKHttpUtils.getIns().getJsonUrlStrBody(url, json);
        return responseBody  ;
    }

    /**
     * number, page, sortord and searchType are always sent. type_id, vod_language and searchValue
     * are sent only when non-empty.
     */
    public static String getSearchListRawDatas(Context ctx, SearchParams searchParams){
        HashMap<String, Object> params = new HashMap<>();
        //列表参数
        String slugTypeId = searchParams.joinFilterValues("type_id");
        if(!TextUtils.isEmpty(slugTypeId))params.put("type_id",  Integer.parseInt(slugTypeId));
        String slugVodLanguage = searchParams.joinFilterValues("vod_language");
        if(!TextUtils.isEmpty(slugVodLanguage))params.put("vod_language",  slugVodLanguage);
        params.put("number",  searchParams.pageSize);
        params.put("page",  searchParams.pageNum);
        params.put("sortord",  searchParams.sortOrder);
        params.put("searchType",  searchParams.searchBy);
        if(!TextUtils.isEmpty(searchParams.searchValue))params.put("searchValue",  searchParams.searchValue);
        return getRawDatas(ctx, searchParams, params, "videoSearch");
    }

    /**
     * Only type_id is sent, and only when present. With an empty filter, getTypeTags gets nothing
     * beyond the language and credential fields.
     */
    public static String getTagsRawDatas(Context ctx, SearchParams searchParams) {
        HashMap<String, Object> params = new HashMap<>();
        //列表参数
        String slugTypeId = searchParams.joinFilterValues("type_id");
        if(!TextUtils.isEmpty(slugTypeId))params.put("type_id",  Integer.parseInt(slugTypeId));
        return getRawDatas(ctx, searchParams, params, "getTypeTags");
    }

    /**
     * Topic movies and topic lists both post to videoTopic. This one sends topic_id, while
     * getTopicsRawDatasStream sends topic_remarks and topic_type.
     */
    public static ResponseBody getTopicMoviesRawDatasStream(Context ctx, SearchParams searchParams){
        HashMap<String, Object> params = new HashMap<>();
        // The topic ids are sent as the text of topicIds. They are left out only
        // when that text is empty.
        String subjectId = searchParams.topicIds.toString();
        if(subjectId.length() >0)params.put("topic_id",  subjectId);
        return getRawDatasStream(ctx, searchParams, params, "videoTopic");
    }

    public static String getTopicMoviesRawDatas(Context ctx, SearchParams searchParams){
        return OKHttpUtils.getIns().getStrFromBody(getTopicMoviesRawDatasStream(ctx, searchParams));
    }

    public static ResponseBody getTopicsRawDatasStream(Context ctx, SearchParams searchParams){
        HashMap<String, Object> params = new HashMap<>();
        String remarks = searchParams.topicRemarks;
        String subjectType = searchParams.topicType;
        // Each of topic_remarks and topic_type is sent only when it is non-empty.
        if(!TextUtils.isEmpty(remarks))params.put("topic_remarks",  remarks);
        if(!TextUtils.isEmpty(subjectType))params.put("topic_type",  subjectType);

        return getRawDatasStream(ctx, searchParams, params, "videoTopic");
    }

    public static String getTopicsRawDatas(Context ctx, SearchParams searchParams){
        return OKHttpUtils.getIns().getStrFromBody(getTopicsRawDatasStream(ctx, searchParams));
    }


    /**
     * vod_id is always sent here, even when it is zero.
     */
    public static String getVideosRawDatas(Context ctx, SearchParams searchParams){
        HashMap<String, Object> params = new HashMap<>();
        params.put("vod_id",  searchParams.vodId);
        return getRawDatas(ctx, searchParams, params, "getVideoDetails");
    }

    public static String getVoiceListRawDatas(Context ctx, SearchParams searchParams){
        return OKHttpUtils.getIns().getStrFromBody(getVoiceListRawDatasStream(ctx, searchParams));
    }

    /**
     * Returns null without any network call when searchParams has no voiceCfg.
     */
    public static ResponseBody getVoiceListRawDatasStream(Context ctx, SearchParams searchParams){
        VodVoiceCfg voiceCfg = searchParams.voiceCfg;
        if(null== voiceCfg)return null;

        HashMap<String, Object> params = new HashMap<>();
        //列表参数
        String slugTypeId = searchParams.joinFilterValues("type_id");
        if(!TextUtils.isEmpty(slugTypeId))params.put("type_id",  Integer.parseInt(slugTypeId));
        // A vod_id of zero or below is left out, and so are an empty vod_name and empty name
        // fields from voiceCfg.
        int vid = searchParams.vodId ;
        if(vid > 0)params.put("vod_id",  vid);
        String word = searchParams.vodName;
        if(!TextUtils.isEmpty(word))params.put("vod_name",  word);

        String searchName = voiceCfg.getSearchName();
        if(!TextUtils.isEmpty(searchName))params.put("search_name",  searchName);
        String searchNameDirectorActor = voiceCfg.getSearchNameDirectorActor();
        if(!TextUtils.isEmpty(searchNameDirectorActor))params.put("search_name_director_actor",  searchNameDirectorActor);
        // Paging, sortord and requestType are always sent. requestType comes from voiceCfg, so a
        // config that was reset asks for VoiceReqType.Search.
        params.put("number",  searchParams.pageSize);
        params.put("page",  searchParams.pageNum);
        params.put("sortord",  searchParams.sortOrder);
        params.put("requestType",  voiceCfg.getVoiceRequestType());
        return getRawDatasStream(ctx, searchParams, params, "voiceSearch");
    }
}
