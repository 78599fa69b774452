/*
 * TYPE_NONE is -1; codes 1 and 2 order by name length, descending and ascending.
 */
package com.prinolix.utils;

public class SearchSortTypeSet {
    public static final int TYPE_NONE = -1;
    public static final int TYPE_NAME_LEN_DESC = 1;//名字长度降序
    public static final int TYPE_NAME_LEN_ASC = 2;//名字长度升序
}
