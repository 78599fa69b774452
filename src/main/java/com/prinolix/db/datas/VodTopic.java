/*
 * Holds the descriptive fields of a topic, all Strings apart from the nullable id. Instances come
 * from the full constructor, from make, which fills only topicId, name and topicReMarks, or from
 * makeGroup, which pairs three parallel arrays index by index into a list of such partial topics.
 * Fields the factories do not set stay null.
 */
package com.prinolix.db.datas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VodTopic implements Parcelable {
    private Long id;
    private String topicId;
    private String name;
    private String topicReMarks;
    private String topicType;
    private String topicRelVod;
    private String topicEn;
    private String topicSub;
    private String topicPic;
    private String topicPicThumb;
    /**
     * Fills only topicId and name; id and every other field stay null.
     */
    public VodTopic(String topicId, String name) {
        this.topicId = topicId;
        this.name = name;
    }

    /**
     * Two-argument constructor plus setTopicReMarks, for callers that need a topic with its
     * remarks in one call.
     */
    public static VodTopic make(String topicId, String name, String topicReMarks) {
        VodTopic topic = new VodTopic(topicId, name);
        topic.setTopicReMarks(topicReMarks);
        return topic;
    }
    /**
     * Loops over topicIds.length, so names and reMarks must be at least that long: with three ids
     * and two names, the third pass throws ArrayIndexOutOfBoundsException, while extra entries in
     * longer arrays are ignored. An empty topicIds yields an empty list, and a null array throws
     * NullPointerException.
     */
    public static List<VodTopic> makeGroup(String[] topicIds, String[] names, String[] reMarks) {
        int length = topicIds.length;
        List<VodTopic> topics = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            topics.add(make(topicIds[i], names[i], reMarks[i]));
        }
        return topics;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is written; topics are not read back from parcels.
    }


    /**
     * Sets all ten fields directly, with no checks for null or empty values.
     */
    public VodTopic(Long id, String topicId, String name, String topicReMarks, String topicType, String topicRelVod,
            String topicEn, String topicSub, String topicPic, String topicPicThumb) {
        this.id = id;
        this.topicId = topicId;
        this.name = name;
        this.topicReMarks = topicReMarks;
        this.topicType = topicType;
        this.topicRelVod = topicRelVod;
        this.topicEn = topicEn;
        this.topicSub = topicSub;
        this.topicPic = topicPic;
        this.topicPicThumb = topicPicThumb;
    }

    public VodTopic() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTopicReMarks() {
        return this.topicReMarks;
    }

    public void setTopicReMarks(String topicReMarks) {
        this.topicReMarks = topicReMarks;
    }

    public String getTopicType() {
        return this.topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getTopicRelVod() {
        return this.topicRelVod;
    }

    public void setTopicRelVod(String topicRelVod) {
        this.topicRelVod = topicRelVod;
    }

    public String getTopicEn() {
        return this.topicEn;
    }

    public void setTopicEn(String topicEn) {
        this.topicEn = topicEn;
    }

    public String getTopicSub() {
        return this.topicSub;
    }

    public void setTopicSub(String topicSub) {
        this.topicSub = topicSub;
    }

    public String getTopicPic() {
        return this.topicPic;
    }

    public void setTopicPic(String topicPic) {
        this.topicPic = topicPic;
    }

    public String getTopicPicThumb() {
        return this.topicPicThumb;
    }

    public void setTopicPicThumb(String topicPicThumb) {
        this.topicPicThumb = topicPicThumb;
    }


}
