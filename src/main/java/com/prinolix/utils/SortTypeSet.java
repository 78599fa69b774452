/*
 * NONE is -1, outside the range 1 to 4 used by the four time-based sort codes.
 */
package com.prinolix.utils;

public class SortTypeSet {
    public static final int NONE = -1;
    public static final int TIME_YEAR = 1;//年代降序排
    public static final int TIME_ADD = 2;//发片时间顺序排
    public static final int TIME_UPDATE = 3;//上新周期顺序排
    public static final int TIME_PUB = 4;//上映时间顺序排
}
