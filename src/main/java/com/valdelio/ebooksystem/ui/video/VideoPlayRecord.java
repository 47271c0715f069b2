/*
 * Keeps one playback record per course in a DBFlow table: which section and lesson was playing,
 * its media, position and progress, and when the record was written. createOrUpdate loads the row
 * for a course or starts a new one. It then overwrites every field with the given values and the
 * current time, and leaves saving to the caller.
 */
package com.valdelio.ebooksystem.ui.video;

import com.valdelio.ebooksystem.db.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 播放记录，每个课程一条
 */
@Table(database = AppDatabase.class)
public class VideoPlayRecord extends BaseModel {
    /**
     * Course id is the key that createOrUpdate looks up, so a course has at most one record.
     */
    @PrimaryKey
    @Column
    public String courseId = "";
    @Column
    public String formType;
    @Column
    public String courseUrl;
    @Column
    public String courseTitle;
    @Column
    public String sectionId;
    @Column
    public String sectionTitle;
    @Column
    public int lessonIndex;
    @Column
    public String lessonId;
    @Column
    public String lessonTitle;
    @Column
    public String mediaId;
    @Column
    public String mediaUrl;
    @Column
    public String imgSrc;
    @Column
    public String mediaDuration;
    /**
     * Position and progress are stored as given; this class checks neither their range nor their
     * unit.
     */
    @Column
    public int position;
    @Column
    public int progress;
    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis on each createOrUpdate
     * call.
     */
    @Column
    public long updateTime;

    /**
     * 找到课程的记录，没有就新建一条，记下传入的值（调用 save() 才保存）
     */
    public static VideoPlayRecord createOrUpdate(String formType, String courseId, String courseUrl, String courseTitle,
                                                 String sectionId, String sectionTitle, int lessonIndex, String lessonId,
                                                 String lessonTitle, String mediaId, String mediaUrl, String imgSrc,
                                                 String mediaDuration, int position, int progress) {
        // Looks up the row by courseId; querySingle returns null when no row matches.
        VideoPlayRecord record = new Select().from(VideoPlayRecord.class)
                .where(new Property<String>(VideoPlayRecord.class, "courseId").is(courseId)).querySingle();
        // A new record gets its key here; an existing record keeps its key, so a later save()
        // updates it in place.
        if (record == null) {
            record = new VideoPlayRecord();
            record.courseId = courseId;
        }
        // Every other field is overwritten, null included, so a caller passing null for imgSrc
        // clears the stored image.
        record.formType = formType;
        record.courseUrl = courseUrl;
        record.courseTitle = courseTitle;
        record.sectionId = sectionId;
        record.sectionTitle = sectionTitle;
        record.lessonIndex = lessonIndex;
        record.lessonId = lessonId;
        record.lessonTitle = lessonTitle;
        record.mediaId = mediaId;
        record.mediaUrl = mediaUrl;
        record.imgSrc = imgSrc;
        record.mediaDuration = mediaDuration;
        record.position = position;
        record.progress = progress;
        record.updateTime = System.currentTimeMillis();
        return record;
    }
}
