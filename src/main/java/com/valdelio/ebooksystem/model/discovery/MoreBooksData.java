package com.valdelio.ebooksystem.model.discovery;

// Response body; no member is read yet.
public class MoreBooksData {
}
