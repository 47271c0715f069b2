package com.valdelio.ebooksystem.event;

// Asks a page to reload when the user comes back to it.
public class RefreshWhenBack {
}
