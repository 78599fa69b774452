/*
 * Holds the voice-search inputs: a request type, title text and director or actor text. fillFields
 * loads them from a JSON string, makeQueryKey writes them back as JSON, and reset restores the
 * defaults.
 */
package com.prinolix.cfgs;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinolix.utils.VoiceReqType;
import com.rendara.utils.JsonHelper;

import java.util.HashMap;

public class VodVoiceCfg {
    private String searchName="";//搜索片名

    private String searchNameDirectorActor="";//搜索导演或演员

    /**
     * Starts as VoiceReqType.Search, and reset sets it back to that value.
     */
    private  int voiceRequestType= VoiceReqType.Search;

    public String getSearchName() {
        return searchName;
    }

    public String getSearchNameDirectorActor() {
        return searchNameDirectorActor;
    }

    public int getVoiceRequestType() {
        return voiceRequestType;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    /**
     * Empty or null input leaves every field unchanged. Otherwise all three fields are overwritten
     * with whatever JsonHelper returns for their keys, so a key absent from the JSON still
     * replaces the current value.
     */
    public void fillFields(String cfgJSon) {
        if(TextUtils.isEmpty(cfgJSon)) {
            return;
        }
        JsonObject jsonObject = JsonHelper.getAsObject(cfgJSon);
        voiceRequestType = JsonHelper.getAsInt(jsonObject,"requestType" );
        searchName = JsonHelper.getAsString(jsonObject, "search_name");
        searchNameDirectorActor = JsonHelper.getAsString(jsonObject, "search_name_director_actor");
    }

    /**
     * requestType is always included, and each name only when it is non-empty. For example, type
     * Search with title text and no director text gives a JSON object with only requestType and
     * search_name.
     */
    public String makeQueryKey(){
        HashMap<String, Object> searchParams = new HashMap<>();
        searchParams.put("requestType", voiceRequestType);
        if(!TextUtils.isEmpty(searchName))searchParams.put("search_name", searchName);
        if(!TextUtils.isEmpty(searchNameDirectorActor))searchParams.put("search_name_director_actor", searchNameDirectorActor);

        return new Gson().toJson(searchParams);
    }

    public void setSearchNameDirectorActor(String searchNameDirectorActor) {
        this.searchNameDirectorActor = searchNameDirectorActor;
    }

    public void setVoiceRequestType(int voiceRequestType) {
        this.voiceRequestType = voiceRequestType;
    }

    public void reset() {
        voiceRequestType = VoiceReqType.Search;
        searchNameDirectorActor="";
        searchName="";
    }
}
