package co.talletix.android.sdk;

public final class R {
    public static final class anim {
        public static final int bounce_in_top = 2130968576;
        public static final int fade_in_animation = 2130968577;
        public static final int fade_out_animation = 2130968578;
        public static final int ribbon_pop_in = 2130968579;
        public static final int ribbon_pop_out = 2130968580;
        public static final int roll_in_from_left = 2130968581;
        public static final int roll_in_from_right = 2130968582;
        public static final int roll_out_to_left = 2130968583;
        public static final int roll_out_to_right = 2130968584;
        public static final int slide_in_bottom = 2130968585;
        public static final int slide_in_top = 2130968586;
        public static final int slide_out_bottom = 2130968587;
        public static final int slide_out_top = 2130968588;
    }

    public static final class attr {
        public static final int border_color = 2130771970;
        public static final int border_width = 2130771969;
        public static final int corner_radius = 2130771968;
        public static final int is_oval = 2130771972;
        public static final int round_background = 2130771971;
    }

    public static final class drawable {
        public static final int bg_infobubble = 2130837557;
        public static final int btn_back = 2130837560;
        public static final int btn_redeem = 2130837562;
        public static final int dialog_background = 2130837617;
        public static final int dialog_layer_background = 2130837618;
        public static final int dialog_merchant_image_background = 2130837619;
        public static final int ic_close = 2130837652;
        public static final int ic_clothes = 2130837653;
        public static final int ic_directions = 2130837654;
        public static final int ic_gift = 2130837655;
        public static final int ic_launcher = 2130837656;
        public static final int ic_map = 2130837657;
        public static final int ic_pizza = 2130837658;
        public static final int ic_track = 2130837659;
        public static final int ic_walking = 2130837660;
        public static final int img_arrow = 2130837664;
        public static final int img_background = 2130837665;
        public static final int img_blurmap = 2130837666;
        public static final int img_dibbzribbon = 2130837667;
        public static final int img_dibbzribbonleft = 2130837668;
        public static final int img_mask_main = 2130837669;
        public static final int img_mask_rounded = 2130837670;
        public static final int img_reward_image_loading = 2130837671;
        public static final int img_ribbon_outline = 2130837672;
        public static final int img_roundedsquare = 2130837673;
        public static final int img_textfieldbg = 2130837674;
        public static final int img_whitexture = 2130837675;
        public static final int ribbon_logo_background = 2130837719;
        public static final int rounded_bottom_white = 2130837722;
        public static final int rounded_top = 2130837723;
        public static final int test_reward_logo = 2130837740;
        public static final int txt_congrats = 2130837744;
        public static final int txt_talletix = 2130837745;
        public static final int txt_talletix_engraved = 2130837746;
        public static final int txt_talletix_ribbon = 2130837747;
        public static final int txt_oops = 2130837748;
    }

    public static final class id {
        public static final int contactListView = 2131492871;
        public static final int dialogCloseButton = 2131492875;
        public static final int dialogCongratsSection = 2131492889;
        public static final int dialogContactsCloseButton = 2131492870;
        public static final int dialogContactsView = 2131492869;
        public static final int dialogDescription2 = 2131492880;
        public static final int dialogDescription3 = 2131492881;
        public static final int dialogEmailEditText = 2131492884;
        public static final int dialogFormHelpText = 2131492883;
        public static final int dialogGiftButton = 2131492891;
        public static final int dialogGiftText = 2131492886;
        public static final int dialogInfoGroup = 2131492877;
        public static final int dialogMainContent = 2131492872;
        public static final int dialogMainImageContainer = 2131492873;
        public static final int dialogMapButton = 2131492876;
        public static final int dialogMapCloseButton = 2131492899;
        public static final int dialogMapContainer = 2131492897;
        public static final int dialogMapImage = 2131492898;
        public static final int dialogMerchantImageFrame = 2131492878;
        public static final int dialogOopsSection = 2131492890;
        public static final int dialogPrivacyAndTerms = 2131492887;
        public static final int dialogRedeemButton = 2131492885;
        public static final int dialogRedeemSection = 2131492882;
        public static final int dialogRedeemSpinner = 2131492888;
        public static final int dialogRewardImage = 2131492874;
        public static final int dialogRewardLogo = 2131492879;
        public static final int dialogTermsCloseButton = 2131492986;
        public static final int dialogTermsView = 2131492985;
        public static final int dialogTermsWebView = 2131492987;
        public static final int imageFrame = 2131492910;
        public static final int mapBubbleMerchantAddress = 2131492905;
        public static final int mapBubbleMerchantName = 2131492904;
        public static final int mapCenterElem = 2131492903;
        public static final int mapSliderTextLine1 = 2131492900;
        public static final int mapSliderTextLine2 = 2131492901;
        public static final int mapSliderWalkingTime = 2131492902;
        public static final int popupRewardLogo = 2131492908;
        public static final int popupRewardMessage = 2131492909;
        public static final int popupRibbon = 2131492907;
        public static final int popupView = 2131492906;
    }

    public static final class layout {
        public static final int contact_list_item = 2130903042;
        public static final int contact_slider = 2130903043;
        public static final int dialog = 2130903044;
        public static final int map_slider = 2130903049;
        public static final int popup_left = 2130903050;
        public static final int popup_right = 2130903051;
        public static final int terms_slider = 2130903062;
    }

    public static final class string {
        public static final int app_name = 2131165203;
        public static final int cd_close_button = 2131165215;
        public static final int cd_dialog_congrats = 2131165212;
        public static final int cd_dialog_image_mask = 2131165195;
        public static final int cd_dialog_map = 2131165223;
        public static final int cd_dialog_map_button = 2131165194;
        public static final int cd_dialog_oops = 2131165219;
        public static final int cd_dialog_reward_image = 2131165197;
        public static final int cd_dialog_reward_logo = 2131165196;
        public static final int cd_talletix_text = 2131165220;
        public static final int cd_gift_to_friend = 2131165200;
        public static final int cd_image_mask = 2131165201;
        public static final int cd_popup_talletix = 2131165218;
        public static final int cd_popup_logo = 2131165225;
        public static final int cd_reward_ribbon = 2131165210;
        public static final int dialog_back_button = 2131165224;
        public static final int dialog_close = 2131165222;
        public static final int dialog_congrats_string = 2131165213;
        public static final int dialog_description_line1 = 2131165184;
        public static final int dialog_description_line1b = 2131165185;
        public static final int dialog_find_your_nearest_store = 2131165202;
        public static final int dialog_form_help = 2131165186;
        public static final int dialog_form_help2 = 2131165187;
        public static final int dialog_git_button = 2131165192;
        public static final int dialog_no_email_for_contact = 2131165226;
        public static final int dialog_oops_string = 2131165214;
        public static final int dialog_or_separator = 2131165191;
        public static final int dialog_privacy_amp_terms = 2131165198;
        public static final int dialog_privacy_and_terms = 2131165193;
        public static final int dialog_privacy_url = 2131165206;
        public static final int dialog_redeem_button = 2131165190;
        public static final int dialog_reward_redeemed_text = 2131165211;
        public static final int dialog_select_a_contact = 2131165199;
        public static final int dialog_textfield_hint = 2131165188;
        public static final int dialog_textfield_hint2 = 2131165189;
        public static final int talletix_api_key = 2131165207;
        public static final int error_email_required = 2131165204;
        public static final int error_invalid_email = 2131165205;
        public static final int lorem_ipsum = 2131165221;
        public static final int popup_reward = 2131165209;
        public static final int popup_you_just_earned_a = 2131165208;
        public static final int ribbon_tap_to_redeem = 2131165217;
        public static final int ribbon_totally_awesome = 2131165216;
    }

    public static final class style {
        public static final int Theme_Dialog_Translucent = 2131230721;
        public static final int dialog_animation = 2131230720;
    }

    public static final class styleable {
        public static final int[] RoundedImageView = { 16843037, 2130771968, 2130771969, 2130771970, 2130771971, 2130771972 };
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_corner_radius = 1;
        public static final int RoundedImageView_border_width = 2;
        public static final int RoundedImageView_border_color = 3;
        public static final int RoundedImageView_round_background = 4;
        public static final int RoundedImageView_is_oval = 5;
    }
}
