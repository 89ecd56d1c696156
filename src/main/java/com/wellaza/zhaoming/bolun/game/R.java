package com.wellaza.zhaoming.bolun.game;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int dialogicon=0x7f020000;
        public static final int dm_arrows=0x7f020001;
        public static final int dm_featured_game=0x7f020002;
        public static final int dm_featured_game_48=0x7f020003;
        public static final int fire=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int ice=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int lighting=0x7f020008;
        public static final int rock=0x7f020009;
        public static final int ultimate=0x7f02000a;
        public static final int watermagic=0x7f02000b;
    }
    public static final class id {
        public static final int adview=0x7f050000;
        public static final int featureview=0x7f050001;
        public static final int featureview_horizontal=0x7f050002;
        public static final int featurebar=0x7f050003;
        public static final int feature_image=0x7f050004;
        public static final int feature_gamename=0x7f050005;
        public static final int feature_companyname=0x7f050006;
    }
    public static final class layout {
        public static final int adview=0x7f030000;
        public static final int adviewtop=0x7f030001;
        public static final int dm_dialog_layout=0x7f030002;
        public static final int dm_featureview_layout=0x7f030003;
        public static final int dm_featureview_layout_small=0x7f030004;
        public static final int feature_view=0x7f030005;
        public static final int main=0x7f030006;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
