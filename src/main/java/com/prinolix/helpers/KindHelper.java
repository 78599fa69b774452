/*
 * Builds and holds, through the Ins singleton, the filter options for the home page's video kinds:
 * the top-level kinds, each kind's sub-classes, areas and languages, and a fixed list of recent
 * years. init reads parallel resource arrays of type ids, server names and UI names, and looks
 * each id up through VodTagDBMgr. It then fills every cache from the kind's own class, area and
 * language lists. Each cached entry is a VodKind that carries a JSON field name and value
 * alongside its display name. Getters return deep copies, except getPKind, and give empty results
 * until init has run.
 */
package com.prinolix.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodKind;

import dream.cr.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import util.ObjectCopier;

public class KindHelper
{
    private final static String TAG = "KindHelper";

    /**
     * Number of explicit years in yearsCache; one more entry for earlier years is added after
     * them, giving ten entries.
     */
    private final int yearCount = 9;

    /**
     * Top-level kinds in resource order, holding only the ids that the database lookup found.
     */
    private List<VodKind> pVodKinds;
    /**
     * Sub-class lists keyed by the parent kind's server name; the area and language maps below use
     * the same key.
     */
    private ArrayMap<String, List<VodKind>> cKindCacheMap;
    private ArrayMap<String, List<VodKind>> areaCacheMap;
    private ArrayMap<String, List<VodKind>> langCacheMap;
    /*年代*/
    private List<VodKind> yearsCache;

    private static KindHelper ins;
    /**
     * Lazily creates the shared instance with double-checked locking; after release clears the
     * reference, the next call builds a new, empty helper that needs init again.
     */
    public static KindHelper Ins()
    {
        if(ins == null)
        {
            synchronized (KindHelper.class)
            {
                if(ins == null)
                {
                    ins = new KindHelper();
                }
            }
        }
        return ins;
    }

    public KindHelper()
    {
        cKindCacheMap = new ArrayMap<>();
        areaCacheMap = new ArrayMap<>();
        langCacheMap = new ArrayMap<>();
        yearsCache = new ArrayList<>(10);
        pVodKinds = new ArrayList<>();
    }

    /**
     * Returns deep copies made with ObjectCopier so callers can change status flags without
     * touching the cache; an empty or unknown kindName gives a new empty list, never null.
     */
    public List<VodKind> getAreaCache(String kindName)
    {
        List<VodKind> areaCache = null;
        if(!TextUtils.isEmpty(kindName))
        {
            // The map is keyed by the kind's name (see initAreaCache),
            // so callers must pass that name.
            areaCache = areaCacheMap.get(kindName);
        }
        if(areaCache == null)
        {
            return new ArrayList<>();
        }
        int cSize = areaCache.size();
        List<VodKind> copyCache = new ArrayList<>(cSize);
        for(int i = 0; i < cSize; ++i)
        {
            copyCache.add((VodKind) ObjectCopier.copy(areaCache.get(i)));
        }
        return copyCache;
    }

    /**
     * Uses the same copy-on-read rule as getAreaCache, for the sub-class list of the kind with
     * that server name.
     */
    public List<VodKind> getCKinds(String kindName)
    {
        List<VodKind> cKinds = null;
        if(!TextUtils.isEmpty(kindName))
        {
            cKinds = cKindCacheMap.get(kindName);
        }

        if(cKinds == null)
        {
            return new ArrayList<>();
        }
        int cSize = cKinds.size();
        List<VodKind> cacheCopy = new ArrayList<>(cSize);
        for(int i = 0; i < cSize; ++i)
        {
            cacheCopy.add((VodKind) ObjectCopier.copy(cKinds.get(i)));
        }
        return cacheCopy;
    }

    /**
     * Uses the same copy-on-read rule as getAreaCache, for the kind's language entries.
     */
    public List<VodKind> getLangCache(String kindName)
    {
        List<VodKind> langCache = null;
        if(!TextUtils.isEmpty(kindName))
        {
            langCache = langCacheMap.get(kindName);
        }
        if(langCache == null)
        {
            return new ArrayList<>();
        }
        int cSize = langCache.size();
        List<VodKind> copyCache = new ArrayList<>(cSize);
        for(int i = 0; i < cSize; ++i)
        {
            copyCache.add((VodKind) ObjectCopier.copy(langCache.get(i)));
        }
        return copyCache;
    }

    /**
     * Linear search by type id that returns the cached object itself, not a copy, so changes made
     * through it are seen by later callers; gives null when no loaded kind matches.
     */
    public VodKind getPKind(String typeId)
    {
        int gSize = pVodKinds.size();
        for(int i = 0; i < gSize; ++i)
        {
            VodKind vodKind = pVodKinds.get(i);
            if(vodKind.getTypeId().equals(typeId))
            {
                return vodKind;
            }
        }
        return null;
    }

    /**
     * Copies every top-level kind in load order; the list is empty before init.
     */
    public List<VodKind> getPKinds()
    {
        int gSize = pVodKinds.size();
        List<VodKind> vodKinds = new ArrayList<>(gSize);
        for(int i = 0; i < gSize; ++i)
        {
            vodKinds.add((VodKind) ObjectCopier.copy(pVodKinds.get(i)));
        }
        return vodKinds;
    }

    /**
     * Returns copies of the year entries, newest first, with the earlier-years entry last.
     */
    public List<VodKind> getYearsCache()
    {
        int ySize = yearsCache.size();
        List<VodKind> years = new ArrayList<>(ySize);
        for(int i = 0; i < ySize; ++i)
        {
            years.add((VodKind) ObjectCopier.copy(yearsCache.get(i)));
        }
        return years;
    }

    public void init(Context context)
    {
        // Clearing first lets init run again without duplicating entries.
        pVodKinds.clear();
        cKindCacheMap.clear();
        areaCacheMap.clear();
        langCacheMap.clear();
        yearsCache.clear();

        Resources res = context.getResources();
        String[] preIds = res.getStringArray(R.array.home_page_ex_kind_type_id_arr);
        String[] uiNames = res.getStringArray(R.array.home_page_ex_kind_ui_name_arr);
        String[] serNames = res.getStringArray(R.array.home_page_ex_kind_ser_name_arr);

        // uiNames and serNames are indexed in step with preIds, so they must be at least as long.
        int count = preIds.length;
        VodKind vodKind;
        VodTagDBMgr tagMgr = VodTagDBMgr.Ins();
        for(int i = 0; i < count; ++i)
        {
            // Ids the database does not know are skipped, and so get no sub-class, area or
            // language lists either.
            vodKind = tagMgr.queryKindForTypeId(preIds[i]);
            if(vodKind == null)
            {
                continue;
            }
            // Server and UI names from resources override those in the database record.
            vodKind.setName(serNames[i]);
            vodKind.setUiName(uiNames[i]);
            vodKind.setStatus(2);
            vodKind.setJsonFieldName("type_id");
            // A top-level kind is selected by its own type id.
            vodKind.setJsonFieldValue(vodKind.getTypeId());
            pVodKinds.add(vodKind);

            // The full id and name arrays are passed, including kinds skipped above, so a
            // sub-class can still be matched to any configured kind.
            initCKindCache(context, vodKind, preIds, serNames);
            initAreaCache(context, vodKind);
            initLangCache(context, vodKind);
        }

        // Years are built once per init and do not depend on the kinds.
        initYearCache(context);
    }

    /**
     * Turns the kind's area names into entries filtered by the area field, pairing translated
     * names by index; an area without a translation shows its raw name.
     */
    public void initAreaCache(Context context, VodKind vodKind)
    {
        String[] areas = vodKind.makeAreas();
        String[] uiAreas = vodKind.makeAreaTrans();

        int areaCount = areas == null ? 0 : areas.length;
        int uiAreaCnt = uiAreas == null ? 0 : uiAreas.length;

        List<VodKind> vodAreas = new ArrayList<>(areaCount);
        VodKind areaKind;
        String uiName;
        for(int i = 0; i < areaCount; ++i)
        {
            areaKind = new VodKind();
            areaKind.setName(areas[i]);
            // With areas [a, b, c] and translations [x, y], the UI names come out as x, y, c.
            uiName = i < uiAreaCnt ? uiAreas[i] : areaKind.getName();
            areaKind.setUiName(uiName);
            areaKind.setJsonFieldName("area");
            areaKind.setJsonFieldValue(areaKind.getName());
            areaKind.setStatus(2);
            vodAreas.add(areaKind);
        }
        // The new list replaces any earlier one stored under the same kind name.
        areaCacheMap.put(vodKind.getName(), vodAreas);
    }

    /*
    name 就是 class 的中文显示
     */
    public void initCKindCache(Context context, VodKind vodKind, String[] preIds, String[] serNames)
    {
        int preCount = preIds.length;
        List<VodKind> vodCKinds = new ArrayList<>();
        //动作，爱情，
        String[] classes = vodKind.makeClassNames();
        String[] classUis = vodKind.makeClassNameTrans();

        int classCount = classes == null ? 0 : classes.length;
        int classUiCnt = classUis == null ? 0 : classUis.length;

        String name = vodKind.getName();
        String typeId = vodKind.getTypeId();

        VodKind cKind;
        String jsonValue;
        String jsonField;
        for(int i = 0; i < classCount; ++i)
        {
            cKind = new VodKind();
            jsonValue = classes[i];
            jsonField = null;
            // A class whose name equals a configured kind's server name is selected by that kind's
            // type id instead of by class, and the first match wins. For example, with serNames
            // [A, B] and preIds [1, 2], class B gets type_id = 2 while class C gets type_class =
            // C.
            for(int x = 0; x < preCount; ++x)
            {
                if(serNames[x].equals(jsonValue))
                {
                    jsonField = "type_id";
                    jsonValue = preIds[x];
                    break;
                }
            }
            /*他的类型是小类型，他要依赖大类型*/
            if(jsonField == null)
            {
                jsonField = "type_class";
            }
            // Each sub-class records its parent's name and type id.
            cKind.setPName(name);
            cKind.setPTypeId(typeId);
            cKind.setStatus(2);
            cKind.setName(classes[i]);
            // As with areas, a class without a translation at its index shows its raw name.
            cKind.setUiName(i < classUiCnt ? classUis[i] : cKind.getName());
            vodKind.toString();
            cKind.setJsonFieldName(jsonField);
            cKind.setJsonFieldValue(jsonValue);
            vodCKinds.add(cKind);
        }
        // Stored under the parent's name, replacing any list that a same-named kind put there
        // before.
        cKindCacheMap.put(name, vodCKinds);
    }

    public void initLangCache(Context context, VodKind vodKind)
    {
        String[] langs = vodKind.makeLangs();
        String[] uiLangs = vodKind.makeLangTrans();

        int langCount = langs == null ? 0 : langs.length;
        int uiLangCnt = uiLangs == null ? 0 : uiLangs.length;
        List<VodKind> langKinds = new ArrayList<>(langCount);
        VodKind langKind;
        String uiName;
        for(int i = 0; i < langCount; ++i)
        {
            langKind = new VodKind();
            langKind.setName(langs[i]);
            uiName = i < uiLangCnt ? uiLangs[i] : langKind.getName();
            langKind.setUiName(uiName);
            langKind.setJsonFieldName("vod_language");
            langKind.setJsonFieldValue(langKind.getName());
            langKind.setStatus(2);
            langKinds.add(langKind);
        }
        langCacheMap.put(vodKind.getName(), langKinds);
    }

    public void initYearCache(Context context)
    {
        // Years count down from the current calendar year in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        String name;
        VodKind vodKind;
        // With current year Y, this adds Y, Y-1, ... Y-8 as strings, each filtered by the year
        // field.
        for(int i = 0; i < yearCount; ++i)
        {
            name = String.valueOf(year - i);
            vodKind = new VodKind();
            vodKind.setName(name);
            vodKind.setUiName(name);
            vodKind.setJsonFieldName("year");
            vodKind.setJsonFieldValue(name);
            vodKind.setStatus(2);
            yearsCache.add(vodKind);
        }
        /*增加更早的年份*/
        name = context.getString(R.string.gz);
        vodKind = new VodKind();
        vodKind.setName(name);
        vodKind.setUiName(name);
        vodKind.setJsonFieldName("earlier_year");
        // The earlier-years entry carries the oldest listed year as its value, Y-8 in the example.
        // Reading index yearCount - 1 relies on the list having been cleared just before, as init
        // does.
        vodKind.setJsonFieldValue(yearsCache.get(yearCount - 1).getJsonFieldValue());
        vodKind.setStatus(2);
        yearsCache.add(vodKind);
    }

    /**
     * Empties only the sub-class map and drops the shared reference; the next Ins() returns a new
     * helper whose caches stay empty until init.
     */
    public void release()
    {
        cKindCacheMap.clear();
        cKindCacheMap = null;
        ins = null;
    }

    /**
     * Tells whether the kind is one of the top-level kinds; matching goes through List.contains
     * and so uses VodKind.equals, and null gives false.
     */
    public boolean kindFromSer(VodKind vodKind)
    {
        if(vodKind == null)
        {
            return false;
        }
        if(pVodKinds.contains(vodKind))
        {
            return true;
        }
        return false;
    }
}
