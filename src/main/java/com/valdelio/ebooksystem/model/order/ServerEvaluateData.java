package com.valdelio.ebooksystem.model.order;

// Response body; no member is read yet.
public class ServerEvaluateData {
}
