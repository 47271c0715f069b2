package com.valdelio.ebooksystem.model.checkApp;

// Response body; no member is read yet.
public class CheckAppUpdateData {
}
