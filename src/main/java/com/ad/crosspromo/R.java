package com.ad.crosspromo;

public final class R {
    public static final class string {
        public static final int app_name = 2131492896;
    }

    public static final class layout {
        public static final int interstitial_banner = 2131296286;
        public static final int video_banner = 2131296308;
    }

    public static final class id {
        public static final int activity_player = 2131165206;
        public static final int close_ad = 2131165223;
        public static final int close_cross_image = 2131165224;
        public static final int download_button = 2131165232;
        public static final int game_title = 2131165239;
        public static final int imageView = 2131165248;
        public static final int interstitial = 2131165250;
        public static final int removeadsbtn = 2131165269;
        public static final int sound_button = 2131165291;
        public static final int star1 = 2131165297;
        public static final int star2 = 2131165298;
        public static final int star3 = 2131165299;
        public static final int star4 = 2131165300;
        public static final int star5 = 2131165301;
        public static final int starsContainer = 2131165302;
        public static final int video_downcounter = 2131165322;
        public static final int video_view = 2131165323;
        public static final int votes = 2131165324;
    }

    public static final class drawable {
        public static final int close_btn = 2131099733;
        public static final int download_button_back = 2131099734;
        public static final int empty_star = 2131099735;
        public static final int full_star = 2131099736;
        public static final int half_star = 2131099737;
        public static final int mute_button = 2131099738;
        public static final int remove_ads_round = 2131099752;
        public static final int round = 2131099753;
        public static final int rounded_button = 2131099754;
        public static final int sound_off_btn = 2131099755;
        public static final int sound_on_btn = 2131099756;
        public static final int timer_back_1 = 2131099757;
        public static final int unmute_button = 2131099758;
    }

    public static final class color {
        public static final int darkFont = 2130968615;
        public static final int transparent = 2130968659;
    }

    public static final class anim {
        public static final int ping = 2130771978;
    }
}
