package com.valdelio.ebooksystem.ui.userCenter;

// Response body; no member is read yet.
public class AboutUsData {
}
