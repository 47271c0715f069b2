package com.valdelio.ebooksystem.model;

// Response body; no member is read yet.
public class VideoBridgeUrlData {
}
