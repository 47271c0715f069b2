package com.valdelio.ebooksystem.model.netSpeed;

// Response body; no member is read yet.
public class VideoTestUrls {
}
