package com.galmetra.hsx.taggroup;

public final class R {
    public static final class attr {
        public static final int tcvBackground = 2130772290;
        public static final int tcvBorder = 2130772292;
        public static final int tcvBorderItem = 2130772294;
        public static final int tcvCanTagClick = 2130772298;
        public static final int tcvItemBorderHorizontal = 2130772296;
        public static final int tcvItemBorderVertical = 2130772295;
        public static final int tcvSingleLine = 2130772297;
        public static final int tcvTagResId = 2130772299;
        public static final int tcvTextColor = 2130772291;
        public static final int tcvTextSize = 2130772293;
    }

    public static final class id {
        public static final int tag = 2131624726;
    }

    public static final class layout {
        public static final int item_tag = 2130968768;
    }

    public static final class styleable {
        public static final int TagCloudView_tcvBackground = 0;
        public static final int TagCloudView_tcvBorder = 2;
        public static final int[] TagCloudView = { 2130772290, 2130772291, 2130772292, 2130772293, 2130772294, 2130772295, 2130772296, 2130772297, 2130772298, 2130772299 };
        public static final int TagCloudView_tcvBorderItem = 4;
        public static final int TagCloudView_tcvCanTagClick = 8;
        public static final int TagCloudView_tcvItemBorderHorizontal = 6;
        public static final int TagCloudView_tcvItemBorderVertical = 5;
        public static final int TagCloudView_tcvSingleLine = 7;
        public static final int TagCloudView_tcvTagResId = 9;
        public static final int TagCloudView_tcvTextColor = 1;
        public static final int TagCloudView_tcvTextSize = 3;
    }
}
