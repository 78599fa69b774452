/*
 * Groups one day's programme-guide entries under a day label and description, and reports an item
 * type through ItemTypeProvider. Identity is the day label alone. Only sameDay, itemType and desc
 * travel through a Parcel. epgList is not written, so a bean rebuilt from a Parcel starts with no
 * entries and gets an empty list on first access.
 */
package com.models.live.datas;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.item.ItemTypeProvider;

public class SamedayEpgBean implements Parcelable, ItemTypeProvider {
    private String sameDay;
    private String desc;
    private List<EpgObj> epgList; // 节目单
    private int itemType;

    public SamedayEpgBean() {
        // The item type defaults to 0 until setItemType changes it.
        this.itemType = 0;
    }

    /**
     * Reads sameDay, itemType and desc in the same order writeToParcel writes them.
     */
    public SamedayEpgBean(Parcel in) {
        sameDay = in.readString();
        itemType = in.readInt();
        desc = in.readString();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        SamedayEpgBean that = (SamedayEpgBean) obj;
        // Two beans for the same day are equal even if their descriptions, item types or entries
        // differ.
        return Objects.equals(sameDay, that.sameDay);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(sameDay);
    }

    public static final Creator<SamedayEpgBean> CREATOR = new Creator<SamedayEpgBean>() {
        @Override
        public SamedayEpgBean createFromParcel(Parcel in) {
            return new SamedayEpgBean(in);
        }

        @Override
        public SamedayEpgBean[] newArray(int size) {
            return new SamedayEpgBean[size];
        }
    };

    public List<EpgObj> getEpgList() {
        // Because the list is created on demand, this never returns null, even after
        // setEpgList(null). Callers may add to the returned list directly and the bean sees the
        // change.
        if (epgList == null) {
            epgList = new ArrayList<>();
        }
        return epgList;
    }

    public void addEpgObj(EpgObj item) {
        // The same on-demand creation lets entries be added before any list has been set.
        if (epgList == null) {
            epgList = new ArrayList<>();
        }
        epgList.add(item);
    }

    public void setEpgList(List<EpgObj> epgList) {
        // Stores the caller's list itself, so later changes to that list show up here.
        this.epgList = epgList;
    }

    @Override
    public String toString() {
        return "SamedayEpgBean{" +
                "sameDay='" + sameDay + '\'' +
                ", itemType=" + itemType +
                ", desc='" + desc + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The programme list is not included in the parcel.
        parcel.writeString(sameDay);
        parcel.writeInt(itemType);
        parcel.writeString(desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getSameDay() {
        return sameDay;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSameDay(String sameDay) {
        this.sameDay = sameDay;
    }
}
