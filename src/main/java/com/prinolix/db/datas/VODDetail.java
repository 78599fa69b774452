/*
 * Holds the descriptive fields of one video entry (titles, images, episode counts, credits, text
 * and playback lists) behind plain getters and setters, plus three derived reads. splitvClass
 * breaks the comma-separated vClass into parts, and isHaveSub checks whether subLangs has any
 * entry. isMultiPlayUrls reads the stored playUrlNum count rather than the size of playUrls, so
 * the count and the list agree only if whoever fills the object keeps them in step.
 */
package com.prinolix.db.datas;

import android.text.TextUtils;

import java.util.List;

public class VODDetail {
    private static final String TAG = "VODTagDetail";
    private int vodId;
    private String title;
    private String titleEx;
    private String imgUrl;
    private  String hfImg;
    private String bgImgUrl;
    private int videoNum;
    private int videoTotal;
    private String duration;
    private String typeId;
    /**
     * Comma-separated list as read by splitvClass; getvClass returns it whole.
     */
    private String vClass;
    private String area;
    private String language;
    private String year;
    private String updateTime;
    private String director;
    private String actor;
    private String content;
    private String lastSerial;
    private String score;
    private String vState;
    private String vVersion;
    /**
     * Set on its own through setPlayUrlNum; nothing here derives it from playUrls, so
     * isMultiPlayUrls can disagree with the list length if only one of them is updated.
     */
    private int playUrlNum;
    private String vDesc;
    /**
     * The getter hands back this same list reference, so a caller that edits the returned list
     * edits this object's list too; the same holds for subLangs and pageTitles.
     */
    private  List<VODPlayUrl> playUrls;
    private List<String> subLangs;
    private List<String> pageTitles;

    /**
     * Returns null rather than an empty array when vClass is null or empty. Otherwise it splits on
     * commas without trimming: "drama, comedy" gives "drama" and " comedy", "a,,b" keeps an empty
     * middle item, and String.split drops trailing empty items.
     */
    public String[] splitvClass() {
        return  TextUtils.isEmpty(vClass) ? null : vClass.split(",");
    }

    public String getActor() {
        return this.actor;
    }

    public String getArea() {
        return this.area;
    }

    public String getBgImgUrl() {
        return this.bgImgUrl;
    }

    public String getContent() {
        return this.content;
    }

    public String getDirector() {
        return this.director;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getHfImg() {
        return this.hfImg;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getLastSerial() {
        return this.lastSerial;
    }

    public List<String> getPageTitles() {
        return this.pageTitles;
    }

    public int getPlayUrlNum() {
        return this.playUrlNum;
    }

    public List<VODPlayUrl> getPlayUrls() {
        return this.playUrls;
    }

    public String getScore() {
        return this.score;
    }

    public List<String> getSubLangs() {
        return this.subLangs;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitleEx() {
        return this.titleEx;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public int getVideoNum() {
        return this.videoNum;
    }

    public int getVideoTotal() {
        return this.videoTotal;
    }

    public int getVodId() {
        return this.vodId;
    }

    public String getYear() {
        return this.year;
    }

    public String getvClass() {
        return this.vClass;
    }

    public String getvDesc() {
        return this.vDesc;
    }

    public String getvState() {
        return this.vState;
    }

    public String getvVersion() {
        return this.vVersion;
    }

    /**
     * Null and an empty list both count as having no subtitles; one or more entries, even empty
     * strings, count as having them.
     */
    public boolean isHaveSub() {
        return  this.subLangs != null && !this.subLangs.isEmpty();
    }

    /**
     * Strictly more than one: a count of 2 gives true, while 1, 0 or a negative value give false.
     */
    public boolean isMultiPlayUrls() {
        return this.playUrlNum > 1;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHfImg(String hfImg) {
        this.hfImg = hfImg;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastSerial(String lastSerial) {
        this.lastSerial = lastSerial;
    }

    public void setPageTitles(List<String> pageTitles) {
        this.pageTitles = pageTitles;
    }

    public void setPlayUrlNum(int playUrlNum) {
        this.playUrlNum = playUrlNum;
    }

    public void setPlayUrls(List<VODPlayUrl> playUrls) {
        this.playUrls = playUrls;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSubLangs(List<String> subLangs) {
        this.subLangs = subLangs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleEx(String titleEx) {
        this.titleEx = titleEx;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public void setVideoTotal(int videoTotal) {
        this.videoTotal = videoTotal;
    }

    public void setVodId(int vodId) {
        this.vodId = vodId;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setvClass(String vClass) {
        this.vClass = vClass;
    }

    public void setvDesc(String vDesc) {
        this.vDesc = vDesc;
    }

    public void setvState(String vState) {
        this.vState = vState;
    }

    public void setvVersion(String vVersion) {
        this.vVersion = vVersion;
    }

    /**
     * Leaves every int at 0 and every reference, lists included, at null, so callers of
     * getPlayUrls, getSubLangs or getPageTitles must allow for null until the setters run.
     */
    public VODDetail() {
    }
}
