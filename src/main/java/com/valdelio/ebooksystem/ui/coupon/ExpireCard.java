package com.valdelio.ebooksystem.ui.coupon;

// Response body; no member is read yet.
public class ExpireCard {
}
