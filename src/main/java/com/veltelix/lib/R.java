package com.veltelix.lib;

public final class R {
    public static final class drawable {
        public static final int apl = 0x7f020000;
        public static final int bw_b_0 = 0x7f020001;
        public static final int bw_b_1 = 0x7f020002;
        public static final int bw_b_2 = 0x7f020003;
        public static final int bw_b_3 = 0x7f020004;
        public static final int bw_bg = 0x7f020005;
        public static final int bw_j_0 = 0x7f020006;
        public static final int bw_j_1 = 0x7f020007;
        public static final int bw_j_2 = 0x7f020008;
        public static final int bw_j_3 = 0x7f020009;
        public static final int c = 0x7f02000a;
        public static final int ic_launcher = 0x7f02000b;
        public static final int r_close = 0x7f02000d;
    }
    public static final class id {
        public static final int b_0 = 0x7f050004;
        public static final int b_1 = 0x7f050005;
        public static final int b_2 = 0x7f050006;
        public static final int b_3 = 0x7f050007;
        public static final int bg = 0x7f050008;
        public static final int j_0 = 0x7f050000;
        public static final int j_1 = 0x7f050001;
        public static final int j_2 = 0x7f050002;
        public static final int j_3 = 0x7f050003;
        public static final int audio_view = 0x7f05000b;
        public static final int web = 0x7f050009;
        public static final int imageButton1 = 0x7f05000a;
        public static final int audio_skip = 0x7f05000c;
    }
    public static final class layout {
        public static final int bw_layout = 0x7f030000;
        public static final int player_layout = 0x7f030001;
    }
    public static final class string {
        public static final int app_name = 0x7f040000;
        public static final int str = 0x7f040001;
    }
    public static final class style {
        /** 
     Base application theme.
         */
        public static final int AppBaseTheme = 0x7f060000;
        /** 
     Application theme.
         */
        public static final int AppTheme = 0x7f060001;
    }
}
