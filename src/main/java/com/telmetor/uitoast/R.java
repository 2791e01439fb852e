package com.telmetor.uitoast;

public final class R {

    public static final class color {

        public static final int colorPrimaryDark = 0x7f0a001d;

        public static final int colorToastBackgroundColor = 0x7f0a0023;

        public static final int colorToastTextColor = 0x7f0a0024;

    }

    public static final class style {

        public static final int AnimationToast = 0x7f0800a6;

    }

    public static final class string {

        public static final int app_name = 0x7f060022;

    }

    public static final class anim {

        public static final int toast_fade_enter = 0x7f05000a;

        public static final int toast_fade_exit = 0x7f05000b;

    }
}
