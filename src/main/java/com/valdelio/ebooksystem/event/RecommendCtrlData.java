package com.valdelio.ebooksystem.event;

import com.valdelio.ebooksystem.model.Course;

import java.util.List;

// Courses recommended beside a course detail.
public class RecommendCtrlData {

    private List<Course> rela_course_arr;

    public List<Course> getRela_course_arr() {
        return rela_course_arr;
    }
}
