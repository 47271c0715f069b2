package com.valdelio.ebooksystem.model.update;

// Response body; no member is read yet.
public class UpdateInfo {
}
