package com.prinolix.constant;

/**
 * Kinds of tag shown in the filter UI.
 */
public class VodTagKindType {
    /**
     * 分类 aka 类型
     */
    public static final int TYPE_TAG = 0;
    /**
     * 条件筛选，比如年代，剧情
     */
    public static final int TYPE_CONDITION = 1;
    /**
     * 排序，比如 按上新时间排序
     */
    public static final int TYPE_ORDERBY = 2;
}
