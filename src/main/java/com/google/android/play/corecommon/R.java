package com.google.android.play.corecommon;

public final class R {

    /** Style definitions. */
    public static final class style {
        public static final int Theme_PlayCore_Transparent = 0x7f120178;

        private style() {}
    }

    private R() {}
}
