package com.valdelio.ebooksystem.model.detail;

// Response body; no member is read yet.
public class CollectResult {
}
