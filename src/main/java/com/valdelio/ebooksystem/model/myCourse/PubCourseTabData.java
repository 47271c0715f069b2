package com.valdelio.ebooksystem.model.myCourse;

// Response body; no member is read yet.
public class PubCourseTabData {
}
