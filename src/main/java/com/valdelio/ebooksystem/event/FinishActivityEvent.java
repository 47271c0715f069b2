package com.valdelio.ebooksystem.event;

// Asks open pages to close.
public class FinishActivityEvent {
}
