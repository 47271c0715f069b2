package com.valdelio.ebooksystem.model.home;

// Response body; no member is read yet.
public class HomeTablayoutData {
}
