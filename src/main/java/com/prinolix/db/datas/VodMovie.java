/*
 * Holds one video entry's catalogue and playback fields and carries them between Android
 * components as a Parcelable. The Parcel constructor reads fields back in exactly the order
 * writeToParcel writes them, so the two must change together, and id is preceded by a presence
 * byte because it may be null. Identity for equals and hashCode rests only on vodId and queryKey,
 * so playback and descriptive fields can differ between equal objects. Helper methods split the
 * slash- or comma-separated strings in vVersion, desc, lang and vClass, or test them for fixed
 * substrings.
 */
package com.prinolix.db.datas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class VodMovie implements Parcelable {

    /**
     * Boxed so it can be null; writeToParcel encodes null as a single 0 byte and a present value
     * as a 1 byte followed by the long.
     */
    private Long id;
    /*
     * 视频目录Id
     * */
    private int vodId;
    private int playPos;
    private int videoNum;   //视频选集号
    private int videoTotal; //电影选集数
    private int playProgress;   //播放进度
    private String queryKey;
    private String typeId;
    private String title;
    private String srcTitle;
    private String img;
    private String pckName;
    private String year;
    private String content;
    private String director;
    private String actor;
    private String desc;
    private String exDesc;
    private String code;
    private String bgImg;
    private String hfImg;
    private String score;
    private String vClass;
    private String lang;
    private String area;
    private String vVersion;
    /**
     * addReMark creates this list lazily and keeps empty and duplicate entries out of it, but
     * setReMarks and the constructors can install any list, including null.
     */
    private ArrayList<String> reMarks;
    private long insertTs;
    /**
     * Derived from desc by setDesc and never assigned by the long constructor, so it stays null
     * there until setDesc runs; it is parcelled on its own rather than recomputed when read back.
     */
    private String[] descs;

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag byte tells the reader whether a long follows; null writes only the 0 byte.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // Every write below must keep the same order and type as the reads in the Parcel
        // constructor, since a Parcel carries no field names and one mismatch shifts every later
        // value.
        dest.writeInt(this.vodId);
        dest.writeInt(this.playPos);
        dest.writeInt(this.videoNum);
        dest.writeInt(this.videoTotal);
        dest.writeInt(this.playProgress);
        dest.writeString(this.queryKey);
        dest.writeString(this.typeId);
        dest.writeString(this.title);
        dest.writeString(this.srcTitle);
        dest.writeString(this.img);
        dest.writeString(this.pckName);
        dest.writeString(this.year);
        dest.writeString(this.content);
        dest.writeString(this.director);
        dest.writeString(this.actor);
        dest.writeString(this.desc);
        dest.writeString(this.exDesc);
        dest.writeString(this.code);
        dest.writeString(this.bgImg);
        dest.writeString(this.hfImg);
        dest.writeString(this.score);
        dest.writeString(this.vClass);
        dest.writeString(this.lang);
        dest.writeString(this.area);
        dest.writeString(this.vVersion);
        dest.writeStringList(this.reMarks);
        dest.writeLong(this.insertTs);
        dest.writeStringArray(this.descs);
    }
    /**
     * Ignores a null or empty reMark and any value already present (compared with equals), so
     * first-insertion order is kept; adding A, B, A leaves [A, B].
     */
    public void addReMark(String reMark) {
        if (TextUtils.isEmpty(reMark)) return;
        if (reMarks == null)
            reMarks = new ArrayList<>();
        if (reMarks.contains(reMark)) return;
        reMarks.add(reMark);
    }
    @Override
    public boolean equals(Object obj) {
        // Equal only when vodId matches and this object's queryKey is non-empty and equals the
        // other's; a null or empty queryKey on this side always yields false.
        if (obj instanceof VodMovie) {
            VodMovie vm = (VodMovie) obj;
            return vm.vodId == vodId &&
                    !TextUtils.isEmpty(queryKey) && queryKey.equals(vm.queryKey);
        }
        return false;
    }

    /**
     * Returns null rather than an empty array when vVersion is null or empty; "A/B" gives [A, B],
     * and String.split drops trailing empty pieces, so "A/" gives [A].
     */
    public String[] getVVersions() {
        if (!TextUtils.isEmpty(this.vVersion)) return vVersion.split("/");
        else return null;
    }

    /**
     * Returns a label, or "-1" when vVersion is empty or matches neither marker; "1080" is tested
     * before "4K", so a value containing both yields "蓝光".
     */
    public String resolution()
    {
        if (TextUtils.isEmpty(vVersion)) return "-1";
        if (vVersion.contains("1080")) return "蓝光";
        else if (vVersion.contains("4K")) return "4K";
        return "-1";
    }

    /**
     * desc is always stored, but descs is recomputed only for a non-empty desc, so clearing desc
     * keeps the previous split; "x/y" sets descs to [x, y].
     */
    public void setDesc(String desc) {
        this.desc = desc;
        if (TextUtils.isEmpty(desc)) return;
        descs = desc.split("/");
    }

    /**
     * Splits on commas, unlike vVersion and desc, which split on '/'; pieces are not trimmed, so
     * "a, b" gives [a, " b"], and a null or empty lang returns null.
     */
    public String[] splitLang() {
        if (TextUtils.isEmpty(lang)) return null;
        else return lang.split(",");
    }

    /**
     * Same rule as splitLang, applied to vClass.
     */
    public String[] splitVClass() {
        if (TextUtils.isEmpty(vClass)) return null;
        else return vClass.split(",");
    }

    @Override
    public String toString() {
        return "VodMovie{" +
                "id=" + id +
                ", vodId=" + vodId +
                ", playPos=" + playPos +
                ", videoNum=" + videoNum +
                ", videoTotal=" + videoTotal +
                ", playProgress=" + playProgress +
                ", queryKey='" + queryKey + '\'' +
                ", typeId='" + typeId + '\'' +
                ", title='" + title + '\'' +
                ", srcTitle='" + srcTitle + '\'' +
                ", img='" + img + '\'' +
                ", pckName='" + pckName + '\'' +
                ", year='" + year + '\'' +
                ", content='" + content + '\'' +
                ", director='" + director + '\'' +
                ", actor='" + actor + '\'' +
                ", desc='" + desc + '\'' +
                ", exDesc='" + exDesc + '\'' +
                ", code='" + code + '\'' +
                ", bgImg='" + bgImg + '\'' +
                ", hfImg='" + hfImg + '\'' +
                ", score='" + score + '\'' +
                ", vClass='" + vClass + '\'' +
                ", lang='" + lang + '\'' +
                ", area='" + area + '\'' +
                ", vVersion='" + vVersion + '\'' +
                ", reMarks=" + reMarks +
                ", insertTs=" + insertTs +
                ", descs=" + Arrays.toString(descs) +
                '}';
    }

    /**
     * The four flag tests share one rule: false for a null or empty field, otherwise a
     * case-sensitive substring match anywhere in the text; isShortFormDrama reads vClass, the
     * others vVersion.
     */
    public boolean haveDolby() {
        return !TextUtils.isEmpty(vVersion) && vVersion.contains("杜比");
    }
    public boolean haveSubtitle() {
        return !TextUtils.isEmpty(vVersion) && vVersion.contains("字幕");
    }
    public boolean isShortFormDrama() {
        return !TextUtils.isEmpty(vClass) && vClass.contains("短剧");
    }

    public boolean haveAudio() {
        return !TextUtils.isEmpty(vVersion) && vVersion.contains("音轨");
    }

    /**
     * Sets every field except descs, which stays null until setDesc is called, and keeps the given
     * reMarks list itself as the field value.
     */
    public VodMovie(Long id, int vodId, int playPos, int videoNum, int videoTotal, int playProgress, String queryKey, String typeId, String title, String srcTitle, String img,
            String pckName, String year, String content, String director, String actor, String desc, String exDesc, String code, String bgImg, String hfImg, String score, String vClass, String lang, String area, String vVersion, ArrayList<String> reMarks, long insertTs) {
        this.id = id;
        this.vodId = vodId;
        this.playPos = playPos;
        this.videoNum = videoNum;
        this.videoTotal = videoTotal;
        this.playProgress = playProgress;
        this.queryKey = queryKey;
        this.typeId = typeId;
        this.title = title;
        this.srcTitle = srcTitle;
        this.img = img;
        this.pckName = pckName;
        this.year = year;
        this.content = content;
        this.director = director;
        this.actor = actor;
        this.desc = desc;
        this.exDesc = exDesc;
        this.code = code;
        this.bgImg = bgImg;
        this.hfImg = hfImg;
        this.score = score;
        this.vClass = vClass;
        this.lang = lang;
        this.area = area;
        this.vVersion = vVersion;
        this.reMarks = reMarks;
        this.insertTs = insertTs;
    }

    /**
     * Leaves every field at its default: null references, and 0 for the ints and insertTs.
     */
    public VodMovie() {
    }

    /**
     * Mirrors writeToParcel: the flag byte decides whether a long is read for id, and reMarks and
     * descs come back as new containers, or null when null was written.
     */
    public VodMovie(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        vodId = in.readInt();
        playPos = in.readInt();
        videoNum = in.readInt();
        videoTotal = in.readInt();
        playProgress = in.readInt();
        queryKey = in.readString();
        typeId = in.readString();
        title = in.readString();
        srcTitle = in.readString();
        img = in.readString();
        pckName = in.readString();
        year = in.readString();
        content = in.readString();
        director = in.readString();
        actor = in.readString();
        desc = in.readString();
        exDesc = in.readString();
        code = in.readString();
        bgImg = in.readString();
        hfImg = in.readString();
        score = in.readString();
        vClass = in.readString();
        lang = in.readString();
        area = in.readString();
        vVersion = in.readString();
        reMarks = in.createStringArrayList();
        insertTs = in.readLong();
        descs = in.createStringArray();
    }

    /**
     * Required by the Parcelable contract; Android calls createFromParcel to unmarshal one movie
     * and newArray to size a VodMovie[].
     */
    public static final Creator<VodMovie> CREATOR = new Creator<VodMovie>() {
        @Override
        public VodMovie createFromParcel(Parcel in) {
            return new VodMovie(in);
        }

        @Override
        public VodMovie[] newArray(int size) {
            return new VodMovie[size];
        }
    };
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getVodId() {
        return this.vodId;
    }
    public void setVodId(int vodId) {
        this.vodId = vodId;
    }
    public int getPlayPos() {
        return this.playPos;
    }
    public void setPlayPos(int playPos) {
        this.playPos = playPos;
    }
    public int getVideoNum() {
        return this.videoNum;
    }
    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }
    public int getVideoTotal() {
        return this.videoTotal;
    }
    public void setVideoTotal(int videoTotal) {
        this.videoTotal = videoTotal;
    }
    public int getPlayProgress() {
        return this.playProgress;
    }
    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }
    public String getQueryKey() {
        return this.queryKey;
    }
    public void setQueryKey(String queryKey) {
        this.queryKey = queryKey;
    }
    public String getTypeId() {
        return this.typeId;
    }
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getSrcTitle() {
        return this.srcTitle;
    }
    public void setSrcTitle(String srcTitle) {
        this.srcTitle = srcTitle;
    }
    public String getImg() {
        return this.img;
    }
    public void setImg(String img) {
        this.img = img;
    }
    public String getPckName() {
        return this.pckName;
    }
    public void setPckName(String pckName) {
        this.pckName = pckName;
    }
    public String getYear() {
        return this.year;
    }
    public void setYear(String year) {
        this.year = year;
    }
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getDirector() {
        return this.director;
    }
    public void setDirector(String director) {
        this.director = director;
    }
    public String getActor() {
        return this.actor;
    }
    public void setActor(String actor) {
        this.actor = actor;
    }
    public String getDesc() {
        return this.desc;
    }
    public String getExDesc() {
        return this.exDesc;
    }
    public void setExDesc(String exDesc) {
        this.exDesc = exDesc;
    }
    public String getCode() {
        return this.code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getBgImg() {
        return this.bgImg;
    }
    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }
    public String getHfImg() {
        return this.hfImg;
    }
    public void setHfImg(String hfImg) {
        this.hfImg = hfImg;
    }
    public String getScore() {
        return this.score;
    }
    public void setScore(String score) {
        this.score = score;
    }
    public String getVClass() {
        return this.vClass;
    }
    public void setVClass(String vClass) {
        this.vClass = vClass;
    }
    public String getLang() {
        return this.lang;
    }
    public void setLang(String lang) {
        this.lang = lang;
    }
    public String getArea() {
        return this.area;
    }
    public void setArea(String area) {
        this.area = area;
    }
    public String getVVersion() {
        return this.vVersion;
    }
    public void setVVersion(String vVersion) {
        this.vVersion = vVersion;
    }
    /**
     * Returns the list held by this movie, so a caller's changes alter it; it is null until
     * addReMark, a constructor or setReMarks supplies one.
     */
    public ArrayList<String> getReMarks() {
        return this.reMarks;
    }
    public void setReMarks(ArrayList<String> reMarks) {
        this.reMarks = reMarks;
    }
    public long getInsertTs() {
        return this.insertTs;
    }
    public void setInsertTs(long insertTs) {
        this.insertTs = insertTs;
    }
    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so equal movies share a hash; Objects.hash boxes
        // vodId and hashes a null queryKey as 0.
        return Objects.hash(vodId, queryKey);
    }
}
