package com.valdelio.ebooksystem.model.payment;

// Response body; no member is read yet.
public class CardData {
}
