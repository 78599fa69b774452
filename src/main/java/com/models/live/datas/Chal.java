/*
 * Holds one channel entry of a live list and carries it across Android Parcel boundaries. Equality
 * and hashing use only the name, while sorting uses the id, so two entries with the same name but
 * different ids are equal yet not ordered as equal. A per-group map records where the channel sits
 * in each named group. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them.
 */
package com.models.live.datas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

public class Chal implements Parcelable, Comparable<Chal> {

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean result = false;
        if (obj instanceof Chal) {
            // Only another Chal can be equal.
            Chal chal = (Chal) obj;
            // Equality needs a non-empty name. Two entries whose names are null or empty never
            // match, so set a name before putting entries in sets or calling contains.
            if (!TextUtils.isEmpty(name) && name.equals(chal.name)) {
                result = true;
            }
        }
        return result;
    }

    /** From the name alone, like equals. */
    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    /**
     * The sort key used by compareTo; it plays no part in equality or hashing.
     */
    private int id;
    private boolean isSoft;
    private boolean isHide; // 是否隐藏台
    private boolean isFav; // 是否收藏
    private String category;
    private String number; // 频道号
    private String showName; // 显示的名称
    private String searchName; // 搜索名称
    private String name;
    private String url;
    private String logoUrl;
    private String foreshow;
    // 用于记录台在分组中的位置，根据分组名称区分，检索到相对位置
    @Nullable
    private ArrayMap<String, Integer> kindPosMap;

    public Chal() {
        // Both constructors create the map, so saved positions have somewhere to go from the
        // start.
        this.kindPosMap = new ArrayMap<>();
    }

    public void saveChalPosInKind(@NonNull final String kindName, final int pos) {
        // Calls with an empty group name or a negative position are dropped without notice. A
        // repeated group name overwrites the earlier position: saving 3 and then 5 for the same
        // group leaves 5.
        if (kindPosMap != null && !TextUtils.isEmpty(kindName) && pos >= 0) {
            kindPosMap.put(kindName, pos);
        }
    }

    @Override
    public String toString() {
        return "Chal{" +
                "id=" + id +
                ", category='" + category + '\'' +
                ", name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", url='" + url + '\'' +
                ", showName='" + showName + '\'' +
                ", searchName='" + searchName + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", kindPosMap=" + kindPosMap +
                ", isSoft=" + isSoft +
                ", foreshow='" + foreshow + '\'' +
                ", isHide=" + isHide +
                ", isFav=" + isFav +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order is the wire format. The Parcel constructor reads the same fields in the
        // same sequence, so adding or moving a field means changing both together.
        parcel.writeInt(id);
        parcel.writeString(category);
        parcel.writeString(name);
        parcel.writeString(number);
        parcel.writeString(url);
        parcel.writeString(showName);
        parcel.writeString(searchName);
        parcel.writeString(logoUrl);
        // Booleans travel as a byte of 1 or 0 and are read back as true for any nonzero byte.
        parcel.writeByte((byte) (isSoft ? 1 : 0));// 保存boolean值
        parcel.writeString(foreshow);
        parcel.writeByte((byte) (isFav ? 1 : 0));
        parcel.writeByte((byte) (isHide ? 1 : 0));
        // The group-position map goes last, so it must also be read last.
        parcel.writeMap(kindPosMap);
    }

    public Chal(Parcel in) {
        id = in.readInt();
        category = in.readString();
        name = in.readString();
        number = in.readString();
        url = in.readString();
        showName = in.readString();
        searchName = in.readString();
        logoUrl = in.readString();
        isSoft = in.readByte() != 0;
        foreshow = in.readString();
        isFav = in.readByte() != 0;
        isHide = in.readByte() != 0;
        // readMap fills a fresh map, undoing writeMap above. The class loader passed is the one
        // that loaded ArrayMap.
        kindPosMap = new ArrayMap<>();
        in.readMap(kindPosMap, ArrayMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this factory to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<Chal> CREATOR = new Creator<Chal>() {
        @Override
        public Chal createFromParcel(Parcel in) {
            return new Chal(in);
        }

        @Override
        public Chal[] newArray(int size) {
            return new Chal[size];
        }
    };

    public String getCategory() {
        return category;
    }

    // 从分组中的得到台对应的位置
    public int getChalPosInKind(@NonNull final String kindName) {
        // Returns 0 when the group was never recorded, which cannot be told apart from a stored
        // position of 0.
        return this.kindPosMap != null ? kindPosMap.getOrDefault(kindName, 0) : 0;
    }

    public String getForeshow() {
        return foreshow;
    }

    public int getId() {
        return id;
    }

    public boolean getIsFav() {
        return isFav;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getSearchName() {
        return searchName;
    }

    public String getShowName() {
        return showName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHide() {
        return isHide;
    }

    public boolean isSoft() {
        return isSoft;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setForeshow(String foreshow) {
        this.foreshow = foreshow;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsFav(boolean fav) {
        isFav = fav;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSoft(boolean soft) {
        isSoft = soft;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int compareTo(Chal chal) {
        // Orders by ascending id: ids 3 and 7 give -4, so 3 sorts first. Because equals uses the
        // name, sorting and set membership can disagree.
        return this.id - chal.id;
    }
}
