package com.valdelio.ebooksystem.video.live.tencent;

// Response body; no member is read yet.
public class LiveAuthorityData {
}
