package com.valdelio.ebooksystem.model.commentOrder;

// Response body; no member is read yet.
public class ShowOrderData {
}
