package com.valdelio.ebooksystem.model.fmradio;

// Response body; no member is read yet.
public class AudioUrlData {
}
