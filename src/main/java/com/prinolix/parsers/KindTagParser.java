/*
 * Turns the kind-list response into top-level VodKind objects, one for each entry of
 * data.primary_label that has a non-empty typeName and a type_extend object. Each kind gets the
 * default parent from GroupSet, its id and sort order, and the raw class, area and language
 * strings. For each of those three it also gets a comma-joined list of names in the system
 * language. parseTran picks the name for the language tag and falls back to the zh entry.
 */
package com.prinolix.parsers;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendara.utils.JsonHelper;
import com.prinolix.db.datas.VodKind;
import com.prinolix.utils.GroupSet;
import com.prinolix.utils.LangUtils;

import java.util.ArrayList;
import java.util.List;

public class KindTagParser
{
    private final static String TAG = "KindTagParser";

    public KindTagParser()
    {
    }

    public static List<VodKind> parse(Context context, String data)
    {
        // Empty input gives an empty list, not null.
        if(TextUtils.isEmpty(data))
        {
            return new ArrayList<>();
        }
        JsonObject jobj = JsonHelper.getAsObject(data);
        JsonObject globeObj = JsonHelper.getAsObject(jobj, "data");
        JsonArray  mainArr = JsonHelper.getAsArray(globeObj, "primary_label");
        List<VodKind> vodKinds;

        VodKind vodKind;
        JsonObject kindObj;
        JsonObject typeExtObj;
        StringBuilder sb = new StringBuilder();

        // A missing array gives zero iterations and an empty result.
        int kindCnt = mainArr == null ? 0 : mainArr.size();

        vodKinds = new ArrayList<>(kindCnt);
        String typeName;
        /*系统语言*/
        String sysLangTag = LangUtils.getSysLangParams(context);
        for(int i = 0; i < kindCnt; ++i)
        {
            kindObj = mainArr.get(i).getAsJsonObject();
            typeName = JsonHelper.getAsString(kindObj, "typeName");
            if(TextUtils.isEmpty(typeName))
            {
                continue;
            }
            /*类型扩展信息*/
            typeExtObj = JsonHelper.getAsObject(kindObj, "type_extend");
            if(typeExtObj == null)
            {
                continue;
            }
            vodKind = new VodKind();
            vodKind.setPTypeId(GroupSet.DEF_P_TYPE_ID);
            vodKind.setPName(GroupSet.DEF_P_NAME);
            vodKind.setName(typeName);
            // type_id is read as a number and stored as its decimal string.
            vodKind.setTypeId(String.valueOf(JsonHelper.getAsInt(kindObj, "type_id")));
            vodKind.setSort(JsonHelper.getAsInt(kindObj, "type_sort"));
            vodKind.setClassName(JsonHelper.getAsString(typeExtObj, "class"));
            vodKind.setArea(JsonHelper.getAsString(typeExtObj , "area"));
            vodKind.setLang(JsonHelper.getAsString(typeExtObj , "lang"));
            JsonArray  classAllArr = JsonHelper.getAsArray(typeExtObj, "class_all");
            JsonArray areaAllArr = JsonHelper.getAsArray(typeExtObj, "area_all");
            JsonArray langAllArr = JsonHelper.getAsArray(typeExtObj, "lang_all");
            int classAllCnt = classAllArr == null ? 0 : classAllArr.size();
            int areaAllCnt  = areaAllArr  == null ? 0 : areaAllArr .size();
            int langAllCnt  = langAllArr  == null ? 0 : langAllArr .size();
            // One builder is reused for all three lists, so it is reset before each one.
            sb.setLength(0);
            if(classAllCnt > 0)
            {
                /*该类下面含有的多个子类*/
                sb.append(parseTran(classAllArr.get(0).getAsJsonObject(), sysLangTag));
            }
            for(int m = 1; m < classAllCnt; ++m)
            {
                sb.append(",").append(parseTran(classAllArr.get(m).getAsJsonObject(), sysLangTag));
            }
            // Example: class_all [{en: X, zh: P}, {zh: Q}] with tag en gives "X,Q"; when class_all
            // has no entries, the raw class string is used instead.
            vodKind.setClassNameTran(classAllCnt > 0 ? sb.toString() : vodKind.getClassName());
            /*地区*/
            sb.setLength(0);
            if(areaAllCnt > 0)
            {
                sb.append(parseTran(areaAllArr.get(0).getAsJsonObject(), sysLangTag));
            }
            for(int m = 1; m < areaAllCnt; ++m)
            {
                sb.append(",").append(parseTran(areaAllArr.get(m).getAsJsonObject(), sysLangTag));
            }
            // Area follows the same rule, falling back to the raw area string.
            vodKind.setAreaTran(areaAllCnt > 0 ? sb.toString() : vodKind.getArea());
            /*语言*/
            sb.setLength(0);
            if(langAllCnt > 0)
            {
                sb.append(parseTran(langAllArr.get(0).getAsJsonObject(), sysLangTag));
            }
            for(int m = 1; m < langAllCnt; ++m)
            {
                sb.append(",").append(parseTran(langAllArr.get(m).getAsJsonObject(), sysLangTag));
            }
            // Language follows the same rule, falling back to the raw lang string.
            vodKind.setLangTran(langAllCnt > 0 ? sb.toString() : vodKind.getLang());
            vodKinds.add(vodKind);
        }
        return vodKinds;
    }

    private static String parseTran(JsonObject jobj, String langTag)
    {
        String tran = null;
        // Returns the value under the language tag when present, otherwise the zh value.
        if(jobj.has(langTag))
        {
            tran = jobj.get(langTag).getAsString();
        } else/*回退到中文*/
        {
            tran = jobj.get("zh").getAsString();
        }
        return tran;
    }
}
