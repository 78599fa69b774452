/*
 * Key names for the JSON fields of video entries and filters. TYPE_AREA and TYPE_YEAR share the
 * values area and year with GroupSet.COUNTRY and GroupSet.YEAR.
 */
package com.prinolix.utils;

public class JsonFieldSet {
    public static final String VOD_ID = "vod_id";
    public static final String VOD_NAME = "vod_name";

    public static final String TYPE_ID = "type_id";
    public static final String TYPE_AREA = "area";
    public static final String TYPE_CLASS = "type_class";
    public static final String TYPE_YEAR = "year";
    public static final String TYPE_EARLIER_YEAR = "earlier_year";
    public static final String TYPE_VOD_LANGUAGE = "vod_language";
    public static final String SEARCH_NAME = "search_name";
    public static final String SEARCH_NAME_DIRECTOR_ACTOR = "search_name_director_actor";

    /**
     * Upper-case keys for a voice handler's status, current position and total.
     */
    public static final String VOICE_HANDLER_STATUS = "VOICE_HANDLER_STATUS";
    public static final String VOICE_HANDLER_CUR_POS = "VOICE_HANDLER_CUR_POS";
    public static final String VOICE_HANDLER_TOTAL = "VOICE_HANDLER_TOTAL";
}
