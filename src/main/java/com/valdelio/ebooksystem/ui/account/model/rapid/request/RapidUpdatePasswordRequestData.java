package com.valdelio.ebooksystem.ui.account.model.rapid.request;

// Request body; no member is set yet.
public class RapidUpdatePasswordRequestData {
}
