/*
 * Describes one playable source of a video: its url, subtitle, title, image, position index, order
 * and the viewer's progress through it. Instances travel between Android components as a
 * Parcelable, and writeToParcel and the Parcel constructor must handle the same fields in the same
 * order. equals treats two entries as the same source when they share vodId and a non-empty url.
 */
package com.prinolix.db.datas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class VODPlayUrl implements Parcelable {
    /**
     * Boxed so it can be null; the parcel marks that case with a leading flag byte.
     */
    private Long id;
    private String url;
    private String subtitle;

    private String title;
    private String imgUrl;
    private int urlIndex;
    private int playProgress;
    private int playTotalProgress;
    private int vodId;
    private int order;
    /**
     * Taken by neither constructor and not written to the parcel, so it reads false until
     * setPlayOver is called, including on a copy rebuilt from a parcel.
     */
    private boolean playOver;

    /**
     * Only vodId and url take part; title, progress, id and the rest are ignored. It returns false
     * whenever this url is null or empty, so two such entries never match, and a null url on the
     * other side also gives false through String.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VODPlayUrl) {
            VODPlayUrl other = (VODPlayUrl) obj;
            return vodId == other.vodId && !TextUtils.isEmpty(url) && url.equals(other.getUrl());
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "VODPlayUrl{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", urlIndex=" + urlIndex +
                ", playProgress=" + playProgress +
                ", playTotalProgress=" + playTotalProgress +
                ", vodId=" + vodId +
                ", order=" + order +
                ", playOver=" + playOver +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a presence byte (1 then the long when id is set, or 0 alone when it is null),
     * followed by four strings and five ints. Any change here needs the same change, in the same
     * place, in VODPlayUrl(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeString(this.url);
        dest.writeString(this.subtitle);
        dest.writeString(this.title);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.urlIndex);
        dest.writeInt(this.playProgress);
        dest.writeInt(this.playTotalProgress);
        dest.writeInt(this.vodId);
        dest.writeInt(this.order);
    }

    public VODPlayUrl(Parcel in) {
        // Reads the presence byte first: 0 means id stays null and no long is consumed, otherwise
        // the next long is the id. The remaining reads must follow writeToParcel's order exactly,
        // or every later field takes the wrong bytes.
        this.id = in.readByte() == 0 ? null : in.readLong();
        this.url = in.readString();
        this.subtitle = in.readString();
        this.title = in.readString();
        this.imgUrl = in.readString();
        this.urlIndex = in.readInt();
        this.playProgress = in.readInt();
        this.playTotalProgress = in.readInt();
        this.vodId = in.readInt();
        this.order = in.readInt();
    }

    /**
     * Used by Parcel to rebuild single instances through the Parcel constructor and to make arrays
     * of this type; newArray returns slots that are all null.
     */
    public static final Parcelable.Creator<VODPlayUrl> CREATOR = new Parcelable.Creator<VODPlayUrl>() {
        @Override
        public VODPlayUrl createFromParcel(Parcel source) {
            return new VODPlayUrl(source);
        }

        @Override
        public VODPlayUrl[] newArray(int size) {
            return new VODPlayUrl[size];
        }
    };

    /**
     * Sets every field except playOver, which stays false.
     */
    public VODPlayUrl(Long id, String url, String subtitle, String title,
                      String imgUrl, int urlIndex, int playProgress, int playTotalProgress,
                      int vodId, int order) {
        this.id = id;
        this.url = url;
        this.subtitle = subtitle;
        this.title = title;
        this.imgUrl = imgUrl;
        this.urlIndex = urlIndex;
        this.playProgress = playProgress;
        this.playTotalProgress = playTotalProgress;
        this.vodId = vodId;
        this.order = order;
    }

    public VODPlayUrl() {
    }

    public Long getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public int getOrder() {
        return this.order;
    }

    public int getPlayProgress() {
        return this.playProgress;
    }

    public int getPlayTotalProgress() {
        return this.playTotalProgress;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public int getUrlIndex() {
        return this.urlIndex;
    }

    public int getVodId() {
        return this.vodId;
    }

    public boolean isPlayOver() {
        return this.playOver;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPlayOver(boolean playOver) {
        this.playOver = playOver;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public void setPlayTotalProgress(int playTotalProgress) {
        this.playTotalProgress = playTotalProgress;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlIndex(int urlIndex) {
        this.urlIndex = urlIndex;
    }

    public void setVodId(int vodId) {
        this.vodId = vodId;
    }


}
