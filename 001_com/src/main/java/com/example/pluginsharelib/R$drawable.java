package com.example.pluginsharelib;

/**
 * These are compile-time constants, so callers keep the numbers they were compiled with until
 * rebuilt. All IDs share the prefix 0x7F02, which separates them from the color (0x7F0B) and
 * dimension (0x7F08) IDs; abc_ab_share_pack_holo_dark is 0x7F020000.
 */
public final class R$drawable {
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
    public R$drawable() {
    }
}
