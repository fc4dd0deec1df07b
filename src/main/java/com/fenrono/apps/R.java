package com.fenrono.apps;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int ic_launcher_2_background = 2131099708;

        public static int ic_launcher_background = 2131099709;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_2_foreground = 2131230816;

        public static int ic_launcher_foreground = 2131230817;

        public static int launch_background = 2131230818;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131558400;

        public static int ic_launcher_2 = 2131558401;
    }

    public static final class style {
        private style() {}

        public static int LaunchTheme = 2131689635;

        public static int NormalTheme = 2131689636;
    }
}
