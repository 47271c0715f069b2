package com.valdelio.ebooksystem.model.search;

// Response body; no member is read yet.
public class SearchMainPageData {
}
