package com.valdelio.ebooksystem.ui.account.model.rapid.response;

// Response body; no member is read yet.
public class RapidUpdatePasswordResult {
}
