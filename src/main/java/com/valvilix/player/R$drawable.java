/*
 * Maps drawable names to int identifiers, one public static final field per name, so other code
 * can name a drawable by a symbol instead of a literal number. Entries are declared in
 * alphabetical order of name, and their values rise strictly with that order, from 0x7f080007 up
 * to 0x7f080232, so no two fields share a value. All values share the upper sixteen bits 0x7f08
 * and differ only in the low sixteen. Most fields get their value in the declaration and are
 * compile-time constants; six are blank finals filled in by the static block. The class holds no
 * mutable state and cannot be instantiated or subclassed.
 */
package com.valvilix.player;

/**
 * Declared final with only a private constructor, so the type is purely a holder of int constants
 * and nothing in it changes after class initialization.
 */
public final class R$drawable {
  /**
   * Each field initialized in its declaration is a compile-time constant, so a caller compiled
   * against this class embeds the number itself. Changing a value here has no effect on already
   * compiled callers until they are rebuilt. This entry holds the smallest value in the class.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  public static final int abc_action_bar_item_background_material = 0x7f080008;

  public static final int abc_btn_borderless_material = 0x7f080009;

  public static final int abc_btn_check_material = 0x7f08000a;

  public static final int abc_btn_check_material_anim = 0x7f08000b;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

  public static final int abc_btn_colored_material = 0x7f08000e;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

  public static final int abc_btn_radio_material = 0x7f080010;

  public static final int abc_btn_radio_material_anim = 0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

  public static final int abc_cab_background_internal_bg = 0x7f080016;

  public static final int abc_cab_background_top_material = 0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

  public static final int abc_control_background_material = 0x7f080019;

  public static final int abc_dialog_material_background = 0x7f08001a;

  public static final int abc_edit_text_material = 0x7f08001b;

  public static final int abc_ic_ab_back_material = 0x7f08001c;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

  public static final int abc_ic_clear_material = 0x7f08001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

  public static final int abc_ic_go_search_api_material = 0x7f080020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

  public static final int abc_ic_menu_overflow_material = 0x7f080023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

  public static final int abc_ic_search_api_material = 0x7f080027;

  public static final int abc_ic_voice_search_api_material = 0x7f080028;

  public static final int abc_item_background_holo_dark = 0x7f080029;

  public static final int abc_item_background_holo_light = 0x7f08002a;

  public static final int abc_list_divider_material = 0x7f08002b;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;

  public static final int abc_list_focused_holo = 0x7f08002d;

  public static final int abc_list_longpressed_holo = 0x7f08002e;

  public static final int abc_list_pressed_holo_dark = 0x7f08002f;

  public static final int abc_list_pressed_holo_light = 0x7f080030;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080034;

  public static final int abc_list_selector_holo_dark = 0x7f080035;

  public static final int abc_list_selector_holo_light = 0x7f080036;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;

  public static final int abc_popup_background_mtrl_mult = 0x7f080038;

  public static final int abc_ratingbar_indicator_material = 0x7f080039;

  public static final int abc_ratingbar_material = 0x7f08003a;

  public static final int abc_ratingbar_small_material = 0x7f08003b;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;

  public static final int abc_seekbar_thumb_material = 0x7f080041;

  public static final int abc_seekbar_tick_mark_material = 0x7f080042;

  public static final int abc_seekbar_track_material = 0x7f080043;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;

  public static final int abc_spinner_textfield_background_material = 0x7f080045;

  public static final int abc_star_black_48dp = 0x7f080046;

  public static final int abc_star_half_black_48dp = 0x7f080047;

  public static final int abc_switch_thumb_material = 0x7f080048;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080049;

  public static final int abc_tab_indicator_material = 0x7f08004a;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;

  public static final int abc_text_cursor_material = 0x7f08004c;

  public static final int abc_text_select_handle_left_mtrl = 0x7f08004d;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f08004e;

  public static final int abc_text_select_handle_right_mtrl = 0x7f08004f;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;

  public static final int abc_textfield_search_material = 0x7f080054;

  /**
   * Closes the abc_ run, which fills 0x7f080007 through 0x7f080055 with no gap. The next value,
   * 0x7f080065, skips the fifteen numbers 0x7f080056 through 0x7f080064, and none of them is
   * declared here.
   */
  public static final int abc_vector_test = 0x7f080055;

  public static final int avd_hide_password = 0x7f080065;

  public static final int avd_show_password = 0x7f080066;

  /**
   * The btn_ entries take the eight consecutive values 0x7f080070 through 0x7f080077, one per
   * field, in the same order as their names.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f080070;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080071;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080072;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080073;

  public static final int btn_radio_off_mtrl = 0x7f080074;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080075;

  public static final int btn_radio_on_mtrl = 0x7f080076;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080077;

  /**
   * Values jump here from 0x7f080077 to 0x7f080093. Callers must not derive one identifier from
   * another by adding or subtracting, because neighbouring names need not hold neighbouring
   * numbers.
   */
  public static final int design_bottom_navigation_item_background = 0x7f080093;

  public static final int design_fab_background = 0x7f080094;

  public static final int design_ic_visibility = 0x7f080095;

  public static final int design_ic_visibility_off = 0x7f080096;

  public static final int design_password_eye = 0x7f080097;

  public static final int design_snackbar_background = 0x7f080098;

  /**
   * Sits alone at 0x7f08009f: 0x7f080099 through 0x7f08009e lie between the previous entry and
   * this one, and no field here uses them.
   */
  public static final int empty_drawable = 0x7f08009f;

  /**
   * The exo_ entries fill 0x7f0800a0 through 0x7f0800c6 without a gap: fourteen controls entries,
   * one edit-mode entry, sixteen icon entries and eight notification entries, thirty-nine values
   * in all.
   */
  public static final int exo_controls_fastforward = 0x7f0800a0;

  public static final int exo_controls_fullscreen_enter = 0x7f0800a1;

  public static final int exo_controls_fullscreen_exit = 0x7f0800a2;

  public static final int exo_controls_next = 0x7f0800a3;

  public static final int exo_controls_pause = 0x7f0800a4;

  public static final int exo_controls_play = 0x7f0800a5;

  public static final int exo_controls_previous = 0x7f0800a6;

  public static final int exo_controls_repeat_all = 0x7f0800a7;

  public static final int exo_controls_repeat_off = 0x7f0800a8;

  public static final int exo_controls_repeat_one = 0x7f0800a9;

  public static final int exo_controls_rewind = 0x7f0800aa;

  public static final int exo_controls_shuffle_off = 0x7f0800ab;

  public static final int exo_controls_shuffle_on = 0x7f0800ac;

  public static final int exo_controls_vr = 0x7f0800ad;

  public static final int exo_edit_mode_logo = 0x7f0800ae;

  public static final int exo_icon_circular_play = 0x7f0800af;

  public static final int exo_icon_fastforward = 0x7f0800b0;

  public static final int exo_icon_fullscreen_enter = 0x7f0800b1;

  public static final int exo_icon_fullscreen_exit = 0x7f0800b2;

  public static final int exo_icon_next = 0x7f0800b3;

  public static final int exo_icon_pause = 0x7f0800b4;

  public static final int exo_icon_play = 0x7f0800b5;

  public static final int exo_icon_previous = 0x7f0800b6;

  public static final int exo_icon_repeat_all = 0x7f0800b7;

  public static final int exo_icon_repeat_off = 0x7f0800b8;

  public static final int exo_icon_repeat_one = 0x7f0800b9;

  public static final int exo_icon_rewind = 0x7f0800ba;

  public static final int exo_icon_shuffle_off = 0x7f0800bb;

  public static final int exo_icon_shuffle_on = 0x7f0800bc;

  public static final int exo_icon_stop = 0x7f0800bd;

  public static final int exo_icon_vr = 0x7f0800be;

  public static final int exo_notification_fastforward = 0x7f0800bf;

  public static final int exo_notification_next = 0x7f0800c0;

  public static final int exo_notification_pause = 0x7f0800c1;

  public static final int exo_notification_play = 0x7f0800c2;

  public static final int exo_notification_previous = 0x7f0800c3;

  public static final int exo_notification_rewind = 0x7f0800c4;

  public static final int exo_notification_small_icon = 0x7f0800c5;

  public static final int exo_notification_stop = 0x7f0800c6;

  /**
   * 0x7f0800eb follows 0x7f0800c6 directly in this class, so the thirty-six numbers between them
   * are unassigned here.
   */
  public static final int ic_clock_black_24dp = 0x7f0800eb;

  public static final int ic_keyboard_black_24dp = 0x7f0800ec;

  public static final int ic_mtrl_checked_circle = 0x7f0800ef;

  public static final int ic_mtrl_chip_checked_black = 0x7f0800f0;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0800f1;

  public static final int ic_mtrl_chip_close_circle = 0x7f0800f2;

  /**
   * Although the name pairs with unlock further down, the two values are far apart (0x7f080107 and
   * 0x7f080213), because placement follows the alphabetical order of the names, not any pairing of
   * meaning.
   */
  public static final int lock = 0x7f080107;

  public static final int material_cursor_drawable = 0x7f080109;

  public static final int material_ic_calendar_black_24dp = 0x7f08010a;

  public static final int material_ic_clear_black_24dp = 0x7f08010b;

  public static final int material_ic_edit_black_24dp = 0x7f08010c;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08010d;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08010e;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08010f;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080110;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080111;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080112;

  /**
   * The mtrl_ run occupies 0x7f08011e through 0x7f080126 consecutively; navigation_empty_icon then
   * takes 0x7f080127.
   */
  public static final int mtrl_dialog_background = 0x7f08011e;

  public static final int mtrl_dropdown_arrow = 0x7f08011f;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080120;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080121;

  public static final int mtrl_ic_cancel = 0x7f080122;

  public static final int mtrl_ic_error = 0x7f080123;

  public static final int mtrl_popupmenu_background = 0x7f080124;

  public static final int mtrl_popupmenu_background_dark = 0x7f080125;

  public static final int mtrl_tabs_default_indicator = 0x7f080126;

  public static final int navigation_empty_icon = 0x7f080127;

  /**
   * The notification entries and the single notify_ entry fill 0x7f08012a through 0x7f080135 in
   * one unbroken run of twelve values.
   */
  public static final int notification_action_background = 0x7f08012a;

  public static final int notification_bg = 0x7f08012b;

  public static final int notification_bg_low = 0x7f08012c;

  public static final int notification_bg_low_normal = 0x7f08012d;

  public static final int notification_bg_low_pressed = 0x7f08012e;

  public static final int notification_bg_normal = 0x7f08012f;

  public static final int notification_bg_normal_pressed = 0x7f080130;

  public static final int notification_icon_background = 0x7f080131;

  public static final int notification_template_icon_bg = 0x7f080132;

  public static final int notification_template_icon_low_bg = 0x7f080133;

  public static final int notification_tile_bg = 0x7f080134;

  public static final int notify_panel_notification_icon_bg = 0x7f080135;

  /**
   * The player_ entries span 0x7f080138 to 0x7f08014d. Only 0x7f080149 in that span is unused, and
   * six of the values come from the static block rather than from the declarations.
   */
  public static final int player_bg_video_bottom = 0x7f080138;

  public static final int player_bg_video_title = 0x7f080139;

  /**
   * Declared without an initializer, so it is a blank final that the static block must assign
   * exactly once. Its value, 0x7f08013a, still falls between its neighbours 0x7f080139 and
   * 0x7f08013e, keeping the order intact.
   */
  public static final int player_btn_lock_close;

  public static final int player_btn_lock_open;

  public static final int player_ic_action_pause;

  public static final int player_ic_action_play_play;

  /**
   * Resumes the initialized constants at 0x7f08013e, right after the four static-block values
   * 0x7f08013a through 0x7f08013d.
   */
  public static final int player_ic_back = 0x7f08013e;

  public static final int player_ic_close = 0x7f08013f;

  /**
   * Also a blank final, given 0x7f080140 in the static block, which fills the slot between
   * 0x7f08013f above and 0x7f080142 below; its partner below takes 0x7f080141.
   */
  public static final int player_ic_fullscreen;

  public static final int player_ic_fullscreen_exit;

  public static final int player_progress_loading = 0x7f080142;

  public static final int player_seekbar_thumb = 0x7f080143;

  public static final int player_seekbar_thumb_normal = 0x7f080144;

  public static final int player_seekbar_thumb_pressed = 0x7f080145;

  public static final int player_selector_play_button = 0x7f080146;

  public static final int player_shape_lock_bg = 0x7f080147;

  public static final int player_shape_play_bg = 0x7f080148;

  public static final int player_video_bottom_progress = 0x7f08014a;

  public static final int player_video_dialog_progress = 0x7f08014b;

  public static final int player_video_dialog_progress_bg = 0x7f08014c;

  public static final int player_video_seek_progress = 0x7f08014d;

  /**
   * Marks the largest jump in the class, from 0x7f08014d to 0x7f08020f, with 193 numbers in
   * between that no field here uses.
   */
  public static final int test_custom_background = 0x7f08020f;

  public static final int tooltip_frame_dark = 0x7f080211;

  public static final int tooltip_frame_light = 0x7f080212;

  /**
   * 0x7f080210 is skipped before tooltip_frame_dark, and 0x7f080214 is skipped between this entry
   * and video_back.
   */
  public static final int unlock = 0x7f080213;

  /**
   * The video_ entries run from 0x7f080215 to 0x7f080232. The only unused value in that span is
   * 0x7f080229, between video_progress and video_seek_progress.
   */
  public static final int video_back = 0x7f080215;

  public static final int video_backward_icon = 0x7f080216;

  public static final int video_brightness_6_white_36dp = 0x7f080217;

  public static final int video_click_error_selector = 0x7f080218;

  public static final int video_click_pause_selector = 0x7f080219;

  public static final int video_click_play_selector = 0x7f08021a;

  public static final int video_dialog_progress = 0x7f08021b;

  public static final int video_dialog_progress_bg = 0x7f08021c;

  public static final int video_enlarge = 0x7f08021d;

  public static final int video_error_normal = 0x7f08021e;

  public static final int video_error_pressed = 0x7f08021f;

  public static final int video_forward_icon = 0x7f080220;

  public static final int video_jump_btn_bg = 0x7f080221;

  public static final int video_loading = 0x7f080222;

  public static final int video_loading_bg = 0x7f080223;

  public static final int video_pause_normal = 0x7f080224;

  public static final int video_pause_pressed = 0x7f080225;

  public static final int video_play_normal = 0x7f080226;

  public static final int video_play_pressed = 0x7f080227;

  public static final int video_progress = 0x7f080228;

  public static final int video_seek_progress = 0x7f08022a;

  public static final int video_seek_thumb = 0x7f08022b;

  public static final int video_seek_thumb_normal = 0x7f08022c;

  public static final int video_seek_thumb_pressed = 0x7f08022d;

  public static final int video_shrink = 0x7f08022e;

  public static final int video_small_close = 0x7f08022f;

  public static final int video_title_bg = 0x7f080230;

  public static final int video_volume_icon = 0x7f080231;

  /**
   * Holds the largest value in the class, 0x7f080232, as the alphabetically last name.
   */
  public static final int video_volume_progress_bg = 0x7f080232;

  // Assigned at class initialization so callers read them at run time instead of inlining them
  static {
    // Each blank final must be assigned exactly once here or compilation fails. Because these six
    // are not constant expressions, reading one from another class runs this initializer first.
    // They also cannot serve as switch case labels or annotation element values, unlike the fields
    // initialized in their declarations.
    player_btn_lock_close = 0x7f08013a;
    player_btn_lock_open = 0x7f08013b;
    player_ic_action_pause = 0x7f08013c;
    player_ic_action_play_play = 0x7f08013d;
    // The two fullscreen values sit apart from the four above because player_ic_back and
    // player_ic_close take 0x7f08013e and 0x7f08013f alphabetically between them.
    player_ic_fullscreen = 0x7f080140;
    player_ic_fullscreen_exit = 0x7f080141;
  }

  /**
   * Private and empty, so no instance can be created from outside the class and every access goes
   * through the static fields.
   */
  private R$drawable() {}
}
