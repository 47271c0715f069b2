/*
 * Stores the time each course was last opened, one row per course id, in a DBFlow table in
 * AppDatabase. saveOpenRecord stamps the current time and saves, so opening a course again
 * overwrites its row.
 */
package com.valdelio.ebooksystem.ui.video;

import com.valdelio.ebooksystem.db.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 课程最近一次打开的时间，每个课程一条
 */
@Table(database = AppDatabase.class)
public class CourseOpenRecord extends BaseModel {
    /**
     * Primary key, so each course has at most one row.
     */
    @PrimaryKey
    @Column
    public String courseId = "";
    @Column
    public long openTime;

    /**
     * Builds a fresh record instead of loading one; because courseId is the key, save() replaces
     * an existing row. For example, opening course A at 1000 and then at 2000 leaves one row with
     * openTime 2000.
     */
    public static void saveOpenRecord(String courseGlobalId) {
        CourseOpenRecord record = new CourseOpenRecord();
        record.courseId = courseGlobalId;
        record.openTime = System.currentTimeMillis();
        record.save();
    }
}
