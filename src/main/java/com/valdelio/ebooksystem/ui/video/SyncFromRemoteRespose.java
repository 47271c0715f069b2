package com.valdelio.ebooksystem.ui.video;

// Response body; no member is read yet.
public class SyncFromRemoteRespose {
}
