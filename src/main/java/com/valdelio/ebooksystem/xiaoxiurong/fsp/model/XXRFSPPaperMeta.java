package com.valdelio.ebooksystem.xiaoxiurong.fsp.model;

// Response body; no member is read yet.
public class XXRFSPPaperMeta {
}
