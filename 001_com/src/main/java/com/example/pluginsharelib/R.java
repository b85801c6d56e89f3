package com.example.pluginsharelib;

/**
 * Resource ids of the shared plug-in library, one nested class per resource type, read as R.drawable.x and so on.
 */
public final class R {

    /**
     * Every field here is a compile-time int constant, so javac copies the number into each class that
     * reads it instead of loading it from this class at run time. A caller compiled against older
     * values keeps those old numbers until it is itself recompiled, so regenerate this class and
     * rebuild its users together. Because the values are constants, they can also serve as switch case
     * labels.
     */
    public static final class color {
        /**
         * Every ID in this class shares its upper sixteen bits, and only the low sixteen bits tell
         * entries apart. For example, 2131427574 is 0x7F0B00F6 and 2131427328 below is 0x7F0B0000. The
         * names in this opening run take entries from 0xF6 upward, which puts them apart from the
         * sequence the rest of the list follows.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 2131427574;
        public static final int abc_background_cache_hint_selector_material_light = 2131427575;
        public static final int abc_color_highlight_material = 2131427576;
        /**
         * This is 0x7F0B0000, the lowest entry in the class, even though it sits in the middle of the
         * abc_ names. Declaration order says nothing about numeric order.
         */
        public static final int abc_input_method_navigation_guard = 2131427328;
        public static final int abc_primary_text_disable_only_material_dark = 2131427577;
        public static final int abc_primary_text_disable_only_material_light = 2131427578;
        public static final int abc_primary_text_material_dark = 2131427579;
        public static final int abc_primary_text_material_light = 2131427580;
        public static final int abc_search_url_text = 2131427581;
        public static final int abc_search_url_text_normal = 2131427329;
        public static final int abc_search_url_text_pressed = 2131427330;
        public static final int abc_search_url_text_selected = 2131427331;
        public static final int abc_secondary_text_material_dark = 2131427582;
        public static final int abc_secondary_text_material_light = 2131427583;
        public static final int accent_material_dark = 2131427332;
        public static final int accent_material_light = 2131427333;
        /**
         * From here on, the plain names mostly take consecutive numbers in alphabetical order, and no
         * two fields share a value. Nothing in this class supports reaching one resource by adding to
         * another's ID, so read each field by its name.
         */
        public static final int aliceblue = 2131427334;
        public static final int antiquewhite = 2131427335;
        public static final int app_bar_bg = 2131427336;
        public static final int appoint_text_content = 2131427338;
        public static final int appoint_text_title = 2131427339;
        public static final int aqua = 2131427340;
        public static final int aquamarine = 2131427341;
        public static final int azure = 2131427342;
        public static final int background_floating_material_dark = 2131427343;
        public static final int background_floating_material_light = 2131427344;
        public static final int background_material_dark = 2131427345;
        public static final int background_material_light = 2131427346;
        public static final int beige = 2131427347;
        public static final int bg = 2131427348;
        public static final int bisque = 2131427349;
        public static final int black = 2131427350;
        public static final int blanchedalmond = 2131427351;
        public static final int blue = 2131427352;
        public static final int blueviolet = 2131427353;
        public static final int bottom_button_text_gray = 2131427354;
        public static final int bottom_button_text_red = 2131427355;
        public static final int bright_foreground_disabled_material_dark = 2131427356;
        public static final int bright_foreground_disabled_material_light = 2131427357;
        public static final int bright_foreground_inverse_material_dark = 2131427358;
        public static final int bright_foreground_inverse_material_light = 2131427359;
        public static final int bright_foreground_material_dark = 2131427360;
        public static final int bright_foreground_material_light = 2131427361;
        public static final int brown = 2131427362;
        public static final int burlywood = 2131427363;
        public static final int button_material_dark = 2131427364;
        public static final int button_material_light = 2131427365;
        public static final int cadetblue = 2131427366;
        public static final int chartreuse = 2131427367;
        public static final int chocolate = 2131427368;
        public static final int color_hight = 2131427372;
        public static final int color_low = 2131427373;
        public static final int color_pressed = 2131427374;
        public static final int color_pressed_def = 2131427375;
        public static final int coral = 2131427376;
        public static final int cornflowerblue = 2131427377;
        public static final int cornsilk = 2131427378;
        public static final int crimson = 2131427379;
        public static final int cyan = 2131427380;
        public static final int darkblue = 2131427381;
        public static final int darkcyan = 2131427382;
        public static final int darkgoldenrod = 2131427383;
        /**
         * darkgray and darkgrey are separate entries with different IDs, 2131427384 and 2131427386.
         * The same holds for dimgray/dimgrey, gray/grey and the slate pairs, so an equality test on
         * the ID treats each spelling as a different resource.
         */
        public static final int darkgray = 2131427384;
        public static final int darkgreen = 2131427385;
        public static final int darkgrey = 2131427386;
        public static final int darkkhaki = 2131427387;
        public static final int darkmagenta = 2131427388;
        public static final int darkolivegreen = 2131427389;
        public static final int darkorange = 2131427390;
        public static final int darkorchid = 2131427391;
        public static final int darkred = 2131427392;
        public static final int darksalmon = 2131427393;
        public static final int darkseagreen = 2131427394;
        public static final int darkslateblue = 2131427395;
        public static final int darkslategray = 2131427396;
        public static final int darkslategrey = 2131427397;
        public static final int darkturquoise = 2131427398;
        public static final int darkviolet = 2131427399;
        public static final int deeppink = 2131427400;
        public static final int deepskyblue = 2131427401;
        public static final int dim_foreground_disabled_material_dark = 2131427402;
        public static final int dim_foreground_disabled_material_light = 2131427403;
        public static final int dim_foreground_material_dark = 2131427404;
        public static final int dim_foreground_material_light = 2131427405;
        public static final int dimgray = 2131427406;
        public static final int dimgrey = 2131427407;
        public static final int dodgerblue = 2131427408;
        public static final int firebrick = 2131427410;
        public static final int floralwhite = 2131427411;
        public static final int foreground_material_dark = 2131427412;
        public static final int foreground_material_light = 2131427413;
        public static final int forestgreen = 2131427414;
        public static final int fragment_background = 2131427415;
        public static final int fragment_header = 2131427416;
        public static final int fuchsia = 2131427417;
        public static final int gainsboro = 2131427418;
        public static final int ghostwhite = 2131427419;
        public static final int gold = 2131427420;
        public static final int goldenrod = 2131427421;
        public static final int gray = 2131427422;
        public static final int green = 2131427423;
        public static final int greenyellow = 2131427424;
        public static final int grey = 2131427425;
        public static final int highlighted_text_material_dark = 2131427426;
        public static final int highlighted_text_material_light = 2131427427;
        public static final int hint_foreground_material_dark = 2131427428;
        public static final int hint_foreground_material_light = 2131427429;
        public static final int honeydew = 2131427430;
        public static final int hotpink = 2131427431;
        public static final int indianred = 2131427432;
        public static final int indigo = 2131427433;
        public static final int ivory = 2131427434;
        public static final int jf_item_title_color = 2131427435;
        public static final int jf_item_title_color2 = 2131427436;
        public static final int khaki = 2131427437;
        public static final int lavender = 2131427438;
        public static final int lavenderblush = 2131427439;
        public static final int lawngreen = 2131427440;
        public static final int lemonchiffon = 2131427441;
        public static final int lightblue = 2131427443;
        public static final int lightcoral = 2131427444;
        public static final int lightcyan = 2131427445;
        public static final int lightgoldenrodyellow = 2131427446;
        public static final int lightgray = 2131427447;
        public static final int lightgreen = 2131427448;
        public static final int lightgrey = 2131427449;
        public static final int lightpink = 2131427450;
        public static final int lightsalmon = 2131427451;
        public static final int lightseagreen = 2131427452;
        public static final int lightskyblue = 2131427453;
        public static final int lightslategray = 2131427454;
        public static final int lightslategrey = 2131427455;
        public static final int lightsteelblue = 2131427456;
        public static final int lightyellow = 2131427457;
        public static final int lime = 2131427458;
        public static final int limegreen = 2131427459;
        public static final int line = 2131427460;
        public static final int linen = 2131427462;
        public static final int magenta = 2131427463;
        public static final int maroon = 2131427464;
        public static final int material_blue_grey_800 = 2131427465;
        public static final int material_blue_grey_900 = 2131427466;
        public static final int material_blue_grey_950 = 2131427467;
        public static final int material_deep_teal_200 = 2131427468;
        public static final int material_deep_teal_500 = 2131427469;
        public static final int material_grey_100 = 2131427470;
        public static final int material_grey_300 = 2131427471;
        public static final int material_grey_50 = 2131427472;
        public static final int material_grey_600 = 2131427473;
        public static final int material_grey_800 = 2131427474;
        public static final int material_grey_850 = 2131427475;
        public static final int material_grey_900 = 2131427476;
        public static final int me_gray = 2131427477;
        public static final int me_txt = 2131427478;
        public static final int mediumaquamarine = 2131427479;
        public static final int mediumblue = 2131427480;
        public static final int mediumorchid = 2131427481;
        public static final int mediumpurple = 2131427482;
        public static final int mediumseagreen = 2131427483;
        public static final int mediumslateblue = 2131427484;
        public static final int mediumspringgreen = 2131427485;
        public static final int mediumturquoise = 2131427486;
        public static final int mediumvioletred = 2131427487;
        public static final int midnightblue = 2131427488;
        public static final int mintcream = 2131427489;
        public static final int mistyrose = 2131427490;
        public static final int moccasin = 2131427491;
        public static final int navajowhite = 2131427492;
        public static final int navy = 2131427493;
        public static final int near_service_detail_nor = 2131427494;
        public static final int near_service_tab_nor = 2131427495;
        public static final int near_tab_nor = 2131427496;
        public static final int near_tab_selected = 2131427497;
        public static final int oldlace = 2131427498;
        public static final int olive = 2131427499;
        public static final int olivedrab = 2131427500;
        public static final int orange = 2131427502;
        public static final int orangered = 2131427503;
        public static final int orchid = 2131427504;
        public static final int palegoldenrod = 2131427505;
        public static final int palegreen = 2131427506;
        public static final int paleturquoise = 2131427507;
        public static final int palevioletred = 2131427508;
        public static final int papayawhip = 2131427509;
        public static final int peachpuff = 2131427510;
        public static final int peru = 2131427511;
        public static final int pink = 2131427512;
        public static final int plum = 2131427513;
        public static final int powderblue = 2131427514;
        public static final int primary_dark_material_dark = 2131427515;
        public static final int primary_dark_material_light = 2131427516;
        public static final int primary_material_dark = 2131427517;
        public static final int primary_material_light = 2131427518;
        public static final int primary_text_default_material_dark = 2131427519;
        public static final int primary_text_default_material_light = 2131427520;
        public static final int primary_text_disabled_material_dark = 2131427521;
        public static final int primary_text_disabled_material_light = 2131427522;
        public static final int purple = 2131427523;
        public static final int red = 2131427524;
        public static final int ripple_color = 2131427525;
        public static final int ripple_material_dark = 2131427526;
        public static final int ripple_material_light = 2131427527;
        public static final int rosybrown = 2131427528;
        public static final int royalblue = 2131427529;
        public static final int saddlebrown = 2131427530;
        public static final int salmon = 2131427531;
        public static final int sandybrown = 2131427532;
        public static final int seagreen = 2131427533;
        public static final int seashell = 2131427534;
        public static final int second_backgroud = 2131427535;
        public static final int secondary_text_default_material_dark = 2131427536;
        public static final int secondary_text_default_material_light = 2131427537;
        public static final int secondary_text_disabled_material_dark = 2131427538;
        public static final int secondary_text_disabled_material_light = 2131427539;
        public static final int sienna = 2131427540;
        public static final int silver = 2131427541;
        public static final int skyblue = 2131427542;
        public static final int slateblue = 2131427543;
        public static final int slategray = 2131427544;
        public static final int slategrey = 2131427545;
        public static final int snow = 2131427546;
        public static final int splite_line = 2131427547;
        public static final int springgreen = 2131427548;
        public static final int steelblue = 2131427551;
        public static final int switch_thumb_disabled_material_dark = 2131427552;
        public static final int switch_thumb_disabled_material_light = 2131427553;
        /**
         * switch_thumb_material_dark and _light, 2131427584 and 2131427585, are the two highest IDs in
         * the class, yet they sit among entries numbered around 2131427552. Sorting the fields by
         * value will not keep this name grouping.
         */
        public static final int switch_thumb_material_dark = 2131427584;
        public static final int switch_thumb_material_light = 2131427585;
        public static final int switch_thumb_normal_material_dark = 2131427554;
        public static final int switch_thumb_normal_material_light = 2131427555;
        public static final int tab_text_color = 2131427556;
        public static final int tan = 2131427557;
        public static final int teal = 2131427558;
        public static final int textview_content = 2131427559;
        public static final int textview_gray = 2131427560;
        public static final int thistle = 2131427561;
        public static final int tomato = 2131427562;
        /**
         * transparent, transparent2, transparent3 and transparent5 are four distinct IDs, 2131427563
         * through 2131427566. The digit in each name is not an offset from the first, since
         * transparent5 is only three above transparent.
         */
        public static final int transparent = 2131427563;
        public static final int transparent2 = 2131427564;
        public static final int transparent3 = 2131427565;
        public static final int transparent5 = 2131427566;
        public static final int turquoise = 2131427567;
        public static final int usualred = 2131427568;
        public static final int violet = 2131427569;
        public static final int wheat = 2131427570;
        public static final int white = 2131427571;
        public static final int whitesmoke = 2131427572;
        public static final int yellow = 2131427573;

        /**
         * The class holds only static constants, so an instance carries no state and this constructor
         * has nothing to set up.
         */
        public color() {
        }
    }

    /**
     * These are compile-time constants like the other resource ID classes, so callers keep the values
     * they were compiled with until they are rebuilt. All IDs here share the prefix 0x7F08, for
     * example 2131230720 is 0x7F080000. The color class uses 0x7F0B, so a dimension ID here never
     * equals a color ID there.
     */
    public static final class dimen {
        public static final int abc_action_bar_content_inset_material = 2131230733;
        /**
         * IDs 2131230720 through 2131230732 (0x7F080000 to 0x7F08000C) are scattered across the abc_
         * names. abc_alert_dialog_button_bar_height is entry 0 and this field is entry 1, even though
         * the alert name is declared later; the listing is alphabetical, not numeric.
         */
        public static final int abc_action_bar_default_height_material = 2131230721;
        public static final int abc_action_bar_default_padding_end_material = 2131230734;
        public static final int abc_action_bar_default_padding_start_material = 2131230735;
        public static final int abc_action_bar_icon_vertical_padding_material = 2131230738;
        public static final int abc_action_bar_overflow_padding_end_material = 2131230739;
        public static final int abc_action_bar_overflow_padding_start_material = 2131230740;
        public static final int abc_action_bar_progress_bar_size = 2131230722;
        public static final int abc_action_bar_stacked_max_height = 2131230741;
        public static final int abc_action_bar_stacked_tab_max_width = 2131230742;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131230743;
        public static final int abc_action_bar_subtitle_top_margin_material = 2131230744;
        public static final int abc_action_button_min_height_material = 2131230745;
        public static final int abc_action_button_min_width_material = 2131230746;
        public static final int abc_action_button_min_width_overflow_material = 2131230747;
        public static final int abc_alert_dialog_button_bar_height = 2131230720;
        public static final int abc_button_inset_horizontal_material = 2131230748;
        public static final int abc_button_inset_vertical_material = 2131230749;
        public static final int abc_button_padding_horizontal_material = 2131230750;
        public static final int abc_button_padding_vertical_material = 2131230751;
        public static final int abc_config_prefDialogWidth = 2131230725;
        public static final int abc_control_corner_material = 2131230752;
        public static final int abc_control_inset_material = 2131230753;
        public static final int abc_control_padding_material = 2131230754;
        public static final int abc_dialog_fixed_height_major = 2131230726;
        public static final int abc_dialog_fixed_height_minor = 2131230727;
        public static final int abc_dialog_fixed_width_major = 2131230728;
        public static final int abc_dialog_fixed_width_minor = 2131230729;
        public static final int abc_dialog_list_padding_vertical_material = 2131230755;
        public static final int abc_dialog_min_width_major = 2131230730;
        public static final int abc_dialog_min_width_minor = 2131230731;
        public static final int abc_dialog_padding_material = 2131230756;
        public static final int abc_dialog_padding_top_material = 2131230757;
        public static final int abc_disabled_alpha_material_dark = 2131230758;
        public static final int abc_disabled_alpha_material_light = 2131230759;
        public static final int abc_dropdownitem_icon_width = 2131230760;
        public static final int abc_dropdownitem_text_padding_left = 2131230761;
        public static final int abc_dropdownitem_text_padding_right = 2131230762;
        public static final int abc_edit_text_inset_bottom_material = 2131230763;
        public static final int abc_edit_text_inset_horizontal_material = 2131230764;
        public static final int abc_edit_text_inset_top_material = 2131230765;
        public static final int abc_floating_window_z = 2131230766;
        public static final int abc_list_item_padding_horizontal_material = 2131230767;
        public static final int abc_panel_menu_list_width = 2131230768;
        public static final int abc_search_view_preferred_width = 2131230769;
        public static final int abc_search_view_text_min_width = 2131230732;
        public static final int abc_seekbar_track_background_height_material = 2131230770;
        public static final int abc_seekbar_track_progress_height_material = 2131230771;
        public static final int abc_select_dialog_padding_start_material = 2131230772;
        public static final int abc_switch_padding = 2131230737;
        public static final int abc_text_size_body_1_material = 2131230773;
        public static final int abc_text_size_body_2_material = 2131230774;
        public static final int abc_text_size_button_material = 2131230775;
        public static final int abc_text_size_caption_material = 2131230776;
        public static final int abc_text_size_display_1_material = 2131230777;
        public static final int abc_text_size_display_2_material = 2131230778;
        public static final int abc_text_size_display_3_material = 2131230779;
        public static final int abc_text_size_display_4_material = 2131230780;
        public static final int abc_text_size_headline_material = 2131230781;
        public static final int abc_text_size_large_material = 2131230782;
        public static final int abc_text_size_medium_material = 2131230783;
        public static final int abc_text_size_menu_material = 2131230784;
        public static final int abc_text_size_small_material = 2131230785;
        public static final int abc_text_size_subhead_material = 2131230786;
        public static final int abc_text_size_subtitle_material_toolbar = 2131230723;
        public static final int abc_text_size_title_material = 2131230787;
        public static final int abc_text_size_title_material_toolbar = 2131230724;
        public static final int disabled_alpha_material_dark = 2131230790;
        public static final int disabled_alpha_material_light = 2131230791;
        public static final int highlight_alpha_material_colored = 2131230796;
        public static final int highlight_alpha_material_dark = 2131230797;
        public static final int highlight_alpha_material_light = 2131230798;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230805;
        public static final int notification_large_icon_height = 2131230806;
        public static final int notification_large_icon_width = 2131230807;
        public static final int notification_subtext_size = 2131230808;
        /**
         * ui_radius and ui_radius2 are separate entries, 2131230814 and 2131230815. The trailing 2 is
         * part of the name and is not an index into a series.
         */
        public static final int ui_radius = 2131230814;
        public static final int ui_radius2 = 2131230815;

        /**
         * No instance state exists, because every field is static.
         */
        public dimen() {
        }
    }

    /**
     * These are compile-time constants, so callers keep the numbers they were compiled with until
     * rebuilt. All IDs share the prefix 0x7F02, which separates them from the color (0x7F0B) and
     * dimension (0x7F08) IDs; abc_ab_share_pack_holo_dark is 0x7F020000.
     */
    public static final class drawable {
        public static final int abc_ab_share_pack_holo_dark = 2130837504;
        public static final int abc_ab_share_pack_holo_light = 2130837505;
        public static final int abc_ab_share_pack_mtrl_alpha = 2130837506;
        public static final int abc_action_bar_item_background_material = 2130837507;
        public static final int abc_btn_borderless_material = 2130837508;
        public static final int abc_btn_check_material = 2130837509;
        public static final int abc_btn_check_to_on_mtrl_000 = 2130837510;
        public static final int abc_btn_check_to_on_mtrl_015 = 2130837511;
        public static final int abc_btn_colored_material = 2130837512;
        public static final int abc_btn_default_mtrl_shape = 2130837513;
        public static final int abc_btn_radio_material = 2130837514;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2130837515;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2130837516;
        public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837517;
        public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837518;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837519;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837520;
        public static final int abc_cab_background_internal_bg = 2130837521;
        public static final int abc_cab_background_top_material = 2130837522;
        public static final int abc_cab_background_top_mtrl_alpha = 2130837523;
        public static final int abc_control_background_material = 2130837524;
        public static final int abc_dialog_material_background_dark = 2130837525;
        public static final int abc_dialog_material_background_light = 2130837526;
        public static final int abc_edit_text_material = 2130837527;
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837528;
        public static final int abc_ic_clear_mtrl_alpha = 2130837529;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837530;
        public static final int abc_ic_go_search_api_mtrl_alpha = 2130837531;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837532;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2130837533;
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837534;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837535;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837536;
        public static final int abc_ic_menu_share_mtrl_alpha = 2130837537;
        public static final int abc_ic_search_api_mtrl_alpha = 2130837538;
        public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837539;
        public static final int abc_item_background_holo_dark = 2130837540;
        public static final int abc_item_background_holo_light = 2130837541;
        public static final int abc_list_divider_mtrl_alpha = 2130837542;
        public static final int abc_list_focused_holo = 2130837543;
        public static final int abc_list_longpressed_holo = 2130837544;
        public static final int abc_list_pressed_holo_dark = 2130837545;
        public static final int abc_list_pressed_holo_light = 2130837546;
        public static final int abc_list_selector_background_transition_holo_dark = 2130837547;
        public static final int abc_list_selector_background_transition_holo_light = 2130837548;
        public static final int abc_list_selector_disabled_holo_dark = 2130837549;
        public static final int abc_list_selector_disabled_holo_light = 2130837550;
        public static final int abc_list_selector_holo_dark = 2130837551;
        public static final int abc_list_selector_holo_light = 2130837552;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837553;
        public static final int abc_popup_background_mtrl_mult = 2130837554;
        public static final int abc_ratingbar_full_material = 2130837555;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2130837556;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2130837557;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2130837558;
        public static final int abc_scrubber_primary_mtrl_alpha = 2130837559;
        public static final int abc_scrubber_track_mtrl_alpha = 2130837560;
        public static final int abc_seekbar_thumb_material = 2130837561;
        public static final int abc_seekbar_track_material = 2130837562;
        public static final int abc_spinner_mtrl_am_alpha = 2130837563;
        public static final int abc_spinner_textfield_background_material = 2130837564;
        public static final int abc_switch_thumb_material = 2130837565;
        public static final int abc_switch_track_mtrl_alpha = 2130837566;
        public static final int abc_tab_indicator_material = 2130837567;
        public static final int abc_tab_indicator_mtrl_alpha = 2130837568;
        public static final int abc_text_cursor_material = 2130837569;
        public static final int abc_textfield_activated_mtrl_alpha = 2130837570;
        public static final int abc_textfield_default_mtrl_alpha = 2130837571;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2130837572;
        public static final int abc_textfield_search_default_mtrl_alpha = 2130837573;
        public static final int abc_textfield_search_material = 2130837574;
        /**
         * Animation frame names here get IDs in alphabetical order of the name, not in the order of
         * the number or word inside the name.
         */
        public static final int anim_loading = 2130837575;
        public static final int gif_loading = 2130837582;
        public static final int ic_launcher = 2130837584;
        /**
         * icon_loading1 to icon_loading3 are consecutive, 2130837587 to 2130837589, and follow their
         * suffix order. That agreement holds only while every suffix is a single digit, as pprogress1
         * and pprogress10 below show.
         */
        public static final int icon_loading1 = 2130837587;
        public static final int icon_loading2 = 2130837588;
        public static final int icon_loading3 = 2130837589;
        public static final int loading_data = 2130837609;
        /**
         * loading_white_five is 2130837610 and loading_white_two is 2130837616, so the IDs run five,
         * four, one, seven, six, three, two. Stepping an ID by one does not walk frames one to seven.
         */
        public static final int loading_white_five = 2130837610;
        public static final int loading_white_four = 2130837611;
        public static final int loading_white_one = 2130837612;
        public static final int loading_white_seven = 2130837613;
        public static final int loading_white_six = 2130837614;
        public static final int loading_white_three = 2130837615;
        public static final int loading_white_two = 2130837616;
        public static final int me_unhead = 2130837617;
        public static final int no_data = 2130837618;
        /**
         * notification_template_icon_bg is 2130837662, higher than every field declared after it. The
         * last field in the list is therefore not the highest ID.
         */
        public static final int notification_template_icon_bg = 2130837662;
        /**
         * pprogress1 is 2130837620, pprogress10 is 2130837621 and pprogress5 is 2130837630, which
         * comes after pprogress45. A frame sequence must therefore name each field in the wanted order
         * and must not add to a base ID.
         */
        public static final int pprogress1 = 2130837620;
        public static final int pprogress10 = 2130837621;
        public static final int pprogress12 = 2130837622;
        public static final int pprogress15 = 2130837623;
        public static final int pprogress20 = 2130837624;
        public static final int pprogress25 = 2130837625;
        public static final int pprogress30 = 2130837626;
        public static final int pprogress35 = 2130837627;
        public static final int pprogress40 = 2130837628;
        public static final int pprogress45 = 2130837629;
        public static final int pprogress5 = 2130837630;
        public static final int pprogress50 = 2130837631;
        public static final int pprogress55 = 2130837632;
        public static final int pprogress60 = 2130837633;
        public static final int similar_img_df = 2130837657;

        /**
         * No instance state exists, because every field is static.
         */
        public drawable() {
        }
    }
}
