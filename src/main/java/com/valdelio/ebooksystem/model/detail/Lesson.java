/*
 * Flat record of one lesson: its ids within the course and section, the video id and url, the
 * lesson, course and section titles, and its index, image, duration and type. With no constructor
 * or setters, values arrive only through reflective mapping such as JSON parsing. duration stays a
 * string.
 */
package com.valdelio.ebooksystem.model.detail;

// One lesson of a course (the unit that is played or downloaded).
public class Lesson {

    private String courseId;
    private String sectionId;
    private String lessonId;
    private String videoId;
    private String form_type;
    private String title;
    /**
     * An int, so a missing value reads as 0.
     */
    private int lessonIndex;
    private String imgSrc;
    private String courseTitle;
    private String courseUrl;
    private String sectionTitle;
    private String videoUrl;
    private String duration;
    private String type;

    public String getCourseId() {
        return courseId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getForm_type() {
        return form_type;
    }

    public String getTitle() {
        return title;
    }

    public int getLessonIndex() {
        return lessonIndex;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getType() {
        return type;
    }
}
