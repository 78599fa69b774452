/*
 * Describes one category or filter entry for video listings. It holds its own and parent type ids
 * and names, comma-separated class, area and language lists with matching translated lists, status
 * values, layout and resource ids, and the json field name and value it stands for. It implements
 * IPresenterRow so a leanback Presenter can be attached for display, and Parcelable so it can pass
 * between Android components. A separate synchronized map collects extra filter key/value pairs
 * through addOrDelGroupParams and copies them into a SearchParams in restoreGroupParamsToCfg.
 */
package com.prinolix.db.datas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.leanback.widget.Presenter;

import com.models.vod.datas.IPresenterRow;

import valrilia.SearchParams;

import java.util.Map;

public class VodKind implements Parcelable,IPresenterRow {
    private static final String TAG = "VodKind";
    /**
     * Attached through setPresenter and read by getPresenter; it is not written to the parcel, so
     * a copy rebuilt from a parcel has null here.
     */
    private Presenter presenter;
    private Long id;

    private int sort;
    private String name;
    private String typeId;
    private String pTypeId;
    private String pName;
    private String className;
    private String area;
    private String lang;
    private String classNameTran;
    private String areaTran;
    private String langTran;
    private int status;

    /**
     * Starts at 2 rather than 0; the 12-argument and no-argument constructors keep that default,
     * while the Parcel constructor overwrites it with the stored value.
     */
    private int oldSatus = 2;
    private String uiName;
    private String jsonFieldName;
    private String jsonFieldValue;
    //ui呈现类型
    private int contentLayoutType = 1;
    private int presenterLayoutId;
    private int bgResId;
    private int iconResId;
    /**
     * Stored in the parcel as a single byte, 1 for true and 0 for false.
     */
    private  boolean noWithChild;

    /**
     * Ignores a null or empty key. An empty or null value removes the key, and any other value
     * adds it or replaces the old one: adding ("area","x") then ("area","") leaves the map without
     * "area". Synchronized on this object, the same lock restoreGroupParamsToCfg takes, so the two
     * never run against the map at once.
     */
    public synchronized void addOrDelGroupParams(String key,String value){
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            exJsonFieldMap.remove(key);
        } else {
            exJsonFieldMap.put(key, value);
        }
    }

    /**
     * Declared below the method that uses it, but field initializers run before any constructor
     * body, so the map exists for every instance. It is not parceled, so a copy rebuilt from a
     * parcel starts with it empty; toString prints it.
     */
    private ArrayMap<String,String> exJsonFieldMap = new ArrayMap<>();

    /**
     * Two kinds match only when this object's pTypeId, pName, jsonFieldName and jsonFieldValue are
     * all non-empty and each equals the other's; name, typeId, sort and the rest are ignored. If
     * any of the four is null or empty on this side the answer is false, even against itself. For
     * a non-VodKind argument, including null, Object.equals is used, which gives false since the
     * argument cannot be this instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VodKind) {
            VodKind other = (VodKind) obj;
            return !TextUtils.isEmpty(pTypeId) && !TextUtils.isEmpty(pName) && !TextUtils.isEmpty(jsonFieldName) &&!TextUtils.isEmpty(jsonFieldValue)
                   && pTypeId.equals(other.getPTypeId()) && pName.equals(other.getPName()) && jsonFieldName.equals(other.getJsonFieldName())
                    && jsonFieldValue.equals(other.getJsonFieldValue());
        } else {
            return  super.equals(obj);
        }
    }

    /**
     * Each make method returns null, not an empty array, when its source string is null or empty.
     * Otherwise it splits on commas with no trimming: area "a,b" gives ["a","b"], and "a,,b" keeps
     * an empty middle item.
     */
    public String[] makeAreaTrans() {
        return  TextUtils.isEmpty(areaTran) ? null : areaTran.split(",");
    }

    public String[] makeAreas() {
        return  TextUtils.isEmpty(area) ? null : area.split(",");
    }

    public String[] makeClassNameTrans() {
        return TextUtils.isEmpty(classNameTran) ? null : classNameTran.split(",");
    }

    public String[] makeClassNames() {
       return TextUtils.isEmpty(className) ? null : className.split(",");
    }

    public String[] makeLangTrans() {
        return  TextUtils.isEmpty(langTran) ? null : langTran.split(",");
    }

    public String[] makeLangs() {
        return TextUtils.isEmpty(lang) ? null : lang.split(",");
    }


    /**
     * Passes every stored pair to params.addFilterValue in the map's iteration order and leaves
     * the map itself unchanged. With an empty map params is never touched, so a null argument
     * fails only when at least one pair exists.
     */
    public synchronized void restoreGroupParamsToCfg(SearchParams params) {
        for (Map.Entry<String, String> next : exJsonFieldMap.entrySet()) {
            params.addFilterValue(next.getKey(),next.getValue());
        }
    }

    @Override
    public String toString() {
        return "VodKind{" +
                "id=" + id +
                ", sort=" + sort +
                ", name='" + name + '\'' +
                ", typeId='" + typeId + '\'' +
                ", pTypeId='" + pTypeId + '\'' +
                ", pName='" + pName + '\'' +
                ", className='" + className + '\'' +
                ", area='" + area + '\'' +
                ", lang='" + lang + '\'' +
                ", classNameTran='" + classNameTran + '\'' +
                ", areaTran='" + areaTran + '\'' +
                ", langTran='" + langTran + '\'' +
                ", status=" + status +
                ", oldSatus=" + oldSatus +
                ", uiName='" + uiName + '\'' +
                ", jsonFieldName='" + jsonFieldName + '\'' +
                ", jsonFieldValue='" + jsonFieldValue + '\'' +
                ", contentLayoutType=" + contentLayoutType +
                ", presenterLayoutId=" + presenterLayoutId +
                ", bgResId=" + bgResId +
                ", iconResId=" + iconResId +
                ", presenter=" + presenter +
                ", noWithChild=" + noWithChild +
                ", exJsonFieldMap=" + exJsonFieldMap +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and a flag byte of 0 leaves id
     * null and consumes no long. presenter and exJsonFieldMap are not in the parcel, so they keep
     * their initial values: null and an empty map.
     */
    public VodKind(Parcel in) {
        this.id = in.readByte() == 0 ? null : in.readLong();
        this.sort = in.readInt();
        this.name = in.readString();
        this.typeId = in.readString();
        this.pTypeId = in.readString();
        this.pName = in.readString();
        this.className = in.readString();
        this.area = in.readString();
        this.lang = in.readString();
        this.classNameTran = in.readString();
        this.areaTran = in.readString();
        this.langTran = in.readString();
        this.status = in.readInt();
        this.oldSatus = in.readInt();
        this.uiName = in.readString();
        this.jsonFieldName = in.readString();
        this.jsonFieldValue = in.readString();
        this.contentLayoutType = in.readInt();
        this.presenterLayoutId = in.readInt();
        this.bgResId = in.readInt();
        this.iconResId = in.readInt();
        this.noWithChild = in.readByte() == 0 ? false : true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be written at the same position that VodKind(Parcel) reads it.
     * Parcel data carries no field names, so a mismatch shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeInt(this.sort);
        dest.writeString(this.name);
        dest.writeString(this.typeId);
        dest.writeString(this.pTypeId);
        dest.writeString(this.pName);
        dest.writeString(this.className);
        dest.writeString(this.area);
        dest.writeString(this.lang);
        dest.writeString(this.classNameTran);
        dest.writeString(this.areaTran);
        dest.writeString(this.langTran);
        dest.writeInt(this.status);
        dest.writeInt(this.oldSatus);
        dest.writeString(this.uiName);
        dest.writeString(this.jsonFieldName);
        dest.writeString(this.jsonFieldValue);
        dest.writeInt(this.contentLayoutType);
        dest.writeInt(this.presenterLayoutId);
        dest.writeInt(this.bgResId);
        dest.writeInt(this.iconResId);
        dest.writeByte(noWithChild ? (byte) 1 : (byte) 0);
    }

    /**
     * Lets Parcel rebuild instances through VodKind(Parcel); newArray returns an array of null
     * slots.
     */
    public static final Creator<VodKind> CREATOR = new Creator<VodKind>() {
        @Override
        public VodKind createFromParcel(Parcel source) {
            return new VodKind(source);
        }

        @Override
        public VodKind[] newArray(int size) {
            return new VodKind[size];
        }
    };


    /**
     * Sets only the identity, naming and list fields. status is 0, oldSatus 2, contentLayoutType
     * 1, the resource and layout ids 0, noWithChild false and presenter null.
     */
    public VodKind(Long id, int sort, String name, String typeId, String pTypeId,
                   String pName, String className, String area, String lang, String classNameTran,
                   String areaTran, String langTran) {
        this.id = id;
        this.sort = sort;
        this.name = name;
        this.typeId = typeId;
        this.pTypeId = pTypeId;
        this.pName = pName;
        this.className = className;
        this.area = area;
        this.lang = lang;
        this.classNameTran = classNameTran;
        this.areaTran = areaTran;
        this.langTran = langTran;
    }

    public VodKind() {
    }

    public String getArea() {
        return this.area;
    }

    public String getAreaTran() {
        return this.areaTran;
    }

    public int getBgResId() {
        return this.bgResId;
    }

    public String getClassName() {
        return this.className;
    }

    public String getClassNameTran() {
        return this.classNameTran;
    }

    public int getContentLayoutType() {
        return this.contentLayoutType;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public Long getId() {
        return this.id;
    }

    public String getJsonFieldName() {
        return this.jsonFieldName;
    }

    public String getJsonFieldValue() {
        return this.jsonFieldValue;
    }

    public String getLang() {
        return lang;
    }

    public String getLangTran() {
        return this.langTran;
    }

    public String getName() {
        return this.name;
    }

    public int getOldSatus() {
        return oldSatus;
    }

    public String getPName() {
        return pName;
    }

    public String getPTypeId() {
        return pTypeId;
    }

    /**
     * Part of IPresenterRow; returns whatever setPresenter last stored, or null if it was never
     * set.
     */
    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    public int getPresenterLayoutId() {
        return presenterLayoutId;
    }

    public int getSort() {
        return this.sort;
    }

    public int getStatus() {
        return status;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public String getUiName() {
        return this.uiName;
    }

    public boolean isNoWithChild() {
        return noWithChild;
    }

    /**
     * True only for layout type 2, so the default type 1 gives false.
     */
    public boolean isRefreshBg() {
       return contentLayoutType == 2;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaTran(String areaTran) {
        this.areaTran = areaTran;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassNameTran(String classNameTran) {
        this.classNameTran = classNameTran;
    }

    public void setContentLayoutType(int contentLayoutType) {
        this.contentLayoutType = contentLayoutType;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJsonFieldName(String jsonFieldName) {
        this.jsonFieldName = jsonFieldName;
    }

    public void setJsonFieldValue(String jsonFieldValue) {
        this.jsonFieldValue = jsonFieldValue;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLangTran(String langTran) {
        this.langTran = langTran;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoWithChild(boolean noWithChild) {
        this.noWithChild = noWithChild;
    }

    public void setOldSatus(int oldSatus) {
        this.oldSatus = oldSatus;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

    public void setPTypeId(String pTypeId) {
        this.pTypeId = pTypeId;
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    public void setPresenterLayoutId(int presenterLayoutId) {
        this.presenterLayoutId = presenterLayoutId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }
}
