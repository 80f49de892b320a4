package com.draredor;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2130771968;
        public static final int purple_200 = 2130771969;
        public static final int purple_500 = 2130771970;
        public static final int purple_700 = 2130771971;
        public static final int teal_200 = 2130771972;
        public static final int teal_700 = 2130771973;
        public static final int white = 2130771974;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2130837504;
        public static final int luanch_splash = 2130837505;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
        public static final int ic_launcher_round = 2130903041;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2130968576;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_AutoAds = 2131034112;

        private style() {
        }
    }
}
