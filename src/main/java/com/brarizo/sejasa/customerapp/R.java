package com.brarizo.sejasa.customerapp;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int fade_in = 2130771996;

    public static int fade_out = 2130771997;

    public static int slide_down = 2130772008;

    public static int slide_down_reverse = 2130772009;

    public static int slide_in_left = 2130772010;

    public static int slide_in_right = 2130772011;

    public static int slide_out_left = 2130772012;

    public static int slide_out_right = 2130772013;

    public static int slide_up = 2130772014;

    public static int slide_up_reverse = 2130772015;

    public static int wait_anim = 2130772016;
  }

  public static final class array {
    private array() {}

    public static int com_google_android_gms_fonts_certs = 2130903040;

    public static int com_google_android_gms_fonts_certs_dev = 2130903041;

    public static int com_google_android_gms_fonts_certs_prod = 2130903042;

    public static int preloaded_fonts = 2130903043;
  }

  public static final class attr {
    private attr() {}

    public static int bar_active_color = 2130968666;

    public static int bar_enabled = 2130968667;

    public static int bar_error_color = 2130968668;

    public static int bar_height = 2130968669;

    public static int bar_inactive_color = 2130968670;

    public static int bar_margin = 2130968671;

    public static int bar_margin_bottom = 2130968672;

    public static int bar_margin_left = 2130968673;

    public static int bar_margin_right = 2130968674;

    public static int bar_margin_top = 2130968675;

    public static int bar_success_color = 2130968676;

    public static int box_margin = 2130968712;

    public static int box_margin_bottom = 2130968713;

    public static int box_margin_left = 2130968714;

    public static int box_margin_right = 2130968715;

    public static int box_margin_top = 2130968716;

    public static int height = 2130969231;

    public static int hide_otp = 2130969241;

    public static int hide_otp_drawable = 2130969242;

    public static int length = 2130969431;

    public static int otp = 2130969605;

    public static int otp_box_background = 2130969606;

    public static int otp_box_background_active = 2130969607;

    public static int otp_box_background_error = 2130969608;

    public static int otp_box_background_inactive = 2130969609;

    public static int otp_box_background_success = 2130969610;

    public static int otp_text_size = 2130969611;

    public static int text_typeface = 2130969910;

    public static int width = 2130970003;
  }

  public static final class bool {
    private bool() {}

    public static int isTablet = 2131034117;
  }

  public static final class color {
    private color() {}

    public static int ColorOnSurfaceVoucher = 2131099648;

    public static int amber_100 = 2131099676;

    public static int amber_200 = 2131099677;

    public static int amber_300 = 2131099678;

    public static int amber_400 = 2131099679;

    public static int amber_50 = 2131099680;

    public static int amber_500 = 2131099681;

    public static int amber_600 = 2131099682;

    public static int amber_700 = 2131099683;

    public static int amber_800 = 2131099684;

    public static int amber_900 = 2131099685;

    public static int amber_A100 = 2131099686;

    public static int amber_A200 = 2131099687;

    public static int amber_A400 = 2131099688;

    public static int amber_A700 = 2131099689;

    public static int bg_cashback = 2131099696;

    public static int bg_edt_flat = 2131099697;

    public static int bg_header_text = 2131099698;

    public static int bg_toast = 2131099699;

    public static int blueSelected = 2131099701;

    public static int blue_100 = 2131099702;

    public static int blue_200 = 2131099703;

    public static int blue_300 = 2131099704;

    public static int blue_400 = 2131099705;

    public static int blue_50 = 2131099706;

    public static int blue_500 = 2131099707;

    public static int blue_600 = 2131099708;

    public static int blue_700 = 2131099709;

    public static int blue_800 = 2131099710;

    public static int blue_900 = 2131099711;

    public static int blue_A100 = 2131099712;

    public static int blue_A200 = 2131099713;

    public static int blue_A400 = 2131099714;

    public static int blue_A700 = 2131099715;

    public static int blue_fb = 2131099716;

    public static int blue_grey_100 = 2131099717;

    public static int blue_grey_200 = 2131099718;

    public static int blue_grey_300 = 2131099719;

    public static int blue_grey_400 = 2131099720;

    public static int blue_grey_50 = 2131099721;

    public static int blue_grey_500 = 2131099722;

    public static int blue_grey_600 = 2131099723;

    public static int blue_grey_700 = 2131099724;

    public static int blue_grey_800 = 2131099725;

    public static int blue_grey_900 = 2131099726;

    public static int border_header_text = 2131099727;

    public static int brown_100 = 2131099734;

    public static int brown_200 = 2131099735;

    public static int brown_300 = 2131099736;

    public static int brown_400 = 2131099737;

    public static int brown_50 = 2131099738;

    public static int brown_500 = 2131099739;

    public static int brown_600 = 2131099740;

    public static int brown_700 = 2131099741;

    public static int brown_800 = 2131099742;

    public static int brown_900 = 2131099743;

    public static int btn_orange = 2131099748;

    public static int button_border_grey = 2131099749;

    public static int button_state_color = 2131099752;

    public static int colorAccent = 2131099758;

    public static int colorAccentDark = 2131099759;

    public static int colorDivider = 2131099760;

    public static int colorPrimary = 2131099761;

    public static int colorPrimaryDark = 2131099762;

    public static int colorRedAlert = 2131099763;

    public static int color_PrimaryDark_90 = 2131099764;

    public static int color_selector_text_input_stroke = 2131099765;

    public static int cyan_100 = 2131099790;

    public static int cyan_200 = 2131099791;

    public static int cyan_300 = 2131099792;

    public static int cyan_400 = 2131099793;

    public static int cyan_50 = 2131099794;

    public static int cyan_500 = 2131099795;

    public static int cyan_600 = 2131099796;

    public static int cyan_700 = 2131099797;

    public static int cyan_800 = 2131099798;

    public static int cyan_900 = 2131099799;

    public static int cyan_A100 = 2131099800;

    public static int cyan_A200 = 2131099801;

    public static int cyan_A400 = 2131099802;

    public static int cyan_A700 = 2131099803;

    public static int darkYellow = 2131099804;

    public static int dark_grey = 2131099805;

    public static int deep_orange_100 = 2131099806;

    public static int deep_orange_200 = 2131099807;

    public static int deep_orange_300 = 2131099808;

    public static int deep_orange_400 = 2131099809;

    public static int deep_orange_50 = 2131099810;

    public static int deep_orange_500 = 2131099811;

    public static int deep_orange_600 = 2131099812;

    public static int deep_orange_700 = 2131099813;

    public static int deep_orange_800 = 2131099814;

    public static int deep_orange_900 = 2131099815;

    public static int deep_orange_A100 = 2131099816;

    public static int deep_orange_A200 = 2131099817;

    public static int deep_orange_A400 = 2131099818;

    public static int deep_orange_A700 = 2131099819;

    public static int deep_purple_100 = 2131099820;

    public static int deep_purple_200 = 2131099821;

    public static int deep_purple_300 = 2131099822;

    public static int deep_purple_400 = 2131099823;

    public static int deep_purple_50 = 2131099824;

    public static int deep_purple_500 = 2131099825;

    public static int deep_purple_600 = 2131099826;

    public static int deep_purple_700 = 2131099827;

    public static int deep_purple_800 = 2131099828;

    public static int deep_purple_900 = 2131099829;

    public static int deep_purple_A100 = 2131099830;

    public static int deep_purple_A200 = 2131099831;

    public static int deep_purple_A400 = 2131099832;

    public static int deep_purple_A700 = 2131099833;

    public static int green_100 = 2131099880;

    public static int green_200 = 2131099881;

    public static int green_300 = 2131099882;

    public static int green_400 = 2131099883;

    public static int green_50 = 2131099884;

    public static int green_500 = 2131099885;

    public static int green_600 = 2131099886;

    public static int green_700 = 2131099887;

    public static int green_800 = 2131099888;

    public static int green_900 = 2131099889;

    public static int green_A100 = 2131099890;

    public static int green_A200 = 2131099891;

    public static int green_A400 = 2131099892;

    public static int green_A700 = 2131099893;

    public static int grey400 = 2131099895;

    public static int grey_100 = 2131099896;

    public static int grey_200 = 2131099897;

    public static int grey_300 = 2131099898;

    public static int grey_300_a5 = 2131099899;

    public static int grey_300_a9 = 2131099900;

    public static int grey_400 = 2131099901;

    public static int grey_50 = 2131099902;

    public static int grey_500 = 2131099903;

    public static int grey_500_a5 = 2131099904;

    public static int grey_500_a75 = 2131099905;

    public static int grey_50_a75 = 2131099906;

    public static int grey_600 = 2131099907;

    public static int grey_700 = 2131099908;

    public static int grey_800 = 2131099909;

    public static int grey_800_a25 = 2131099910;

    public static int grey_800_a5 = 2131099911;

    public static int grey_900 = 2131099912;

    public static int ic_launcher_background = 2131099915;

    public static int ic_launcher_background_sjs = 2131099916;

    public static int ic_launcher_sejasa_background = 2131099917;

    public static int inactive_color_nav = 2131099918;

    public static int indigo_100 = 2131099919;

    public static int indigo_200 = 2131099920;

    public static int indigo_300 = 2131099921;

    public static int indigo_400 = 2131099922;

    public static int indigo_50 = 2131099923;

    public static int indigo_500 = 2131099924;

    public static int indigo_600 = 2131099925;

    public static int indigo_700 = 2131099926;

    public static int indigo_800 = 2131099927;

    public static int indigo_900 = 2131099928;

    public static int indigo_A100 = 2131099929;

    public static int indigo_A200 = 2131099930;

    public static int indigo_A400 = 2131099931;

    public static int indigo_A700 = 2131099932;

    public static int light_blue_100 = 2131099933;

    public static int light_blue_200 = 2131099934;

    public static int light_blue_300 = 2131099935;

    public static int light_blue_400 = 2131099936;

    public static int light_blue_50 = 2131099937;

    public static int light_blue_500 = 2131099938;

    public static int light_blue_600 = 2131099939;

    public static int light_blue_700 = 2131099940;

    public static int light_blue_800 = 2131099941;

    public static int light_blue_900 = 2131099942;

    public static int light_blue_A100 = 2131099943;

    public static int light_blue_A200 = 2131099944;

    public static int light_blue_A400 = 2131099945;

    public static int light_blue_A700 = 2131099946;

    public static int light_dark_grey = 2131099947;

    public static int light_green_100 = 2131099948;

    public static int light_green_200 = 2131099949;

    public static int light_green_300 = 2131099950;

    public static int light_green_400 = 2131099951;

    public static int light_green_50 = 2131099952;

    public static int light_green_500 = 2131099953;

    public static int light_green_600 = 2131099954;

    public static int light_green_700 = 2131099955;

    public static int light_green_800 = 2131099956;

    public static int light_green_900 = 2131099957;

    public static int light_green_A100 = 2131099958;

    public static int light_green_A200 = 2131099959;

    public static int light_green_A400 = 2131099960;

    public static int light_green_A700 = 2131099961;

    public static int lime_100 = 2131099962;

    public static int lime_200 = 2131099963;

    public static int lime_300 = 2131099964;

    public static int lime_400 = 2131099965;

    public static int lime_50 = 2131099966;

    public static int lime_500 = 2131099967;

    public static int lime_600 = 2131099968;

    public static int lime_700 = 2131099969;

    public static int lime_800 = 2131099970;

    public static int lime_900 = 2131099971;

    public static int lime_A100 = 2131099972;

    public static int lime_A200 = 2131099973;

    public static int lime_A400 = 2131099974;

    public static int lime_A700 = 2131099975;

    public static int mint = 2131100398;

    public static int mint_darken = 2131100399;

    public static int orange_100 = 2131100454;

    public static int orange_200 = 2131100455;

    public static int orange_300 = 2131100456;

    public static int orange_400 = 2131100457;

    public static int orange_50 = 2131100458;

    public static int orange_500 = 2131100459;

    public static int orange_600 = 2131100460;

    public static int orange_700 = 2131100461;

    public static int orange_800 = 2131100462;

    public static int orange_900 = 2131100463;

    public static int orange_A100 = 2131100464;

    public static int orange_A200 = 2131100465;

    public static int orange_A400 = 2131100466;

    public static int orange_A700 = 2131100467;

    public static int pastelOrange = 2131100468;

    public static int pink_100 = 2131100469;

    public static int pink_200 = 2131100470;

    public static int pink_300 = 2131100471;

    public static int pink_400 = 2131100472;

    public static int pink_50 = 2131100473;

    public static int pink_500 = 2131100474;

    public static int pink_600 = 2131100475;

    public static int pink_700 = 2131100476;

    public static int pink_800 = 2131100477;

    public static int pink_900 = 2131100478;

    public static int pink_A100 = 2131100479;

    public static int pink_A200 = 2131100480;

    public static int pink_A400 = 2131100481;

    public static int pink_A700 = 2131100482;

    public static int placeholder = 2131100483;

    public static int placeholder_et = 2131100484;

    public static int purple_100 = 2131100493;

    public static int purple_200 = 2131100494;

    public static int purple_300 = 2131100495;

    public static int purple_400 = 2131100496;

    public static int purple_50 = 2131100497;

    public static int purple_500 = 2131100498;

    public static int purple_600 = 2131100499;

    public static int purple_700 = 2131100500;

    public static int purple_800 = 2131100501;

    public static int purple_900 = 2131100502;

    public static int purple_A100 = 2131100503;

    public static int purple_A200 = 2131100504;

    public static int purple_A400 = 2131100505;

    public static int purple_A700 = 2131100506;

    public static int ratingBarColor = 2131100508;

    public static int red_100 = 2131100510;

    public static int red_200 = 2131100511;

    public static int red_200_a9 = 2131100512;

    public static int red_300 = 2131100513;

    public static int red_400 = 2131100514;

    public static int red_50 = 2131100515;

    public static int red_500 = 2131100516;

    public static int red_600 = 2131100517;

    public static int red_700 = 2131100518;

    public static int red_800 = 2131100519;

    public static int red_900 = 2131100520;

    public static int red_A100 = 2131100521;

    public static int red_A200 = 2131100522;

    public static int red_A400 = 2131100523;

    public static int red_A700 = 2131100524;

    public static int searchTextColor = 2131100527;

    public static int search_voucher_outline_stroke_color = 2131100528;

    public static int selector_outline_box = 2131100533;

    public static int teal_100 = 2131100542;

    public static int teal_200 = 2131100543;

    public static int teal_300 = 2131100544;

    public static int teal_400 = 2131100545;

    public static int teal_50 = 2131100546;

    public static int teal_500 = 2131100547;

    public static int teal_600 = 2131100548;

    public static int teal_700 = 2131100549;

    public static int teal_800 = 2131100550;

    public static int teal_900 = 2131100551;

    public static int teal_A100 = 2131100552;

    public static int teal_A200 = 2131100553;

    public static int teal_A400 = 2131100554;

    public static int teal_A700 = 2131100555;

    public static int textColorMedium = 2131100559;

    public static int textColorNormal = 2131100560;

    public static int textColorSmall = 2131100561;

    public static int textColorUserStatus = 2131100562;

    public static int text_blue = 2131100563;

    public static int text_blue_trans90 = 2131100564;

    public static int text_color_black = 2131100565;

    public static int text_color_hint = 2131100566;

    public static int text_hint = 2131100567;

    public static int text_secondary_blue = 2131100568;

    public static int text_voucher = 2131100569;

    public static int transparent = 2131100572;

    public static int transparentWhite50 = 2131100573;

    public static int transparentWhite90 = 2131100574;

    public static int transparent_black = 2131100575;

    public static int txt_label_blue = 2131100576;

    public static int txt_label_green = 2131100577;

    public static int txt_label_yellow = 2131100578;

    public static int unselectedColorTabChat = 2131100579;

    public static int unselected_color_indicator = 2131100580;

    public static int white = 2131100583;

    public static int yellow_100 = 2131100584;

    public static int yellow_200 = 2131100585;

    public static int yellow_200_a95 = 2131100586;

    public static int yellow_300 = 2131100587;

    public static int yellow_400 = 2131100588;

    public static int yellow_50 = 2131100589;

    public static int yellow_500 = 2131100590;

    public static int yellow_600 = 2131100591;

    public static int yellow_700 = 2131100592;

    public static int yellow_800 = 2131100593;

    public static int yellow_900 = 2131100594;

    public static int yellow_A100 = 2131100595;

    public static int yellow_A200 = 2131100596;

    public static int yellow_A400 = 2131100597;

    public static int yellow_A700 = 2131100598;
  }

  public static final class dimen {
    private dimen() {}

    public static int icon_in_profile_btn = 2131165358;

    public static int icon_logo_button = 2131165359;

    public static int icon_profile = 2131165360;

    public static int icon_profile_large = 2131165361;

    public static int layout_banner = 2131165365;

    public static int margin_extra_small = 2131165525;

    public static int margin_large = 2131165526;

    public static int margin_larger = 2131165527;

    public static int margin_medium = 2131165528;

    public static int margin_small = 2131165529;

    public static int margin_super_large = 2131165530;

    public static int margin_xtra = 2131165531;

    public static int margin_xxtra = 2131165532;

    public static int size_large = 2131165787;

    public static int size_medium = 2131165788;

    public static int size_s_large = 2131165789;

    public static int size_s_medium = 2131165790;

    public static int size_s_small = 2131165791;

    public static int size_small = 2131165792;

    public static int size_x_large = 2131165793;

    public static int size_x_medium = 2131165794;

    public static int size_x_small = 2131165795;

    public static int size_xx_large = 2131165796;

    public static int size_xx_medium = 2131165797;

    public static int text_size_large = 2131165816;

    public static int text_size_medium = 2131165817;

    public static int text_size_small = 2131165818;

    public static int text_size_super_small = 2131165819;

    public static int text_size_xtra = 2131165820;

    public static int text_size_xxtra = 2131165821;

    public static int text_size_xxxtra = 2131165822;
  }

  public static final class drawable {
    private drawable() {}

    public static int badge_new = 2131230828;

    public static int bg_blue_radius = 2131230829;

    public static int bg_border_black = 2131230830;

    public static int bg_border_black_disable = 2131230831;

    public static int bg_border_blue_dotted = 2131230832;

    public static int bg_border_red = 2131230833;

    public static int bg_border_txt_blue = 2131230834;

    public static int bg_border_txt_red_maroon = 2131230835;

    public static int bg_btn_border_google = 2131230836;

    public static int bg_btn_border_grey = 2131230837;

    public static int bg_btn_primary_dotted = 2131230838;

    public static int bg_btn_red_maroon = 2131230839;

    public static int bg_button_primary = 2131230840;

    public static int bg_card_voucher = 2131230841;

    public static int bg_circle_dark_maroon = 2131230842;

    public static int bg_dialog = 2131230843;

    public static int bg_dialog_fragment = 2131230844;

    public static int bg_dialog_transparent = 2131230845;

    public static int bg_filter_checked = 2131230846;

    public static int bg_filter_unchecked = 2131230847;

    public static int bg_gradient = 2131230848;

    public static int bg_green_radius = 2131230849;

    public static int bg_grey = 2131230850;

    public static int bg_header_text = 2131230851;

    public static int bg_intro = 2131230852;

    public static int bg_lable_dark_maroon = 2131230853;

    public static int bg_otp_active = 2131230854;

    public static int bg_otp_error = 2131230855;

    public static int bg_placeholder = 2131230857;

    public static int bg_primary_radius = 2131230858;

    public static int bg_radio_filter = 2131230859;

    public static int bg_red_maroon = 2131230860;

    public static int bg_rounded_accent = 2131230861;

    public static int bg_rounded_red = 2131230862;

    public static int bg_rounded_white = 2131230863;

    public static int bg_search_bar = 2131230864;

    public static int bg_search_location = 2131230865;

    public static int bg_select_city_dialog = 2131230866;

    public static int bg_voucher_content_search_result = 2131230867;

    public static int bg_voucher_search_button = 2131230868;

    public static int bg_vouchers_item = 2131230869;

    public static int bg_yellow_radius = 2131230870;

    public static int bottom_nav_icon_color = 2131230871;

    public static int btn_orange = 2131230876;

    public static int design_ic_visibility = 2131230920;

    public static int design_ic_visibility_off = 2131230921;

    public static int dialog_inset = 2131230924;

    public static int dialog_inset_16 = 2131230925;

    public static int dialog_transparent = 2131230926;

    public static int filter_text = 2131230928;

    public static int google_icon = 2131230929;

    public static int ic_arrow_down = 2131230932;

    public static int ic_arrow_left = 2131230933;

    public static int ic_baseline_chevron_right_24 = 2131230934;

    public static int ic_baseline_folder_36 = 2131230935;

    public static int ic_baseline_visibility_24 = 2131230936;

    public static int ic_baseline_visibility_off_24 = 2131230937;

    public static int ic_calendar_history = 2131230938;

    public static int ic_cashback_icon = 2131230939;

    public static int ic_check_circle_24dp = 2131230940;

    public static int ic_clock = 2131230941;

    public static int ic_close_black_24dp = 2131230943;

    public static int ic_close_primary = 2131230944;

    public static int ic_close_white_24dp = 2131230945;

    public static int ic_connect_sp = 2131230946;

    public static int ic_discounts = 2131230947;

    public static int ic_email = 2131230948;

    public static int ic_event = 2131230949;

    public static int ic_facebook = 2131230950;

    public static int ic_failure = 2131230951;

    public static int ic_info = 2131230952;

    public static int ic_keyboard_arrow_right_black_24dp = 2131230953;

    public static int ic_launcher_background = 2131230955;

    public static int ic_launcher_foreground = 2131230956;

    public static int ic_location = 2131230957;

    public static int ic_lock = 2131230958;

    public static int ic_nav_history = 2131230966;

    public static int ic_nav_home = 2131230967;

    public static int ic_nav_mitra_kami = 2131230968;

    public static int ic_nav_profile = 2131230969;

    public static int ic_new_partner = 2131230970;

    public static int ic_new_profile = 2131230971;

    public static int ic_notification_center = 2131230972;

    public static int ic_notifications_none_black_24dp = 2131230973;

    public static int ic_otp = 2131230975;

    public static int ic_otp_new = 2131230976;

    public static int ic_phone = 2131230977;

    public static int ic_photo = 2131230978;

    public static int ic_photo_camera_black_36dp = 2131230979;

    public static int ic_power_settings_new_black_24dp = 2131230980;

    public static int ic_pricing = 2131230981;

    public static int ic_profile_appbar = 2131230982;

    public static int ic_profile_pict_placeholder = 2131230983;

    public static int ic_protection = 2131230984;

    public static int ic_req_cancel = 2131230985;

    public static int ic_req_completed = 2131230986;

    public static int ic_req_fail_to_pay = 2131230987;

    public static int ic_round_close_32dp = 2131230988;

    public static int ic_rounded_check = 2131230989;

    public static int ic_search_black_24dp = 2131230990;

    public static int ic_search_grey = 2131230991;

    public static int ic_search_result_expired = 2131230992;

    public static int ic_search_result_not_available = 2131230993;

    public static int ic_search_result_warning = 2131230994;

    public static int ic_search_voucher = 2131230995;

    public static int ic_service_ac_sample = 2131230996;

    public static int ic_stat_onesignal_default = 2131230997;

    public static int ic_success = 2131230998;

    public static int ic_upload = 2131230999;

    public static int ic_verified = 2131231000;

    public static int ic_visibility_black_24dp = 2131231001;

    public static int ic_vouchers_bottom_nav = 2131231002;

    public static int ic_waiting_sp = 2131231003;

    public static int ic_warning = 2131231004;

    public static int icon_sjs = 2131231005;

    public static int il_connection_error = 2131231006;

    public static int il_empty_result = 2131231007;

    public static int il_no_connection = 2131231008;

    public static int image_forgot_password = 2131231009;

    public static int item_bottom = 2131231010;

    public static int item_middle = 2131231011;

    public static int item_top = 2131231012;

    public static int item_top_bottom = 2131231013;

    public static int logo_sejasa_dark = 2131231014;

    public static int logo_sejasa_light = 2131231015;

    public static int no_internet_edit = 2131231047;

    public static int no_notif_edit = 2131231048;

    public static int placeholder_image_view = 2131231061;

    public static int search_not_found = 2131231063;

    public static int sejasa_load = 2131231064;
  }

  public static final class font {
    private font() {}

    public static int libre_franklin = 2131296256;

    public static int libre_franklin_bold = 2131296257;

    public static int libre_franklin_medium = 2131296258;

    public static int libre_franklin_semibold = 2131296259;
  }

  public static final class id {
    private id() {}

    public static int EnvListFragment = 2131361796;

    public static int MainFragment = 2131361799;

    public static int action_env_list_to_home = 2131361856;

    public static int action_home_to_env_list = 2131361857;

    public static int action_home_to_input_url = 2131361858;

    public static int action_select_city = 2131361865;

    public static int app_bar = 2131361883;

    public static int appbar = 2131361884;

    public static int background = 2131361893;

    public static int badge_frame_layout = 2131361894;

    public static int blue_label = 2131361902;

    public static int body = 2131361903;

    public static int bottom_navigation = 2131361905;

    public static int btn_action = 2131361917;

    public static int btn_add_address = 2131361918;

    public static int btn_apply = 2131361919;

    public static int btn_back = 2131361920;

    public static int btn_camera = 2131361921;

    public static int btn_cancel = 2131361922;

    public static int btn_change = 2131361923;

    public static int btn_change_env = 2131361924;

    public static int btn_change_password = 2131361925;

    public static int btn_clear = 2131361926;

    public static int btn_clear_search = 2131361927;

    public static int btn_close = 2131361928;

    public static int btn_close_claim = 2131361929;

    public static int btn_delete_account = 2131361930;

    public static int btn_edit_foto = 2131361931;

    public static int btn_edit_profile = 2131361932;

    public static int btn_file = 2131361933;

    public static int btn_forgot_password = 2131361934;

    public static int btn_get_started = 2131361935;

    public static int btn_launch_custom_form_request = 2131361936;

    public static int btn_login = 2131361937;

    public static int btn_login_email = 2131361938;

    public static int btn_login_facebook = 2131361939;

    public static int btn_login_google = 2131361940;

    public static int btn_login_otp = 2131361941;

    public static int btn_logout = 2131361942;

    public static int btn_masuk = 2131361943;

    public static int btn_negative = 2131361944;

    public static int btn_next = 2131361945;

    public static int btn_notif = 2131361946;

    public static int btn_open = 2131361947;

    public static int btn_positive = 2131361948;

    public static int btn_privacy = 2131361949;

    public static int btn_process_otp = 2131361950;

    public static int btn_register = 2131361951;

    public static int btn_reorder = 2131361952;

    public static int btn_reorder_new_sp = 2131361953;

    public static int btn_resend_otp = 2131361954;

    public static int btn_save = 2131361955;

    public static int btn_search_voucher = 2131361956;

    public static int btn_select = 2131361957;

    public static int btn_send = 2131361958;

    public static int btn_signin = 2131361959;

    public static int btn_signup = 2131361960;

    public static int btn_skip = 2131361961;

    public static int btn_try_again = 2131361962;

    public static int cancel = 2131361968;

    public static int cardSearch = 2131361971;

    public static int cardView = 2131361972;

    public static int card_bp = 2131361973;

    public static int card_category = 2131361974;

    public static int card_empty = 2131361975;

    public static int card_services_view = 2131361976;

    public static int cb_filter = 2131361978;

    public static int check_skip = 2131361987;

    public static int city_name = 2131361997;

    public static int container_custom_input = 2131362026;

    public static int container_empty_service = 2131362027;

    public static int container_error_service = 2131362029;

    public static int container_input = 2131362030;

    public static int container_loading_view = 2131362031;

    public static int content_container = 2131362034;

    public static int content_voucher = 2131362035;

    public static int custom_input_layout = 2131362044;

    public static int desc_text = 2131362054;

    public static int detail_address = 2131362060;

    public static int divider = 2131362070;

    public static int divider_1 = 2131362071;

    public static int dots_indicator = 2131362073;

    public static int edt_address = 2131362092;

    public static int edt_confirm_password = 2131362093;

    public static int edt_email = 2131362094;

    public static int edt_full_name = 2131362095;

    public static int edt_location = 2131362096;

    public static int edt_name = 2131362097;

    public static int edt_new_password = 2131362098;

    public static int edt_old_password = 2131362099;

    public static int edt_password = 2131362100;

    public static int edt_phone = 2131362101;

    public static int edt_phone_email = 2131362102;

    public static int edt_phone_number = 2131362103;

    public static int edt_profile_address = 2131362104;

    public static int edt_profile_date = 2131362105;

    public static int edt_profile_email = 2131362106;

    public static int edt_profile_name = 2131362107;

    public static int edt_profile_phone = 2131362108;

    public static int edt_search = 2131362109;

    public static int edt_type_new_password = 2131362110;

    public static int error_layout = 2131362119;

    public static int error_view = 2131362120;

    public static int et_environment = 2131362121;

    public static int et_search_voucher = 2131362122;

    public static int et_url = 2131362123;

    public static int green_label = 2131362153;

    public static int header = 2131362159;

    public static int ic_notif = 2131362167;

    public static int ic_sejasa = 2131362168;

    public static int illustration = 2131362175;

    public static int illustration_view = 2131362176;

    public static int image_error = 2131362178;

    public static int image_forgot = 2131362179;

    public static int img_bp = 2131362180;

    public static int img_category = 2131362181;

    public static int img_otp = 2131362182;

    public static int img_service = 2131362183;

    public static int img_slide = 2131362184;

    public static int img_user = 2131362185;

    public static int inputUrlDialogFragment = 2131362190;

    public static int item_notif = 2131362196;

    public static int ivYellowIcon = 2131362198;

    public static int iv_fb = 2131362199;

    public static int iv_google = 2131362200;

    public static int iv_icon = 2131362201;

    public static int iv_phone = 2131362202;

    public static int iv_red_icon = 2131362203;

    public static int layout1 = 2131362209;

    public static int layout2 = 2131362210;

    public static int layout3 = 2131362211;

    public static int layout4 = 2131362212;

    public static int layout5 = 2131362213;

    public static int layoutHeader = 2131362214;

    public static int layout_add_address = 2131362215;

    public static int layout_banner = 2131362216;

    public static int layout_bp = 2131362217;

    public static int layout_btn_add_address = 2131362218;

    public static int layout_category = 2131362219;

    public static int layout_confirm_password = 2131362220;

    public static int layout_content = 2131362221;

    public static int layout_empty = 2131362222;

    public static int layout_empty_login = 2131362223;

    public static int layout_error = 2131362224;

    public static int layout_error_cashback = 2131362225;

    public static int layout_error_empty = 2131362226;

    public static int layout_error_history = 2131362227;

    public static int layout_error_listing = 2131362228;

    public static int layout_error_profile = 2131362229;

    public static int layout_error_services = 2131362230;

    public static int layout_error_webview_req = 2131362231;

    public static int layout_header = 2131362232;

    public static int layout_history = 2131362233;

    public static int layout_indicator = 2131362234;

    public static int layout_login_btn = 2131362235;

    public static int layout_name = 2131362236;

    public static int layout_notif = 2131362237;

    public static int layout_or = 2131362238;

    public static int layout_password = 2131362239;

    public static int layout_phone = 2131362240;

    public static int layout_popular = 2131362241;

    public static int layout_profile = 2131362242;

    public static int layout_rating = 2131362243;

    public static int layout_rating_bottom = 2131362244;

    public static int layout_result = 2131362245;

    public static int layout_services = 2131362246;

    public static int layout_signin = 2131362247;

    public static int layout_signup = 2131362248;

    public static int layout_spend = 2131362249;

    public static int layout_title_review = 2131362250;

    public static int layout_webview = 2131362251;

    public static int line = 2131362257;

    public static int linear_progress = 2131362261;

    public static int linear_resend_otp = 2131362262;

    public static int link_privacy = 2131362263;

    public static int loader_animation = 2131362267;

    public static int loading = 2131362268;

    public static int loading_bottom = 2131362269;

    public static int loading_view = 2131362270;

    public static int mark_as_read = 2131362274;

    public static int name = 2131362333;

    public static int nav_graph = 2131362335;

    public static int nav_history = 2131362336;

    public static int nav_home = 2131362337;

    public static int nav_host_fragment_content = 2131362339;

    public static int nav_mitra = 2131362340;

    public static int nav_profile = 2131362341;

    public static int nav_vouchers = 2131362342;

    public static int nested_scroll = 2131362350;

    public static int nested_scroll_listing = 2131362351;

    public static int nonswipeable_view_pager = 2131362359;

    public static int nsv_history = 2131362366;

    public static int nts_all_voucher = 2131362367;

    public static int nts_my_voucher = 2131362368;

    public static int otp_view = 2131362378;

    public static int pager = 2131362386;

    public static int partnter_label = 2131362392;

    public static int progress_bar = 2131362402;

    public static int rating_review = 2131362407;

    public static int rating_user = 2131362408;

    public static int rating_user_bot = 2131362409;

    public static int red_label = 2131362414;

    public static int reorder_layout = 2131362415;

    public static int root_card_view = 2131362425;

    public static int ruler = 2131362432;

    public static int rv_cashback = 2131362433;

    public static int rv_category = 2131362434;

    public static int rv_category_frgmnt = 2131362435;

    public static int rv_city_list = 2131362436;

    public static int rv_environment_list = 2131362437;

    public static int rv_filter = 2131362438;

    public static int rv_my_voucher_list = 2131362439;

    public static int rv_notif = 2131362440;

    public static int rv_popular = 2131362441;

    public static int rv_reorder = 2131362442;

    public static int rv_req_history = 2131362443;

    public static int rv_result = 2131362444;

    public static int rv_service_category = 2131362445;

    public static int rv_services = 2131362446;

    public static int rv_spend_type = 2131362447;

    public static int rv_voucher_list = 2131362448;

    public static int scroll_view = 2131362458;

    public static int search_box = 2131362462;

    public static int search_error_text = 2131362466;

    public static int search_layout = 2131362468;

    public static int search_result_container = 2131362471;

    public static int search_service = 2131362472;

    public static int search_voucher_text_field = 2131362475;

    public static int shimmer_banner = 2131362481;

    public static int shimmer_category = 2131362482;

    public static int shimmer_category_listing = 2131362483;

    public static int shimmer_notif = 2131362484;

    public static int shimmer_popular = 2131362485;

    public static int shimmer_profile = 2131362486;

    public static int shimmer_reorder = 2131362487;

    public static int shimmer_services = 2131362488;

    public static int skeleton_loading = 2131362494;

    public static int slide_view_pager = 2131362498;

    public static int space = 2131362508;

    public static int srl_cashback = 2131362524;

    public static int srl_category = 2131362525;

    public static int srl_history = 2131362526;

    public static int srl_home = 2131362527;

    public static int srl_my_vouchers = 2131362528;

    public static int srl_notif = 2131362529;

    public static int srl_partner = 2131362530;

    public static int srl_profile = 2131362531;

    public static int srl_services = 2131362532;

    public static int srl_vouchers = 2131362533;

    public static int success_only_container = 2131362548;

    public static int tab_layout = 2131362551;

    public static int text_code_prefix = 2131362576;

    public static int text_min_order_prefix = 2131362580;

    public static int text_title = 2131362581;

    public static int title = 2131362589;

    public static int title_service = 2131362591;

    public static int title_text = 2131362593;

    public static int tl_confirm_password = 2131362594;

    public static int tl_email = 2131362595;

    public static int tl_location = 2131362596;

    public static int tl_name = 2131362597;

    public static int tl_password = 2131362598;

    public static int tl_phone = 2131362599;

    public static int tl_username = 2131362600;

    public static int toolbar = 2131362602;

    public static int toolbar_category = 2131362603;

    public static int toolbar_edit_profile = 2131362604;

    public static int toolbar_new_user_info = 2131362605;

    public static int toolbar_new_verify_number = 2131362606;

    public static int toolbar_notif = 2131362607;

    public static int toolbar_notif_web = 2131362608;

    public static int toolbar_request_web = 2131362609;

    public static int tv_app_version = 2131362622;

    public static int tv_appointment_date = 2131362623;

    public static int tv_blue_label = 2131362624;

    public static int tv_caption = 2131362625;

    public static int tv_caption_register = 2131362626;

    public static int tv_category = 2131362627;

    public static int tv_close = 2131362628;

    public static int tv_content_title = 2131362629;

    public static int tv_counter = 2131362630;

    public static int tv_desc = 2131362631;

    public static int tv_desc_min_order = 2131362632;

    public static int tv_desc_user = 2131362633;

    public static int tv_description = 2131362634;

    public static int tv_environment = 2131362635;

    public static int tv_green_label = 2131362636;

    public static int tv_loading_caption = 2131362637;

    public static int tv_location = 2131362638;

    public static int tv_message = 2131362639;

    public static int tv_name = 2131362640;

    public static int tv_partner = 2131362641;

    public static int tv_price = 2131362642;

    public static int tv_privacy = 2131362643;

    public static int tv_promotion_code = 2131362644;

    public static int tv_red_label = 2131362645;

    public static int tv_subtitle = 2131362646;

    public static int tv_time = 2131362647;

    public static int tv_title = 2131362648;

    public static int tv_url = 2131362649;

    public static int tv_yellow_label = 2131362650;

    public static int txt_address = 2131362651;

    public static int txt_bp_name = 2131362652;

    public static int txt_category = 2131362653;

    public static int txt_category_nm = 2131362654;

    public static int txt_change = 2131362655;

    public static int txt_conf_new_password_error = 2131362656;

    public static int txt_content = 2131362657;

    public static int txt_content_1 = 2131362658;

    public static int txt_content_2 = 2131362659;

    public static int txt_date = 2131362660;

    public static int txt_date_cashback = 2131362661;

    public static int txt_desc = 2131362662;

    public static int txt_done = 2131362663;

    public static int txt_email = 2131362664;

    public static int txt_email_error = 2131362665;

    public static int txt_error = 2131362666;

    public static int txt_error_kategori = 2131362667;

    public static int txt_error_popular = 2131362668;

    public static int txt_field_confirm_password_error = 2131362669;

    public static int txt_field_email_error = 2131362670;

    public static int txt_field_error = 2131362671;

    public static int txt_field_name_error = 2131362672;

    public static int txt_field_otp_error = 2131362673;

    public static int txt_field_password_error = 2131362674;

    public static int txt_field_phone_error = 2131362675;

    public static int txt_header_register = 2131362676;

    public static int txt_history = 2131362677;

    public static int txt_name = 2131362678;

    public static int txt_new_password_error = 2131362679;

    public static int txt_notif = 2131362680;

    public static int txt_old_password_error = 2131362681;

    public static int txt_phone = 2131362682;

    public static int txt_rating = 2131362683;

    public static int txt_review = 2131362684;

    public static int txt_review_count = 2131362685;

    public static int txt_review_date = 2131362686;

    public static int txt_review_date_bot = 2131362687;

    public static int txt_reviewer_name = 2131362688;

    public static int txt_see_all = 2131362689;

    public static int txt_see_all_category = 2131362690;

    public static int txt_service_name = 2131362691;

    public static int txt_sms = 2131362692;

    public static int txt_spend_type = 2131362693;

    public static int txt_state_desc = 2131362694;

    public static int txt_state_title = 2131362695;

    public static int txt_timer = 2131362696;

    public static int txt_title = 2131362697;

    public static int txt_title_dialog = 2131362698;

    public static int txt_value = 2131362699;

    public static int unread_count = 2131362704;

    public static int view = 2131362708;

    public static int view_empty_list = 2131362709;

    public static int view_empty_location = 2131362710;

    public static int view_line = 2131362711;

    public static int view_loading = 2131362712;

    public static int viewpager = 2131362719;

    public static int viewpager_history = 2131362720;

    public static int web_view = 2131362723;

    public static int webview_content = 2131362724;

    public static int yellow_label = 2131362737;
  }

  public static final class layout {
    private layout() {}

    public static int activity_auth_check = 2131558428;

    public static int activity_auth_login_check = 2131558429;

    public static int activity_auth_login_email = 2131558430;

    public static int activity_auth_login_otp = 2131558431;

    public static int activity_auth_register = 2131558432;

    public static int activity_auth_register_email = 2131558433;

    public static int activity_auth_verify_code = 2131558434;

    public static int activity_auth_verify_number = 2131558435;

    public static int activity_category_listing = 2131558436;

    public static int activity_change_password = 2131558437;

    public static int activity_dev_mode = 2131558438;

    public static int activity_edit_profile = 2131558439;

    public static int activity_forget_password = 2131558440;

    public static int activity_input_user_info = 2131558441;

    public static int activity_intro = 2131558442;

    public static int activity_main = 2131558443;

    public static int activity_notification = 2131558444;

    public static int activity_search = 2131558445;

    public static int activity_search_location = 2131558446;

    public static int activity_splash = 2131558447;

    public static int activity_web_views = 2131558448;

    public static int activity_webview = 2131558449;

    public static int activity_webview_notif = 2131558450;

    public static int activity_webview_request = 2131558451;

    public static int badge_voucher_new = 2131558452;

    public static int confirmation_dialog = 2131558460;

    public static int confirmation_dialog_close = 2131558461;

    public static int content_dev_mode = 2131558462;

    public static int custom_toast = 2131558464;

    public static int delete_account_dialog = 2131558465;

    public static int dialog_loading = 2131558481;

    public static int dialog_user_not_found = 2131558482;

    public static int dialog_voucher_loading = 2131558483;

    public static int dialog_voucher_search_loading = 2131558484;

    public static int dialog_voucher_search_result = 2131558485;

    public static int dialog_vouchers_success_apply = 2131558486;

    public static int fragment_all_voucher = 2131558488;

    public static int fragment_category_listing = 2131558489;

    public static int fragment_change_city_dialog = 2131558490;

    public static int fragment_city_list_dialog = 2131558491;

    public static int fragment_dev_home = 2131558492;

    public static int fragment_dev_list_env = 2131558493;

    public static int fragment_history = 2131558494;

    public static int fragment_history_cashback = 2131558495;

    public static int fragment_history_order = 2131558496;

    public static int fragment_home = 2131558497;

    public static int fragment_input_url_dialog = 2131558498;

    public static int fragment_my_voucher = 2131558499;

    public static int fragment_new_history_order = 2131558500;

    public static int fragment_new_voucher = 2131558501;

    public static int fragment_partner = 2131558502;

    public static int fragment_profile = 2131558503;

    public static int fragment_services = 2131558504;

    public static int fragment_slider = 2131558505;

    public static int fragment_vouchers = 2131558506;

    public static int item_cashback = 2131558507;

    public static int item_category_listing_placeholder = 2131558508;

    public static int item_category_menu = 2131558509;

    public static int item_category_placeholder = 2131558510;

    public static int item_city_list = 2131558511;

    public static int item_filter = 2131558512;

    public static int item_notification = 2131558513;

    public static int item_notification_placeholder = 2131558514;

    public static int item_popular_placeholder = 2131558515;

    public static int item_profile_placeholder = 2131558516;

    public static int item_reorder = 2131558517;

    public static int item_reorder_placeholder = 2131558518;

    public static int item_request_history = 2131558519;

    public static int item_search = 2131558520;

    public static int item_select_to_upload = 2131558521;

    public static int item_service_placeholder = 2131558522;

    public static int item_services = 2131558523;

    public static int item_services_category = 2131558524;

    public static int item_services_category_header = 2131558525;

    public static int item_services_category_header_choose_city = 2131558526;

    public static int item_services_list = 2131558527;

    public static int item_services_listing = 2131558528;

    public static int item_spend_type = 2131558529;

    public static int item_state_thank_page = 2131558530;

    public static int item_tab_category = 2131558531;

    public static int item_vouchers = 2131558532;

    public static int layout_error_background = 2131558533;

    public static int layout_toolbar_main = 2131558534;

    public static int register_check_dialog = 2131558599;

    public static int reorder_dialog = 2131558600;

    public static int simple_list_item = 2131558604;

    public static int skeleton_view_category = 2131558605;

    public static int view_empty_category = 2131558624;

    public static int view_empty_vouchers = 2131558625;

    public static int view_error_category = 2131558626;

    public static int view_loading = 2131558627;

    public static int view_loading_lottie = 2131558628;

    public static int view_loading_voucher_list = 2131558629;
  }

  public static final class menu {
    private menu() {}

    public static int navigation = 2131623936;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131689472;

    public static int ic_launcher_background = 2131689473;

    public static int ic_launcher_background_sjs = 2131689474;

    public static int ic_launcher_customer = 2131689475;

    public static int ic_launcher_customer_round = 2131689476;

    public static int ic_launcher_foreground = 2131689477;

    public static int ic_launcher_foreground_cust = 2131689478;

    public static int ic_launcher_foreground_sjs = 2131689479;

    public static int ic_launcher_round = 2131689480;

    public static int ic_launcher_sejasa = 2131689481;

    public static int ic_launcher_sejasa_cust = 2131689482;

    public static int ic_launcher_sejasa_cust_round = 2131689483;

    public static int ic_launcher_sejasa_foreground = 2131689484;

    public static int ic_launcher_sejasa_round = 2131689485;

    public static int ic_launcher_sjs_customer_app = 2131689486;

    public static int ic_launcher_sjs_customer_app_round = 2131689487;
  }

  public static final class navigation {
    private navigation() {}

    public static int nav_graph_devmode = 2131755008;
  }

  public static final class raw {
    private raw() {}

    public static int illustration_dev_mode = 2131886082;

    public static int keep = 2131886083;

    public static int loader_dot_buble = 2131886084;

    public static int loader_dots = 2131886085;

    public static int loader_sejasa = 2131886086;

    public static int loader_vouchers = 2131886087;

    public static int req_history = 2131886088;

    public static int sejasa_loader_lottie = 2131886089;

    public static int sejasa_sound = 2131886090;
  }

  public static final class string {
    private string() {}

    public static int FACEBOOK_APP_ID = 2131951616;

    public static int FB_CLIENT_TOKEN = 2131951617;

    public static int FB_LOGIN_PROTOCOL_SCHEME = 2131951618;

    public static int account_not_registered_desc_text = 2131951646;

    public static int account_not_registered_text = 2131951647;

    public static int app_name = 2131951649;

    public static int auth_add_address = 2131951651;

    public static int auth_create_pass_title = 2131951652;

    public static int auth_dont_have_account = 2131951653;

    public static int auth_email_or_phone = 2131951654;

    public static int auth_email_or_phone_hint = 2131951655;

    public static int auth_forget_title = 2131951656;

    public static int auth_forget_title_question = 2131951657;

    public static int auth_full_address = 2131951658;

    public static int auth_full_name = 2131951659;

    public static int auth_have_account = 2131951660;

    public static int auth_input_location = 2131951661;

    public static int auth_input_name = 2131951662;

    public static int auth_input_otp_header = 2131951663;

    public static int auth_input_otp_sub_header = 2131951664;

    public static int auth_input_phone = 2131951665;

    public static int auth_input_profile_data = 2131951666;

    public static int auth_input_search_location = 2131951667;

    public static int auth_location = 2131951668;

    public static int auth_login_after_form_title = 2131951669;

    public static int auth_msg_create_password_form = 2131951670;

    public static int auth_msg_exist_number = 2131951671;

    public static int auth_msg_forget_header = 2131951672;

    public static int auth_msg_header_text_input_info = 2131951673;

    public static int auth_msg_header_text_verify_number = 2131951674;

    public static int auth_msg_input_password_form = 2131951675;

    public static int auth_msg_invalid_email = 2131951676;

    public static int auth_msg_invalid_email_null = 2131951677;

    public static int auth_msg_invalid_name = 2131951678;

    public static int auth_msg_invalid_password = 2131951679;

    public static int auth_msg_invalid_password_confirm = 2131951680;

    public static int auth_msg_invalid_password_confirm_not_match = 2131951681;

    public static int auth_msg_invalid_password_null = 2131951682;

    public static int auth_msg_invalid_phone = 2131951683;

    public static int auth_msg_invalid_phone_format = 2131951684;

    public static int auth_msg_login_after_form_content = 2131951685;

    public static int auth_name = 2131951686;

    public static int auth_otp_resend = 2131951687;

    public static int auth_otp_timer_resend = 2131951688;

    public static int auth_phone = 2131951689;

    public static int auth_register = 2131951690;

    public static int auth_register_title = 2131951691;

    public static int auth_see_privacy_policy = 2131951692;

    public static int auth_send = 2131951693;

    public static int auth_send_otp = 2131951694;

    public static int auth_short_phone = 2131951695;

    public static int auth_verify_code = 2131951696;

    public static int auth_verify_number = 2131951697;

    public static int banner_ratio = 2131951698;

    public static int button_voucher_search = 2131951701;

    public static int cashbackk_not_found = 2131951702;

    public static int cashbackk_not_foundesc = 2131951703;

    public static int cd_email_or_phone_input = 2131951704;

    public static int cd_facebook_icon = 2131951705;

    public static int cd_google_icon = 2131951706;

    public static int cd_notification_button = 2131951707;

    public static int cd_success_illustration_voucher = 2131951708;

    public static int change = 2131951709;

    public static int change_location = 2131951710;

    public static int close = 2131951716;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131951719;

    public static int default_web_client_id = 2131951763;

    public static int empty_service_list = 2131951765;

    public static int empty_service_list_detail = 2131951766;

    public static int error_min_input_voucher_search = 2131951768;

    public static int facebook = 2131951772;

    public static int firebase_database_url = 2131951774;

    public static int form_confirm_close = 2131951775;

    public static int form_confirm_next = 2131951776;

    public static int gcm_defaultSenderId = 2131951777;

    public static int get_started = 2131951778;

    public static int google = 2131951779;

    public static int google_api_key = 2131951780;

    public static int google_app_id = 2131951781;

    public static int google_crash_reporting_api_key = 2131951782;

    public static int google_storage_bucket = 2131951783;

    public static int hello = 2131951784;

    public static int hello_blank_fragment = 2131951785;

    public static int hint_voucher_search = 2131951787;

    public static int history_cashback = 2131951788;

    public static int history_order = 2131951789;

    public static int intro_instant_confirm = 2131951793;

    public static int intro_transparent = 2131951794;

    public static int intro_verified = 2131951795;

    public static int intro_waranty = 2131951796;

    public static int jabodetabek = 2131951798;

    public static int later = 2131951800;

    public static int loading = 2131951801;

    public static int login = 2131951806;

    public static int login_email = 2131951807;

    public static int login_en = 2131951808;

    public static int login_fb = 2131951809;

    public static int login_forget_password = 2131951810;

    public static int login_google = 2131951811;

    public static int login_input_email = 2131951812;

    public static int login_input_password = 2131951813;

    public static int login_or = 2131951814;

    public static int login_or_login = 2131951815;

    public static int login_or_register = 2131951816;

    public static int login_password = 2131951817;

    public static int login_password_confirm = 2131951818;

    public static int login_register = 2131951819;

    public static int login_title = 2131951820;

    public static int menu_faq = 2131951856;

    public static int menu_history = 2131951857;

    public static int menu_partner = 2131951858;

    public static int menu_profile = 2131951859;

    public static int menu_services = 2131951860;

    public static int muat_ulang = 2131951897;

    public static int next = 2131951901;

    public static int next2 = 2131951902;

    public static int next3 = 2131951903;

    public static int no = 2131951904;

    public static int notif_mark_as_read = 2131951906;

    public static int notif_not_found = 2131951907;

    public static int notif_not_foundesc = 2131951908;

    public static int notif_title = 2131951909;

    public static int phone_cant_find_number = 2131951922;

    public static int pilih_lokasi_anda = 2131951923;

    public static int please_wait = 2131951924;

    public static int please_wait_indo = 2131951925;

    public static int privacy_url = 2131951926;

    public static int profile_address = 2131951927;

    public static int profile_cashback = 2131951928;

    public static int profile_change_password = 2131951929;

    public static int profile_confirm_new_password = 2131951930;

    public static int profile_date = 2131951931;

    public static int profile_delete_account = 2131951932;

    public static int profile_edit = 2131951933;

    public static int profile_email = 2131951934;

    public static int profile_input_address = 2131951935;

    public static int profile_input_date = 2131951936;

    public static int profile_input_email = 2131951937;

    public static int profile_input_name = 2131951938;

    public static int profile_input_old_password = 2131951939;

    public static int profile_input_password = 2131951940;

    public static int profile_input_phone = 2131951941;

    public static int profile_logout = 2131951942;

    public static int profile_max_upload = 2131951943;

    public static int profile_msg_file_size = 2131951944;

    public static int profile_msg_logout = 2131951945;

    public static int profile_name = 2131951946;

    public static int profile_new_password = 2131951947;

    public static int profile_old_password = 2131951948;

    public static int profile_phone = 2131951949;

    public static int profile_upload_photo = 2131951950;

    public static int project_id = 2131951951;

    public static int prompt_delete = 2131951952;

    public static int prompt_gunakan = 2131951953;

    public static int prompt_kode = 2131951954;

    public static int prompt_minimal_order = 2131951955;

    public static int register_privacy_text = 2131951958;

    public static int save = 2131951959;

    public static int search_not_found = 2131951961;

    public static int search_not_found_message = 2131951962;

    public static int selesai = 2131951964;

    public static int service_cashback_not_login = 2131951965;

    public static int service_category = 2131951966;

    public static int service_error_load = 2131951967;

    public static int service_popular = 2131951968;

    public static int service_search = 2131951969;

    public static int service_see = 2131951970;

    public static int service_see_all = 2131951971;

    public static int skip = 2131951972;

    public static int something_error = 2131951973;

    public static int something_error_desc = 2131951974;

    public static int something_error_no_internet = 2131951975;

    public static int something_error_no_internet_desc = 2131951976;

    public static int terjadi_kesalahan_pada_server = 2131951981;

    public static int thank_btn_other_services = 2131951982;

    public static int thank_btn_see_reqeust = 2131951983;

    public static int thank_title = 2131951984;

    public static int thank_title_other_services = 2131951985;

    public static int try_again = 2131951986;

    public static int verify = 2131951987;

    public static int voucher_apply_success_button_text = 2131951988;

    public static int voucher_apply_success_subtitle = 2131951989;

    public static int voucher_apply_success_title = 2131951990;

    public static int yes = 2131951991;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2132017160;

    public static int AppThemeMaterial = 2132017166;

    public static int AppThemeMaterial_FieldErrorSmallMargin = 2132017167;

    public static int AppTheme_FieldError = 2132017161;

    public static int AppTheme_FieldErrorSmallMargin = 2132017162;

    public static int AppTheme_White = 2132017163;

    public static int AppTheme_White_NoAccent = 2132017164;

    public static int AppTheme_closeIcon = 2132017165;

    public static int BottomNavigationView = 2132017429;

    public static int BottomNavigationView_Active = 2132017430;

    public static int CustomBottomSheet = 2132017434;

    public static int CustomBottomSheetDialog = 2132017435;

    public static int CustomShapeAppearanceBottomSheetDialog = 2132017436;

    public static int MainActivityTheme = 2132017441;

    public static int MyCustomTextAppearance = 2132017461;

    public static int MyDenseOutlined = 2132017462;

    public static int MyTextInputEditText_outlinedBox_dense_h = 2132017463;

    public static int MyThemeOverlayOutlinedDense = 2132017464;

    public static int MyZeroSizeTextAppearance = 2132017465;

    public static int RadioButtonStyle = 2132017482;

    public static int RatingBar = 2132017483;

    public static int TextAppearance_RecommendMy_Bold1 = 2132017681;

    public static int TextAppearance_RecommendMy_Button_DarkBackground = 2132017682;

    public static int TextAppearance_RecommendMy_Button_LightBackground = 2132017683;

    public static int TextAppearance_RecommendMy_Medium1 = 2132017684;

    public static int TextAppearance_RecommendMy_Medium2 = 2132017685;

    public static int TextAppearance_RecommendMy_Medium3 = 2132017686;

    public static int TextAppearance_RecommendMy_Regular1 = 2132017687;

    public static int TextAppearance_RecommendMy_Regular2 = 2132017688;

    public static int TextAppearance_RecommendMy_Regular3 = 2132017689;

    public static int TextAppearance_RecommendMy_Regular4 = 2132017690;

    public static int TextAppearance_RecommendMy_Regular5 = 2132017691;

    public static int TextAppearance_RecommendMy_Regular6 = 2132017692;

    public static int TextAppearance_RecommendMy_SemiBold1 = 2132017693;

    public static int TextAppearance_RecommendMy_SemiBold2 = 2132017694;

    public static int TextAppearance_RecommendMy_SemiBold3 = 2132017695;

    public static int TextAppearance_RecommendMy_SemiBold4 = 2132017696;

    public static int TextAppearance_RecommendMy_SemiBold5 = 2132017697;

    public static int TextAppearance_RecommendMy_SemiBold6 = 2132017698;

    public static int TextAppearance_RecommendMy_SemiBold7 = 2132017699;

    public static int TextAppearance_RecommendMy_SemiBold8 = 2132017700;

    public static int ThemeOverlay_App_RadioButton = 2132017810;

    public static int ThemeOverlay_App_TabLayout = 2132017811;

    public static int ThemeOverlay_App_TextInputLayout = 2132017812;

    public static int Theme_AppCompat_Light_NoActionBar_FullScreen = 2132017728;

    public static int Theme_Dialog = 2132017913;

    public static int Transprent = 2132017914;

    public static int WhiteTheme = 2132017915;

    public static int Widget_App_RadioButton = 2132017916;

    public static int Widget_App_TabLayout = 2132017917;

    public static int Widget_App_TextInputLayout = 2132017918;
  }

  public static final class styleable {
    private styleable() {}

    public static int OtpTextView_android_textColor;

    public static int OtpTextView_bar_active_color = 1;

    public static int OtpTextView_bar_enabled = 2;

    public static int OtpTextView_bar_error_color = 3;

    public static int OtpTextView_bar_height = 4;

    public static int OtpTextView_bar_inactive_color = 5;

    public static int OtpTextView_bar_margin = 6;

    public static int OtpTextView_bar_margin_bottom = 7;

    public static int OtpTextView_bar_margin_left = 8;

    public static int OtpTextView_bar_margin_right = 9;

    public static int OtpTextView_bar_margin_top = 10;

    public static int OtpTextView_bar_success_color = 11;

    public static int OtpTextView_box_margin = 12;

    public static int OtpTextView_box_margin_bottom = 13;

    public static int OtpTextView_box_margin_left = 14;

    public static int OtpTextView_box_margin_right = 15;

    public static int OtpTextView_box_margin_top = 16;

    public static int OtpTextView_height = 17;

    public static int OtpTextView_hide_otp = 18;

    public static int OtpTextView_hide_otp_drawable = 19;

    public static int OtpTextView_length = 20;

    public static int OtpTextView_otp = 21;

    public static int OtpTextView_otp_box_background = 22;

    public static int OtpTextView_otp_box_background_active = 23;

    public static int OtpTextView_otp_box_background_error = 24;

    public static int OtpTextView_otp_box_background_inactive = 25;

    public static int OtpTextView_otp_box_background_success = 26;

    public static int OtpTextView_otp_text_size = 27;

    public static int OtpTextView_text_typeface = 28;

    public static int OtpTextView_width = 29;

    public static int[] OtpTextView = { 16842904, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130969231, 2130969241, 2130969242, 2130969431, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969910, 2130970003 };
  }

  public static final class xml {
    private xml() {}

    public static int external_files = 2132148224;

    public static int remote_config_defaults = 2132148225;
  }
}
