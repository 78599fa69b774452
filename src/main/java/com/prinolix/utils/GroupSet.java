/*
 * String keys for the search, filter and sort options on video lists. Several values reuse JSON
 * field names: COUNTRY is area, matching JsonFieldSet.TYPE_AREA, and SEARCH_NAME and
 * SEARCH_NAME_DIRECTOR_ACTOR equal their JsonFieldSet counterparts.
 */
package com.prinolix.utils;

public class GroupSet {

    /*--------------------------------Search or Filter------------------------------*/
    public static final String ALL_KIND = "ALL_KIND";//全部
    public static final String TOP_KIND = "TOP_KIND";//全部


    /**
     * The decimal text of Integer.MAX_VALUE, 2147483647; DEF_P_NAME holds the same string, so the
     * two compare equal.
     */
    public static final String DEF_P_TYPE_ID = String.valueOf(Integer.MAX_VALUE);
    public static final String DEF_P_NAME = DEF_P_TYPE_ID;

    public static final String SEARCH_NAME = "search_name";//搜索
    public static final String SEARCH_NAME_DIRECTOR_ACTOR = "search_name_director_actor";//搜索

    public static final String LETTER = "letter";//初始字母
    public static final String YEAR = "year";//发行时间
    public static final String COUNTRY = "area";//国家
    public static final String UPDATED_AT = "updated_at";//更新

    /*--------------------------------Sort------------------------------*/

    public static final String NEWEST_AT = "newest_at";//最新上映
    public static final String NAME = "name";//名称
    public static final String NAME_LEN = "name_len";//字符长度
    public static final String HIT = "hit";//热度
    public static final String DIRECTOR = "director";//导演
    public static final String ACTOR = "actor";//演员
}
