/*
 * Holds one programme-guide entry: start and end timestamps, a title, an id, and preformatted
 * display times. isDataOk treats an entry as usable only when it has a non-empty title and both
 * timestamps. equals and hashCode compare the timestamps, id and title but ignore the two display
 * strings. Entries that differ only in formatting therefore count as duplicates.
 */
package com.models.live.datas;

import android.text.TextUtils;

import java.util.Objects;

public class EpgObj {

    /**
     * The two timestamps are boxed Longs and may be null, which isDataOk checks.
     */
    private Long playTimestamp; // 节目开始时间
    private Long endTimestamp; // 节目结束时间
    private String title; // 标题
    private String foreId;
    private String showPlayTime; // 当前节目显示开始时间
    private String showEndTime; // 当前节目显示结束时间

    /**
     * The argument order differs from the field order: foreId comes before title.
     */
    public EpgObj(Long playTimestamp, Long endTimestamp, String foreId, String title,
                  String showPlayTime, String showEndTime) {
        this.playTimestamp = playTimestamp;
        this.endTimestamp = endTimestamp;
        this.foreId = foreId;
        this.title = title;
        this.showPlayTime = showPlayTime;
        this.showEndTime = showEndTime;
    }

    public boolean isDataOk() {
        // The display-time strings and foreId are not checked, so an entry can pass with those
        // unset.
        return !TextUtils.isEmpty(title) && playTimestamp != null && endTimestamp != null;
    }

    public EpgObj() {
    }

    @Override
    public String toString() {
        return "EpgObj{" +
                "playTimestamp=" + playTimestamp +
                ", endTimestamp=" + endTimestamp +
                ", foreId='" + foreId + '\'' +
                ", title='" + title + '\'' +
                ", showPlayTime='" + showPlayTime + '\'' +
                ", showEndTime='" + showEndTime + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EpgObj epgObj = (EpgObj) o;
        // Objects.equals lets a null field match a null field, so two entries missing the same
        // values still compare equal.
        return Objects.equals(playTimestamp, epgObj.playTimestamp) &&
                Objects.equals(endTimestamp, epgObj.endTimestamp) &&
                Objects.equals(foreId, epgObj.foreId) &&
                Objects.equals(title, epgObj.title);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, which keeps the two consistent.
        return Objects.hash(playTimestamp, endTimestamp, foreId, title);
    }

    public Long getEndTimestamp() {
        return endTimestamp;
    }

    public String getForeId() {
        return foreId;
    }

    public Long getPlayTimestamp() {
        return playTimestamp;
    }

    public String getShowEndTime() {
        return showEndTime;
    }

    public String getShowPlayTime() {
        return showPlayTime;
    }

    public String getTitle() {
        return title;
    }

    public void setEndTimestamp(Long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setForeId(String foreId) {
        this.foreId = foreId;
    }

    public void setPlayTimestamp(Long playTimestamp) {
        this.playTimestamp = playTimestamp;
    }

    public void setShowEndTime(String showEndTime) {
        this.showEndTime = showEndTime;
    }

    public void setShowPlayTime(String showPlayTime) {
        this.showPlayTime = showPlayTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
