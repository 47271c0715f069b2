package com.valdelio.ebooksystem.utils.checkApp;

// Response body; no member is read yet.
public class CheckLearningInfoData {
}
