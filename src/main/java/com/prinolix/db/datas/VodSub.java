/*
 * Holds one record of name, lang and url with the ints associatedNo, sort and vodId, and passes it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must list
 * the fields in the same order and types, and id may be null, so a 0 or 1 flag byte comes before
 * it.
 */
package com.prinolix.db.datas;

import android.os.Parcel;
import android.os.Parcelable;

public class VodSub implements Parcelable {
    /**
     * The only field needing a presence byte, because the ints are primitives and
     * Parcel.writeString already accepts null Strings.
     */
    private Long id;
    private int associatedNo;
    private int sort;
    private int vodId;
    private String name;
    private String lang;
    private String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // Order is int, int, int, then three Strings; the Parcel constructor reads the same
        // sequence, so adding a field means editing both places.
        dest.writeInt(this.associatedNo);
        dest.writeInt(this.sort);
        dest.writeInt(this.vodId);
        dest.writeString(this.name);
        dest.writeString(this.lang);
        dest.writeString(this.url);
    }

    public VodSub(Long id, int associatedNo, int sort, int vodId, String name, String lang, String url) {
        this.id = id;
        this.associatedNo = associatedNo;
        this.sort = sort;
        this.vodId = vodId;
        this.name = name;
        this.lang = lang;
        this.url = url;
    }

    public VodSub() {
    }

    /**
     * A 0 flag leaves id null and skips reading a long, matching what writeToParcel wrote.
     */
    public VodSub(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        associatedNo = in.readInt();
        sort = in.readInt();
        vodId = in.readInt();
        name = in.readString();
        lang = in.readString();
        url = in.readString();
    }

    /**
     * Lets Android rebuild single VodSub instances and arrays of them from a Parcel through the
     * Parcel constructor.
     */
    public static final Creator<VodSub> CREATOR = new Creator<VodSub>() {
        @Override
        public VodSub createFromParcel(Parcel in) {
            return new VodSub(in);
        }

        @Override
        public VodSub[] newArray(int size) {
            return new VodSub[size];
        }
    };
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getAssociatedNo() {
        return this.associatedNo;
    }
    public void setAssociatedNo(int associatedNo) {
        this.associatedNo = associatedNo;
    }
    public int getSort() {
        return this.sort;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }
    public int getVodId() {
        return this.vodId;
    }
    public void setVodId(int vodId) {
        this.vodId = vodId;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getLang() {
        return this.lang;
    }
    public void setLang(String lang) {
        this.lang = lang;
    }
    public String getUrl() {
        return this.url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
