package com.valdelio.ebooksystem.video.live.tencent;

// Shared flags.
public class TCConstants {

    // set before routing to the card page: open the card manager instead of "add card"
    public static boolean IS_BOO = false;
}
