package com.valdelio.ebooksystem.ui.selectfavourite;

// Response body; no member is read yet.
public class UserState {
}
