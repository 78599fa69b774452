/*
 * Holds one playback entry (id, category, channel id, type, name, url) and passes it through a
 * Parcel. The id is a nullable Long, and Parcel has no null long, so a presence byte is written
 * before it. The Parcel constructor reads that byte first to learn whether a long follows. It then
 * reads the five strings in the order they were written.
 */
package com.models.live.datas;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayBackData implements Parcelable {

    private Long id;
    private String category; // 频道分类
    private String channelid;
    private String type;
    private String name;
    private String url;

    public PlayBackData() {

    }

    @Override
    public String toString() {
        return "PlayBackData{" +
                "id=" + id +
                ", category='" + category + '\'' +
                ", channelid='" + channelid + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // If id is null, only byte 0 is written. If id is 42, byte 1 is written and then 42. This
        // tells the reader whether to consume a long.
        if (id == null) {
            parcel.writeByte((byte) (0)); // 每个Object类型的域，增加一个boolean标志，如果是null，只写入false，否则为true。
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeLong(id);
        }
        // Strings need no presence flag because writeString accepts null and readString returns
        // it.
        parcel.writeString(category);
        parcel.writeString(channelid);
        parcel.writeString(type);
        parcel.writeString(name);
        parcel.writeString(url);
    }

    public PlayBackData(Parcel in) {
        // Any nonzero flag means a long follows, matching the 1 written above.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        category = in.readString();
        channelid = in.readString();
        type = in.readString();
        name = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlayBackData> CREATOR = new Creator<PlayBackData>() {
        @Override
        public PlayBackData createFromParcel(Parcel in) {
            return new PlayBackData(in);
        }

        @Override
        public PlayBackData[] newArray(int size) {
            return new PlayBackData[size];
        }
    };

    /**
     * Sets every field in one call; id may be null and is still parcelled correctly.
     */
    public PlayBackData(Long id, String category, String channelid, String type, String name, String url) {
        this.id = id;
        this.category = category;
        this.channelid = channelid;
        this.type = type;
        this.name = name;
        this.url = url;
    }

    public String getCategory() {
        return category;
    }

    public String getChannelid() {
        return channelid;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
