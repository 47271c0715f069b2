package com.valdelio.ebooksystem.model.userCenter;

// Response body; no member is read yet.
public class MyPayedCourseData {
}
