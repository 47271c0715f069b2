/*
 * Response model with a status string and a list of courses; each course carries a title, a url
 * with its url_op for Router, and a whole-number progress that StudiedActivity shows with a
 * percent sign.
 */
package com.valdelio.ebooksystem.ui.myCourse;

import com.valdelio.ebooksystem.model.UrlOperation;

import java.util.List;

// The user's studied courses with their progress (percent); status "-1" when not logged in.
public class CourseProgress {

    private String status;
    /**
     * StudiedActivity treats a null list as empty.
     */
    private List<CoursesBean> courses;

    public String getStatus() {
        return status;
    }

    public List<CoursesBean> getCourses() {
        return courses;
    }

    public static class CoursesBean {
        private String title;
        private String url;
        private UrlOperation url_op;
        private int progress;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public UrlOperation getUrl_op() {
            return url_op;
        }

        public int getProgress() {
            return progress;
        }
    }
}
