package com.valdelio.ebooksystem.ui.myCourse;

// Response body; no member is read yet.
public class StudyTime {
}
