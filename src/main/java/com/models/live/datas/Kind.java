/*
 * Describes a channel group by name, display name, page number, list style and channel count, and
 * passes it through a Parcel. Two groups are equal when they share a non-empty name; otherwise
 * equality falls back to object identity. hashCode follows the same split, so hash-based
 * collections stay consistent.
 */
package com.models.live.datas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Kind implements Parcelable {

    private String name;
    // 显示名
    private String showName;
    private int pageNum;
    // 列表样式
    private int listMod;
    // 该分类下的频道数量
    private int chalNum;

    /**
     * Names start as empty strings rather than null, so a new Kind compares only by identity until
     * setName gives it a non-empty name.
     */
    public Kind() {
        this.name = "";
        this.showName = "";
        pageNum = 0;
        listMod = 0;
        chalNum = 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Kind) {
            String otherName = ((Kind) obj).getName();
            // Only the other side's name is tested for emptiness, but an empty or null name on
            // this side also fails the equals call and falls through to identity.
            if (!TextUtils.isEmpty(otherName) && otherName.equals(name)) {
                return true;
            }
        }
        // Falls back to Object's identity comparison.
        return super.equals(obj);
    }

    /** From the name when it is set, like equals; else the object's own. */
    @Override
    public int hashCode() {
        // Two Kinds named "news" get the same hash, while two unnamed Kinds get their own identity
        // hashes, matching equals.
        return TextUtils.isEmpty(name) ? super.hashCode() : name.hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The field order here must match the Parcel constructor exactly.
        parcel.writeString(name);
        parcel.writeString(showName);
        parcel.writeInt(pageNum);
        parcel.writeInt(listMod);
        parcel.writeInt(chalNum);
    }

    public Kind(Parcel in) {
        name = in.readString();
        showName = in.readString();
        pageNum = in.readInt();
        listMod = in.readInt();
        chalNum = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Kind> CREATOR = new Creator<Kind>() {
        @Override
        public Kind createFromParcel(Parcel in) {
            return new Kind(in);
        }

        @Override
        public Kind[] newArray(int size) {
            return new Kind[size];
        }
    };

    public int getChalNum() {
        return chalNum;
    }

    public int getListMod() {
        return listMod;
    }

    public String getName() {
        return name;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getShowName() {
        return showName;
    }

    public void setChalNum(int chalNum) {
        this.chalNum = chalNum;
    }

    public void setListMod(int listMod) {
        this.listMod = listMod;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
