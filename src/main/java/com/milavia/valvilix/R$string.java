/*
 * Maps each string resource name to the fixed int ID that Android uses to find that string's text,
 * so callers pass R$string.name to Resources.getString or Context.getString instead of looking
 * text up by name. The class holds nothing but one public static final int per name and a private
 * constructor, with no methods and no state. The IDs run without gaps from 0x7f100000 to
 * 0x7f1004a7, ordered by the byte values of the names, which puts uppercase before lowercase and
 * underscore before lowercase letters. Every value is a compile-time constant, so each caller
 * copies the number into its own bytecode when it is compiled.
 */
package com.milavia.valvilix;

/**
 * A dollar sign is a legal identifier character, so this is an ordinary top-level class in its
 * package, and Java source must refer to it as R$string.name. Being final, it cannot be
 * subclassed. Because every field is a constant variable, reading R$string.ok from another class
 * does not even trigger initialization of this class, since the compiler has already substituted
 * the number at the use site.
 */
public final class R$string {
  /**
   * Each value has the Android layout 0xPPTTEEEE: top byte 0x7f for the app's own package, next
   * byte 0x10 for this resource type, low 16 bits for the entry. Here that gives entry 0. The name
   * sorts first because uppercase 'S' (0x53) is below every lowercase letter (0x61 and up). It is
   * a separate constant from sign_in and sign_in_cash_unit further down, and Java treats the names
   * as different because case matters.
   */
  public static final int Sign_in_cash = 0x7f100000;

  /**
   * To decode any value, id >>> 24 gives the package byte, (id >> 16) & 0xff gives the type byte,
   * and id & 0xffff gives the entry. For 0x7f100001 these are 0x7f, 0x10 and 1. Every field in the
   * class shares the same first two parts, so only the entry tells them apart, and each entry
   * appears exactly once.
   */
  public static final int abc_action_bar_home_description = 0x7f100001;

  /**
   * Adjacent names get adjacent numbers because entries are handed out one by one in sort order.
   * Here abc_action_bar_up_description follows abc_action_bar_home_description since 'u' sorts
   * after 'h', which gives 0x7f100002 right after 0x7f100001. A gap or a repeat anywhere would
   * break the rule that every value from 0x7f100000 to 0x7f1004a7 names exactly one field.
   */
  public static final int abc_action_bar_up_description = 0x7f100002;

  public static final int abc_action_menu_overflow_description = 0x7f100003;

  public static final int abc_action_mode_done = 0x7f100004;

  public static final int abc_activity_chooser_view_see_all = 0x7f100005;

  public static final int abc_activitychooserview_choose_application = 0x7f100006;

  public static final int abc_capital_off = 0x7f100007;

  public static final int abc_capital_on = 0x7f100008;

  public static final int abc_menu_alt_shortcut_label = 0x7f100009;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f10000a;

  public static final int abc_menu_delete_shortcut_label = 0x7f10000b;

  public static final int abc_menu_enter_shortcut_label = 0x7f10000c;

  public static final int abc_menu_function_shortcut_label = 0x7f10000d;

  public static final int abc_menu_meta_shortcut_label = 0x7f10000e;

  public static final int abc_menu_shift_shortcut_label = 0x7f10000f;

  public static final int abc_menu_space_shortcut_label = 0x7f100010;

  public static final int abc_menu_sym_shortcut_label = 0x7f100011;

  public static final int abc_prepend_shortcut_label = 0x7f100012;

  public static final int abc_search_hint = 0x7f100013;

  public static final int abc_searchview_description_clear = 0x7f100014;

  public static final int abc_searchview_description_query = 0x7f100015;

  public static final int abc_searchview_description_search = 0x7f100016;

  public static final int abc_searchview_description_submit = 0x7f100017;

  public static final int abc_searchview_description_voice = 0x7f100018;

  public static final int abc_shareactionprovider_share_with = 0x7f100019;

  public static final int abc_shareactionprovider_share_with_application = 0x7f10001a;

  /**
   * The 27 abc_ constants fill entries 1 through 0x1b with no other names between them. That
   * follows from the shared prefix and the sort order, not from any grouping rule in the class. A
   * name that sorted inside the prefix range would take a number among them and push the later
   * abc_ entries up.
   */
  public static final int abc_toolbar_collapse_description = 0x7f10001b;

  /**
   * Worked decode: 0x7f10001c has entry 0x1c, which is 28 in decimal. Its full decimal value is
   * 2131755008 + 28 = 2131755036, where 2131755008 is 0x7f100000, built from 127 * 2^24 plus 16 *
   * 2^16. Logs and debuggers often print this decimal form, so the subtraction recovers the entry.
   */
  public static final int account = 0x7f10001c;

  public static final int account_details = 0x7f10001d;

  public static final int account_id = 0x7f10001e;

  public static final int account_money_over = 0x7f10001f;

  public static final int account_money_over2 = 0x7f100020;

  public static final int activity_related = 0x7f100021;

  public static final int add_bank_card = 0x7f100022;

  public static final int add_chase_s = 0x7f100023;

  public static final int added_today_unit = 0x7f100024;

  public static final int advance_jackpot = 0x7f100025;

  public static final int affirmance_s = 0x7f100026;

  public static final int agency_performance = 0x7f100027;

  /**
   * The agentweb_ constants run from 0x7f100028 to 0x7f10003a, which is 19 consecutive entries. As
   * with every prefix here, they share only a sort position. The class itself ties them together
   * in no other way, and callers use each field on its own.
   */
  public static final int agentweb_camera = 0x7f100028;

  public static final int agentweb_cancel = 0x7f100029;

  public static final int agentweb_click_open = 0x7f10002a;

  public static final int agentweb_coming_soon_download = 0x7f10002b;

  public static final int agentweb_current_downloaded_length = 0x7f10002c;

  public static final int agentweb_current_downloading_progress = 0x7f10002d;

  public static final int agentweb_default_page_error = 0x7f10002e;

  public static final int agentweb_download = 0x7f10002f;

  public static final int agentweb_download_fail = 0x7f100030;

  public static final int agentweb_download_task_has_been_exist = 0x7f100031;

  public static final int agentweb_file_chooser = 0x7f100032;

  public static final int agentweb_file_download = 0x7f100033;

  public static final int agentweb_honeycomblow = 0x7f100034;

  public static final int agentweb_leave = 0x7f100035;

  public static final int agentweb_leave_app_and_go_other_page = 0x7f100036;

  public static final int agentweb_loading = 0x7f100037;

  public static final int agentweb_max_file_length_limit = 0x7f100038;

  public static final int agentweb_tips = 0x7f100039;

  public static final int agentweb_trickter = 0x7f10003a;

  public static final int alias_hint = 0x7f10003b;

  /**
   * all comes before all_count because a name that is a complete prefix of another always sorts
   * first. The shorter one runs out of characters before the first difference appears, so
   * 0x7f10003c goes to all and 0x7f10003d to all_count.
   */
  public static final int all = 0x7f10003c;

  public static final int all_count = 0x7f10003d;

  public static final int all_payline = 0x7f10003e;

  public static final int all_plate = 0x7f10003f;

  public static final int all_q_s = 0x7f100040;

  public static final int all_read = 0x7f100041;

  public static final int all_type = 0x7f100042;

  public static final int already_cancle = 0x7f100043;

  public static final int already_received = 0x7f100044;

  public static final int alternate_url = 0x7f100045;

  public static final int amount = 0x7f100046;

  public static final int anchor_contact_detail_tip = 0x7f100047;

  public static final int anchor_contact_details = 0x7f100048;

  public static final int anchor_not_configured = 0x7f100049;

  public static final int anchor_remaining_time = 0x7f10004a;

  public static final int anchor_stop_play = 0x7f10004b;

  public static final int angle_s = 0x7f10004c;

  public static final int apk_no_exist = 0x7f10004d;

  /**
   * app_name is entry 0x4e (78), so its decimal value is 2131755008 + 78 = 2131755086. Passing
   * this int to Resources.getString returns the text for the current configuration. If the ID has
   * no matching entry at runtime, the call throws Resources.NotFoundException instead of returning
   * null.
   */
  public static final int app_name = 0x7f10004e;

  public static final int app_promotion = 0x7f10004f;

  public static final int appbar_scrolling_view_behavior = 0x7f100050;

  public static final int as_of_this_issue_s = 0x7f100051;

  public static final int attention_failure = 0x7f100052;

  public static final int attention_success = 0x7f100053;

  public static final int available_balance_s = 0x7f100054;

  public static final int available_cash_amount_s = 0x7f100055;

  public static final int available_current_level = 0x7f100056;

  public static final int balance_s = 0x7f100057;

  public static final int ball_1_5 = 0x7f100058;

  public static final int bank_account = 0x7f100059;

  public static final int bank_account_error_tip = 0x7f10005a;

  public static final int bank_address = 0x7f10005b;

  public static final int bank_address_error_tip = 0x7f10005c;

  public static final int bank_area = 0x7f10005d;

  public static final int bank_area_error_tip = 0x7f10005e;

  public static final int bank_card_count = 0x7f10005f;

  public static final int bank_card_management = 0x7f100060;

  public static final int bank_name = 0x7f100061;

  public static final int bank_name_error_tip = 0x7f100062;

  public static final int bank_receive_deposit = 0x7f100063;

  public static final int bank_transfer = 0x7f100064;

  public static final int banner_adapter_null_error = 0x7f100065;

  public static final int banner_adapter_use_error = 0x7f100066;

  public static final int banner_data_error = 0x7f100067;

  public static final int beiyong_transfer = 0x7f100068;

  /**
   * bet sorts ahead of every other bet-prefixed name. Then every bet_ name comes before
   * betting_failure_s, because the fourth character '_' (0x5F) is below 't' (0x74). That is why
   * bet_times_s ends at 0x7f10007e and betting_failure_s takes 0x7f10007f.
   */
  public static final int bet = 0x7f100069;

  public static final int bet_all_money = 0x7f10006a;

  public static final int bet_amount = 0x7f10006b;

  public static final int bet_bo_more_tip_s = 0x7f10006c;

  public static final int bet_cancellation_s = 0x7f10006d;

  public static final int bet_count_tip = 0x7f10006e;

  public static final int bet_draw_s = 0x7f10006f;

  public static final int bet_information_s = 0x7f100070;

  public static final int bet_no_less_tip = 0x7f100071;

  public static final int bet_num_sport_s = 0x7f100072;

  public static final int bet_number = 0x7f100073;

  public static final int bet_order_txt_s = 0x7f100074;

  public static final int bet_revoke = 0x7f100075;

  public static final int bet_select_tip_s = 0x7f100076;

  public static final int bet_slip_s = 0x7f100077;

  public static final int bet_sport_money_s = 0x7f100078;

  public static final int bet_sport_success_s = 0x7f100079;

  public static final int bet_start_tip = 0x7f10007a;

  public static final int bet_status_s = 0x7f10007b;

  public static final int bet_success_tip = 0x7f10007c;

  public static final int bet_time = 0x7f10007d;

  public static final int bet_times_s = 0x7f10007e;

  /**
   * Several names end in _s and others do not. The suffix is only part of the spelling: it changes
   * the sort position, not how the ID is used. Any of these ints can go to getString, and
   * arguments given to getString(id, args) matter only if the stored text contains format
   * specifiers.
   */
  public static final int betting_failure_s = 0x7f10007f;

  public static final int betting_multiple_s = 0x7f100080;

  public static final int betting_point_s = 0x7f100081;

  public static final int betting_record = 0x7f100082;

  public static final int betting_s = 0x7f100083;

  public static final int big_double_s = 0x7f100084;

  public static final int big_small_s = 0x7f100085;

  public static final int bind = 0x7f100086;

  public static final int bind_card = 0x7f100087;

  public static final int bind_card_tip = 0x7f100088;

  public static final int bind_phone = 0x7f100089;

  public static final int bjl_bet_limit_s = 0x7f10008a;

  public static final int bjl_cg_03_s = 0x7f10008b;

  public static final int bjl_cg_05_s = 0x7f10008c;

  public static final int bjl_cg_06_s = 0x7f10008d;

  public static final int bjsc_cg_s = 0x7f10008e;

  public static final int blue_s = 0x7f10008f;

  public static final int blue_wave_s = 0x7f100090;

  public static final int bottom_sheet_behavior = 0x7f100091;

  public static final int bottomsheet_action_expand_halfway = 0x7f100092;

  public static final int bq_s = 0x7f100093;

  public static final int bureau_number = 0x7f100094;

  public static final int buyu_proxy = 0x7f100095;

  public static final int caipiao_proxy = 0x7f100096;

  public static final int can_return_amount = 0x7f100097;

  /**
   * No constant here is 0. Every value has 0x7f in its top byte, so none is below 0x7f100000.
   * Resources.getIdentifier returns 0 when a name is not found, so a 0 from such a lookup can
   * never be mistaken for one of these entries.
   */
  public static final int cancel = 0x7f100098;

  public static final int cancel_bet_s = 0x7f100099;

  public static final int card = 0x7f10009a;

  public static final int card_owner = 0x7f10009b;

  public static final int card_progress = 0x7f10009c;

  public static final int cash = 0x7f10009d;

  public static final int cattle_s = 0x7f10009e;

  public static final int champion = 0x7f10009f;

  public static final int champion_runner_up = 0x7f1000a0;

  public static final int change_account_s = 0x7f1000a1;

  public static final int change_password_hint_s = 0x7f1000a2;

  public static final int character_counter_content_description = 0x7f1000a3;

  public static final int character_counter_overflowed_content_description = 0x7f1000a4;

  public static final int character_counter_pattern = 0x7f1000a5;

  public static final int chase_s = 0x7f1000a6;

  public static final int checking_deposit = 0x7f1000a7;

  public static final int chicken_s = 0x7f1000a8;

  public static final int chip_text = 0x7f1000a9;

  public static final int choose_currency_text = 0x7f1000aa;

  public static final int clear_text_end_icon_content_description = 0x7f1000ab;

  public static final int click_collection = 0x7f1000ac;

  public static final int click_here_to_watch_s = 0x7f1000ad;

  public static final int click_retry = 0x7f1000ae;

  public static final int close_bet = 0x7f1000af;

  public static final int code_has_been_sent_to_s = 0x7f1000b0;

  public static final int code_to_create_account_s = 0x7f1000b1;

  public static final int collect = 0x7f1000b2;

  /**
   * The common_google_play_services_ names take 15 consecutive entries, from 0x7f1000b3 to
   * 0x7f1000c1. Then come common_open_on_phone and the two common_signin_ names, because
   * "common_g" sorts before "common_o" and "common_s".
   */
  public static final int common_google_play_services_enable_button = 0x7f1000b3;

  public static final int common_google_play_services_enable_text = 0x7f1000b4;

  public static final int common_google_play_services_enable_title = 0x7f1000b5;

  public static final int common_google_play_services_install_button = 0x7f1000b6;

  public static final int common_google_play_services_install_text = 0x7f1000b7;

  public static final int common_google_play_services_install_title = 0x7f1000b8;

  public static final int common_google_play_services_notification_channel_name = 0x7f1000b9;

  public static final int common_google_play_services_notification_ticker = 0x7f1000ba;

  public static final int common_google_play_services_unknown_issue = 0x7f1000bb;

  public static final int common_google_play_services_unsupported_text = 0x7f1000bc;

  public static final int common_google_play_services_update_button = 0x7f1000bd;

  public static final int common_google_play_services_update_text = 0x7f1000be;

  public static final int common_google_play_services_update_title = 0x7f1000bf;

  public static final int common_google_play_services_updating_text = 0x7f1000c0;

  public static final int common_google_play_services_wear_update_text = 0x7f1000c1;

  public static final int common_open_on_phone = 0x7f1000c2;

  public static final int common_signin_button_text = 0x7f1000c3;

  public static final int common_signin_button_text_long = 0x7f1000c4;

  /**
   * Constant variables are legal in switch case labels, so a switch on a view or message ID can
   * list cases such as R$string.complete directly. Because no two fields hold the same number,
   * such a switch cannot end up with duplicate case labels.
   */
  public static final int complete = 0x7f1000c5;

  public static final int completed_task_tips = 0x7f1000c6;

  public static final int confirm_bank_account = 0x7f1000c7;

  public static final int confirm_bet = 0x7f1000c8;

  public static final int confirm_new_psw = 0x7f1000c9;

  public static final int confirm_withdraw = 0x7f1000ca;

  public static final int content_been_copied_clipboard = 0x7f1000cb;

  public static final int contribution_huabi = 0x7f1000cc;

  public static final int contribution_list = 0x7f1000cd;

  public static final int contribution_live_money = 0x7f1000ce;

  public static final int copy_link = 0x7f1000cf;

  public static final int copy_text = 0x7f1000d0;

  public static final int cqssc_cg_s = 0x7f1000d1;

  public static final int crab = 0x7f1000d2;

  public static final int cumulative_effective_bets_unit = 0x7f1000d3;

  public static final int cumulative_investment_s = 0x7f1000d4;

  public static final int currency_select_tip = 0x7f1000d5;

  public static final int currency_tip = 0x7f1000d6;

  public static final int current_level = 0x7f1000d7;

  public static final int customer_center = 0x7f1000d8;

  public static final int customer_tip = 0x7f1000d9;

  public static final int customize_s = 0x7f1000da;

  public static final int deduction = 0x7f1000db;

  public static final int deer_s = 0x7f1000dc;

  /**
   * Worked decode: deposit is 0x7f1000dd, so its entry is 0xdd, 221 in decimal. The entry also
   * equals this constant's position in the class counted from zero, because the numbering starts
   * at 0 and never skips.
   */
  public static final int deposit = 0x7f1000dd;

  public static final int deposit_cancelled = 0x7f1000de;

  public static final int deposit_successful = 0x7f1000df;

  public static final int dianzi_proxy = 0x7f1000e0;

  public static final int direct_performance = 0x7f1000e1;

  public static final int disappear_after_second = 0x7f1000e2;

  public static final int distance_upgrade = 0x7f1000e3;

  public static final int dog_s = 0x7f1000e4;

  public static final int double_chase_s = 0x7f1000e5;

  public static final int double_dice_s = 0x7f1000e6;

  public static final int doubles = 0x7f1000e7;

  public static final int down_fail_tip = 0x7f1000e8;

  public static final int down_level = 0x7f1000e9;

  public static final int download_app = 0x7f1000ea;

  public static final int download_fail = 0x7f1000eb;

  public static final int downloading_unit = 0x7f1000ec;

  public static final int dragon_s = 0x7f1000ed;

  public static final int dragon_tiger_s = 0x7f1000ee;

  public static final int each_single_dice_s = 0x7f1000ef;

  public static final int edit_come_chat = 0x7f1000f0;

  public static final int eighth = 0x7f1000f1;

  public static final int electronic = 0x7f1000f2;

  public static final int email_hint = 0x7f1000f3;

  public static final int empty_s = 0x7f1000f4;

  public static final int end_time = 0x7f1000f5;

  public static final int error_alias_empty = 0x7f1000f6;

  public static final int error_icon_content_description = 0x7f1000f7;

  public static final int error_tag_empty = 0x7f1000f8;

  public static final int error_tag_gs_empty = 0x7f1000f9;

  public static final int est_winning_s = 0x7f1000fa;

  public static final int euro_odds_s = 0x7f1000fb;

  public static final int event_sorting_s = 0x7f1000fc;

  public static final int every_return_yuan = 0x7f1000fd;

  public static final int exchange = 0x7f1000fe;

  /**
   * exchange_confirm holds 0x7f1000ff and the next constant, exchange_tips, holds 0x7f100100. The
   * carry out of the lowest byte stays inside the 16-bit entry field, so the type byte stays 0x10.
   * Entries can grow to 0xffff before the type field would be touched, far above the 0x4a7 used
   * here.
   */
  public static final int exchange_confirm = 0x7f1000ff;

  public static final int exchange_tips = 0x7f100100;

  public static final int excharge_server = 0x7f100101;

  public static final int excharge_tip = 0x7f100102;

  public static final int exit_the_room_s = 0x7f100103;

  /**
   * The exo_ names fill 40 consecutive entries, from 0x7f100104 to 0x7f10012b. Code that needs one
   * of these texts reads the field like any other, because the class treats this prefix no
   * differently from any other.
   */
  public static final int exo_controls_fastforward_description = 0x7f100104;

  public static final int exo_controls_fullscreen_description = 0x7f100105;

  public static final int exo_controls_hide = 0x7f100106;

  public static final int exo_controls_next_description = 0x7f100107;

  public static final int exo_controls_pause_description = 0x7f100108;

  public static final int exo_controls_play_description = 0x7f100109;

  public static final int exo_controls_previous_description = 0x7f10010a;

  public static final int exo_controls_repeat_all_description = 0x7f10010b;

  public static final int exo_controls_repeat_off_description = 0x7f10010c;

  public static final int exo_controls_repeat_one_description = 0x7f10010d;

  public static final int exo_controls_rewind_description = 0x7f10010e;

  public static final int exo_controls_show = 0x7f10010f;

  public static final int exo_controls_shuffle_off_description = 0x7f100110;

  public static final int exo_controls_shuffle_on_description = 0x7f100111;

  public static final int exo_controls_stop_description = 0x7f100112;

  public static final int exo_controls_vr_description = 0x7f100113;

  public static final int exo_download_completed = 0x7f100114;

  public static final int exo_download_description = 0x7f100115;

  public static final int exo_download_downloading = 0x7f100116;

  public static final int exo_download_failed = 0x7f100117;

  public static final int exo_download_notification_channel_name = 0x7f100118;

  public static final int exo_download_removing = 0x7f100119;

  public static final int exo_item_list = 0x7f10011a;

  public static final int exo_track_bitrate = 0x7f10011b;

  public static final int exo_track_mono = 0x7f10011c;

  public static final int exo_track_resolution = 0x7f10011d;

  public static final int exo_track_role_alternate = 0x7f10011e;

  public static final int exo_track_role_closed_captions = 0x7f10011f;

  public static final int exo_track_role_commentary = 0x7f100120;

  public static final int exo_track_role_supplementary = 0x7f100121;

  public static final int exo_track_selection_auto = 0x7f100122;

  public static final int exo_track_selection_none = 0x7f100123;

  public static final int exo_track_selection_title_audio = 0x7f100124;

  public static final int exo_track_selection_title_text = 0x7f100125;

  public static final int exo_track_selection_title_video = 0x7f100126;

  public static final int exo_track_stereo = 0x7f100127;

  /**
   * exo_track_surround comes before exo_track_surround_5_point_1 and exo_track_surround_7_point_1
   * because it is their prefix. The two longer names then split at '5' versus '7'. This gives
   * 0x128, 0x129 and 0x12a in that order.
   */
  public static final int exo_track_surround = 0x7f100128;

  public static final int exo_track_surround_5_point_1 = 0x7f100129;

  public static final int exo_track_surround_7_point_1 = 0x7f10012a;

  public static final int exo_track_unknown = 0x7f10012b;

  public static final int exp_vip = 0x7f10012c;

  public static final int exposed_dropdown_menu_content_description = 0x7f10012d;

  public static final int extra_reward_receive = 0x7f10012e;

  public static final int fab_transformation_scrim_behavior = 0x7f10012f;

  public static final int fab_transformation_sheet_behavior = 0x7f100130;

  public static final int fan_s = 0x7f100131;

  public static final int fees_minute_tips = 0x7f100132;

  public static final int fees_once_tips = 0x7f100133;

  /**
   * fifth_ball_s (0x7f100135) comes before first_ball_s (0x7f100137) because "fif" sorts below
   * "fir". fourth_ball_s (0x13d) falls between first and second_ball_s (0x2d9). So numeric order
   * of the IDs says nothing about the order the names suggest, and code must not step through
   * balls by adding 1 to an ID.
   */
  public static final int fifth = 0x7f100134;

  public static final int fifth_ball_s = 0x7f100135;

  public static final int filter = 0x7f100136;

  public static final int first_ball_s = 0x7f100137;

  public static final int fish_s = 0x7f100138;

  public static final int fix_end_time = 0x7f100139;

  public static final int forget_phone_tip = 0x7f10013a;

  public static final int forgot_password_s = 0x7f10013b;

  public static final int fourth = 0x7f10013c;

  public static final int fourth_ball_s = 0x7f10013d;

  public static final int free = 0x7f10013e;

  public static final int free_live_minute = 0x7f10013f;

  public static final int free_live_tip = 0x7f100140;

  public static final int free_movice_count = 0x7f100141;

  public static final int front_middle_back = 0x7f100142;

  public static final int fsc_s = 0x7f100143;

  /**
   * g_hdp_s sorts right after fsc_s and before gambling_number because "g_" puts '_' (0x5F) below
   * 'a' (0x61). Names made mostly of letters and underscores keep this rule all through the class.
   */
  public static final int g_hdp_s = 0x7f100144;

  public static final int gambling_number = 0x7f100145;

  public static final int game_count = 0x7f100146;

  public static final int game_fan_tan_s = 0x7f100147;

  public static final int game_maintaining = 0x7f100148;

  public static final int game_name_txt_s = 0x7f100149;

  public static final int game_plate = 0x7f10014a;

  public static final int game_room = 0x7f10014b;

  public static final int game_se_die_s = 0x7f10014c;

  public static final int get_anchor_card_tip = 0x7f10014d;

  public static final int get_carousel_error = 0x7f10014e;

  public static final int get_huabi = 0x7f10014f;

  public static final int gift_s = 0x7f100150;

  public static final int gift_sending_s = 0x7f100151;

  public static final int go_it_now = 0x7f100152;

  public static final int go_set = 0x7f100153;

  public static final int go_shared_promotion = 0x7f100154;

  public static final int go_webview_down = 0x7f100155;

  public static final int gourd_s = 0x7f100156;

  public static final int green_s = 0x7f100157;

  public static final int green_wave_s = 0x7f100158;

  public static final int grounder_s = 0x7f100159;

  /**
   * The gt3_ names take entries 0x15a through 0x166, 13 in all. Two of them,
   * gt3_request_data_error and gt3_request_net_erroe, differ after "gt3_request_", and 'd' below
   * 'n' puts data_error first.
   */
  public static final int gt3_geetest_analyzing = 0x7f10015a;

  public static final int gt3_geetest_checking = 0x7f10015b;

  public static final int gt3_geetest_click = 0x7f10015c;

  public static final int gt3_geetest_closed = 0x7f10015d;

  public static final int gt3_geetest_http_error = 0x7f10015e;

  public static final int gt3_geetest_http_timeout = 0x7f10015f;

  public static final int gt3_geetest_pass = 0x7f100160;

  public static final int gt3_geetest_please_verify = 0x7f100161;

  public static final int gt3_geetest_success = 0x7f100162;

  public static final int gt3_geetest_support = 0x7f100163;

  public static final int gt3_geetest_try_again = 0x7f100164;

  public static final int gt3_request_data_error = 0x7f100165;

  public static final int gt3_request_net_erroe = 0x7f100166;

  public static final int half_lose_s = 0x7f100167;

  public static final int half_straight_s = 0x7f100168;

  public static final int half_win_s = 0x7f100169;

  public static final int haubi_over = 0x7f10016a;

  public static final int hdp_s = 0x7f10016b;

  public static final int help_menu = 0x7f10016c;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f10016d;

  public static final int hint_bank_account = 0x7f10016e;

  public static final int hint_bank_adress = 0x7f10016f;

  public static final int hint_bank_area = 0x7f100170;

  public static final int hint_bank_name = 0x7f100171;

  public static final int hint_phone = 0x7f100172;

  public static final int hint_phone_right = 0x7f100173;

  public static final int hint_remittance_amount = 0x7f100174;

  public static final int hint_select_bank = 0x7f100175;

  public static final int hint_sms_code = 0x7f100176;

  public static final int hint_sms_right = 0x7f100177;

  public static final int hint_sms_rule = 0x7f100178;

  /**
   * The hint_ names run from hint_bank_account (0x16e) to hint_withdraw_money (0x179). They are
   * plain constants like the rest, so a layout or code that needs one of these hints passes the
   * ID, and the text is fetched for whatever locale is active when it is read.
   */
  public static final int hint_withdraw_money = 0x7f100179;

  public static final int hk_odds_s = 0x7f10017a;

  public static final int horse_s = 0x7f10017b;

  public static final int hot = 0x7f10017c;

  public static final int hot_game_s = 0x7f10017d;

  public static final int hot_start = 0x7f10017e;

  public static final int hot_type = 0x7f10017f;

  public static final int how_to_benefit = 0x7f100180;

  public static final int how_to_play_s = 0x7f100181;

  public static final int huabi_details = 0x7f100182;

  public static final int huabi_exchange = 0x7f100183;

  public static final int huabi_record = 0x7f100184;

  public static final int huabi_report = 0x7f100185;

  public static final int huabi_topup_tip = 0x7f100186;

  public static final int hug = 0x7f100187;

  public static final int icon_content_description = 0x7f100188;

  /**
   * The field named id is an ordinary string constant (0x7f100189) in this class. It has no link
   * to any view-ID constant: its type byte 0x10 places it with the other constants of this class,
   * not with other resource kinds.
   */
  public static final int id = 0x7f100189;

  public static final int idea_s = 0x7f10018a;

  public static final int ijkplayer_dummy = 0x7f10018b;

  public static final int immediately_receive = 0x7f10018c;

  public static final int improve_vip_level_tip = 0x7f10018d;

  public static final int inconsistent_account = 0x7f10018e;

  public static final int indicator_color_error = 0x7f10018f;

  public static final int indicator_null_error = 0x7f100190;

  public static final int indo_odds = 0x7f100191;

  public static final int information_settings = 0x7f100192;

  public static final int input_amount_exchange = 0x7f100193;

  public static final int input_amount_hint = 0x7f100194;

  public static final int input_money_hint = 0x7f100195;

  public static final int input_phone_for_account_s = 0x7f100196;

  public static final int input_psw = 0x7f100197;

  public static final int input_select_money = 0x7f100198;

  public static final int input_tip = 0x7f100199;

  public static final int input_withdraw_psw_tip = 0x7f10019a;

  public static final int input_word = 0x7f10019b;

  public static final int inquire = 0x7f10019c;

  public static final int install_permission_first_tip = 0x7f10019d;

  public static final int install_permission_tip = 0x7f10019e;

  public static final int install_then_start = 0x7f10019f;

  public static final int insufficient_cash_withdrawal_s = 0x7f1001a0;

  public static final int insufficient_number_of_viewing_s = 0x7f1001a1;

  public static final int insurance = 0x7f1001a2;

  public static final int invite_people = 0x7f1001a3;

  public static final int item_view_role_description = 0x7f1001a4;

  /**
   * The four jg_channel_name_p_ names are numbered default, high, low, min (0x1a5 to 0x1a8)
   * because that is their alphabetical order. The numbers say nothing about any ranking the words
   * might suggest.
   */
  public static final int jg_channel_name_p_default = 0x7f1001a5;

  public static final int jg_channel_name_p_high = 0x7f1001a6;

  public static final int jg_channel_name_p_low = 0x7f1001a7;

  public static final int jg_channel_name_p_min = 0x7f1001a8;

  public static final int jingdong_scan = 0x7f1001a9;

  public static final int jingdong_transfer = 0x7f1001aa;

  public static final int join_game_tip = 0x7f1001ab;

  public static final int jssc_cg_s = 0x7f1001ac;

  public static final int jsssc_cg_s = 0x7f1001ad;

  public static final int jump_ad = 0x7f1001ae;

  public static final int jump_live_room = 0x7f1001af;

  public static final int jump_over = 0x7f1001b0;

  public static final int jump_pay_page = 0x7f1001b1;

  public static final int junko_s = 0x7f1001b2;

  /**
   * language, language_english, language_vi and language_zh are four separate IDs. Each one
   * resolves to the text for the configuration active at the time of the call, so the same int can
   * produce different text after a locale change without any change in this class.
   */
  public static final int language = 0x7f1001b3;

  public static final int language_english = 0x7f1001b4;

  public static final int language_vi = 0x7f1001b5;

  public static final int language_zh = 0x7f1001b6;

  public static final int last_three = 0x7f1001b7;

  public static final int last_three_goals_s = 0x7f1001b8;

  public static final int leopard_s = 0x7f1001b9;

  public static final int level = 0x7f1001ba;

  public static final int level_high_tip = 0x7f1001bb;

  public static final int level_icon = 0x7f1001bc;

  public static final int level_insufficient = 0x7f1001bd;

  public static final int level_manifest = 0x7f1001be;

  public static final int level_ranking = 0x7f1001bf;

  public static final int level_value = 0x7f1001c0;

  public static final int licensing = 0x7f1001c1;

  /**
   * line_1024, line_11to30, line_1to10, line_243 sort by character, not by number: "line_10" <
   * "line_11" < "line_1t" because digits (0x30-0x39) are below letters, and '2' comes after all of
   * them. So line_1to10 gets 0x1c4 after line_11to30 at 0x1c3.
   */
  public static final int line_1024 = 0x7f1001c2;

  public static final int line_11to30 = 0x7f1001c3;

  public static final int line_1to10 = 0x7f1001c4;

  public static final int line_243 = 0x7f1001c5;

  public static final int line_31to50 = 0x7f1001c6;

  public static final int line_50up = 0x7f1001c7;

  public static final int line_one_s = 0x7f1001c8;

  public static final int line_three_s = 0x7f1001c9;

  public static final int line_two_s = 0x7f1001ca;

  public static final int link_is_illegal_s = 0x7f1001cb;

  public static final int live = 0x7f1001cc;

  public static final int live_huabi_tip1 = 0x7f1001cd;

  public static final int live_huabi_tip2 = 0x7f1001ce;

  public static final int live_huabi_tip3 = 0x7f1001cf;

  public static final int live_money_name = 0x7f1001d0;

  public static final int live_recharge_tip = 0x7f1001d1;

  public static final int live_vip_level = 0x7f1001d2;

  public static final int local_tycoon_s = 0x7f1001d3;

  public static final int login_account_txt = 0x7f1001d4;

  public static final int login_psw = 0x7f1001d5;

  public static final int login_pwd_text = 0x7f1001d6;

  public static final int login_pwd_text_two = 0x7f1001d7;

  public static final int login_then_game = 0x7f1001d8;

  public static final int logout = 0x7f1001d9;

  public static final int lose = 0x7f1001da;

  public static final int lottery_information_s = 0x7f1001db;

  public static final int lottery_record_s = 0x7f1001dc;

  public static final int love_you = 0x7f1001dd;

  public static final int lower_level_query = 0x7f1001de;

  public static final int lq_s = 0x7f1001df;

  public static final int malay_odds_s = 0x7f1001e0;

  public static final int man = 0x7f1001e1;

  public static final int mark_six_s = 0x7f1001e2;

  /**
   * The material_ names hold entries 0x1e3 to 0x1f1, 15 in all. Like every constant here, each is
   * referenced by its exact field name, and renaming the string changes both the field name and
   * possibly the number, breaking every caller that uses the old name.
   */
  public static final int material_clock_display_divider = 0x7f1001e3;

  public static final int material_clock_toggle_content_description = 0x7f1001e4;

  public static final int material_hour_selection = 0x7f1001e5;

  public static final int material_hour_suffix = 0x7f1001e6;

  public static final int material_minute_selection = 0x7f1001e7;

  public static final int material_minute_suffix = 0x7f1001e8;

  public static final int material_slider_range_end = 0x7f1001e9;

  public static final int material_slider_range_start = 0x7f1001ea;

  public static final int material_timepicker_am = 0x7f1001eb;

  public static final int material_timepicker_clock_mode_description = 0x7f1001ec;

  public static final int material_timepicker_hour = 0x7f1001ed;

  public static final int material_timepicker_minute = 0x7f1001ee;

  public static final int material_timepicker_pm = 0x7f1001ef;

  public static final int material_timepicker_select_time = 0x7f1001f0;

  public static final int material_timepicker_text_input_mode_description = 0x7f1001f1;

  public static final int max_amount_hint = 0x7f1001f2;

  /**
   * Worked decode: message_center is 0x7f1001f3, so its entry is 0x1f3 = 499. Reversing the lookup
   * with Resources.getResourceEntryName on this int returns the name with no prefix, here the text
   * message_center.
   */
  public static final int message_center = 0x7f1001f3;

  public static final int message_detail = 0x7f1001f4;

  public static final int middle_three = 0x7f1001f5;

  public static final int middle_three_goals_s = 0x7f1001f6;

  public static final int million_unit = 0x7f1001f7;

  public static final int min_amount_hint = 0x7f1001f8;

  public static final int min_bet_s = 0x7f1001f9;

  public static final int mine_player = 0x7f1001fa;

  public static final int mine_vip = 0x7f1001fb;

  public static final int miscellaneous_six_s = 0x7f1001fc;

  public static final int miss_you = 0x7f1001fd;

  public static final int mobilenumber_empty_guide = 0x7f1001fe;

  public static final int mobilenumber_hint = 0x7f1001ff;

  public static final int money_below_limit_reminder_s = 0x7f100200;

  public static final int money_customize_s = 0x7f100201;

  public static final int money_huabi_over = 0x7f100202;

  public static final int monkey_s = 0x7f100203;

  public static final int monochrome_s = 0x7f100204;

  public static final int month_gif = 0x7f100205;

  public static final int month_list = 0x7f100206;

  public static final int monthly_gif = 0x7f100207;

  public static final int more_asian_dishes_s = 0x7f100208;

  public static final int morning_s = 0x7f100209;

  public static final int mouse_s = 0x7f10020a;

  /**
   * movie_remaing_count and movie_remainingg_count are two distinct fields with adjacent IDs 0x20b
   * and 0x20c. They match up to "remai", and at the next differing spot 'g' (0x67) is below 'i'
   * (0x69), which orders them. Passing one never yields the other's text.
   */
  public static final int movie_remaing_count = 0x7f10020b;

  public static final int movie_remainingg_count = 0x7f10020c;

  /**
   * The mtrl_ names fill 35 consecutive entries, from 0x7f10020d to 0x7f10022f.
   * mtrl_exceed_max_badge_number_content_description comes before
   * mtrl_exceed_max_badge_number_suffix, at 0x20f and 0x210, because 'c' sorts below 's'.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f10020d;

  public static final int mtrl_chip_close_icon_content_description = 0x7f10020e;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f10020f;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f100210;

  public static final int mtrl_picker_a11y_next_month = 0x7f100211;

  public static final int mtrl_picker_a11y_prev_month = 0x7f100212;

  public static final int mtrl_picker_announce_current_selection = 0x7f100213;

  public static final int mtrl_picker_cancel = 0x7f100214;

  public static final int mtrl_picker_confirm = 0x7f100215;

  public static final int mtrl_picker_date_header_selected = 0x7f100216;

  public static final int mtrl_picker_date_header_title = 0x7f100217;

  public static final int mtrl_picker_date_header_unselected = 0x7f100218;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f100219;

  public static final int mtrl_picker_invalid_format = 0x7f10021a;

  public static final int mtrl_picker_invalid_format_example = 0x7f10021b;

  public static final int mtrl_picker_invalid_format_use = 0x7f10021c;

  public static final int mtrl_picker_invalid_range = 0x7f10021d;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f10021e;

  public static final int mtrl_picker_out_of_range = 0x7f10021f;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f100220;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f100221;

  public static final int mtrl_picker_range_header_selected = 0x7f100222;

  public static final int mtrl_picker_range_header_title = 0x7f100223;

  public static final int mtrl_picker_range_header_unselected = 0x7f100224;

  public static final int mtrl_picker_save = 0x7f100225;

  public static final int mtrl_picker_text_input_date_hint = 0x7f100226;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f100227;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f100228;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f100229;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f10022a;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f10022b;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f10022c;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f10022d;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f10022e;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f10022f;

  /**
   * nearly_15days, nearly_30days, nearly_7days get 0x230, 0x231, 0x232 because '1' < '3' < '7' at
   * the first differing character. So the 7-day entry has the highest number even though its count
   * is the smallest.
   */
  public static final int nearly_15days = 0x7f100230;

  public static final int nearly_30days = 0x7f100231;

  public static final int nearly_7days = 0x7f100232;

  public static final int new_psw = 0x7f100233;

  public static final int new_version_update = 0x7f100234;

  public static final int newest = 0x7f100235;

  public static final int next_batch = 0x7f100236;

  public static final int next_s = 0x7f100237;

  public static final int nick_default = 0x7f100238;

  public static final int ninth = 0x7f100239;

  public static final int no_net = 0x7f10023a;

  public static final int no_transfer_wallet = 0x7f10023b;

  public static final int no_url = 0x7f10023c;

  public static final int not_accomplish = 0x7f10023d;

  public static final int not_receive = 0x7f10023e;

  public static final int not_yet_open_s = 0x7f10023f;

  public static final int notice = 0x7f100240;

  public static final int now_game = 0x7f100241;

  public static final int now_update = 0x7f100242;

  public static final int number_s = 0x7f100243;

  public static final int numberid = 0x7f100244;

  public static final int o_e_s = 0x7f100245;

  public static final int o_u_s = 0x7f100246;

  public static final int odd_type_s = 0x7f100247;

  public static final int odd_types_s = 0x7f100248;

  /**
   * ok is entry 0x249, which is 585, giving the decimal value 2131755008 + 585 = 2131755593. Every
   * value stays below Integer.MAX_VALUE (2147483647) because the top byte 0x7f leaves the sign bit
   * clear, so all IDs here are positive ints.
   */
  public static final int ok = 0x7f100249;

  public static final int old_psw = 0x7f10024a;

  public static final int one_minute_fast_three_s = 0x7f10024b;

  public static final int open_bets_s = 0x7f10024c;

  public static final int open_card = 0x7f10024d;

  public static final int order_detail = 0x7f10024e;

  public static final int order_doubt_server = 0x7f10024f;

  public static final int order_id = 0x7f100250;

  public static final int order_server_tip = 0x7f100251;

  public static final int over_money = 0x7f100252;

  public static final int pair_s = 0x7f100253;

  public static final int password_room = 0x7f100254;

  public static final int password_toggle_content_description = 0x7f100255;

  public static final int path_password_eye = 0x7f100256;

  public static final int path_password_eye_mask_strike_through = 0x7f100257;

  public static final int path_password_eye_mask_visible = 0x7f100258;

  public static final int path_password_strike_through = 0x7f100259;

  public static final int pay_fix_tip = 0x7f10025a;

  public static final int pay_money_live = 0x7f10025b;

  public static final int pay_now = 0x7f10025c;

  public static final int pay_psw = 0x7f10025d;

  public static final int people_follow = 0x7f10025e;

  public static final int people_proxy = 0x7f10025f;

  public static final int perfect = 0x7f100260;

  public static final int performance_query = 0x7f100261;

  public static final int performance_tips = 0x7f100262;

  public static final int period_closing_s = 0x7f100263;

  public static final int period_number_s = 0x7f100264;

  public static final int period_number_tip_one = 0x7f100265;

  public static final int period_number_tip_two = 0x7f100266;

  public static final int period_s = 0x7f100267;

  public static final int periods_txt_s = 0x7f100268;

  /**
   * The permission_name_ names take 11 consecutive entries, 0x269 to 0x273, sorted from
   * activity_recognition to storage. A lookup keyed by permission must map each permission to its
   * field explicitly, because the alphabetical numbering follows no permission constant order.
   */
  public static final int permission_name_activity_recognition = 0x7f100269;

  public static final int permission_name_calendar = 0x7f10026a;

  public static final int permission_name_call_log = 0x7f10026b;

  public static final int permission_name_camera = 0x7f10026c;

  public static final int permission_name_contacts = 0x7f10026d;

  public static final int permission_name_location = 0x7f10026e;

  public static final int permission_name_microphone = 0x7f10026f;

  public static final int permission_name_phone = 0x7f100270;

  public static final int permission_name_sensors = 0x7f100271;

  public static final int permission_name_sms = 0x7f100272;

  public static final int permission_name_storage = 0x7f100273;

  public static final int permission_requesting = 0x7f100274;

  public static final int ph_s = 0x7f100275;

  public static final int phone = 0x7f100276;

  public static final int phone_not_empty = 0x7f100277;

  public static final int pig_s = 0x7f100278;

  public static final int plate_address = 0x7f100279;

  public static final int platform_type = 0x7f10027a;

  public static final int please_enter_member = 0x7f10027b;

  public static final int please_input_account_id = 0x7f10027c;

  public static final int please_select_the_bet_s = 0x7f10027d;

  public static final int please_select_three_bet_note_s = 0x7f10027e;

  public static final int potato = 0x7f10027f;

  public static final int ppq_s = 0x7f100280;

  public static final int pq_s = 0x7f100281;

  public static final int prize_pool = 0x7f100282;

  public static final int profit = 0x7f100283;

  public static final int profit_loss = 0x7f100284;

  public static final int promote_app_tip = 0x7f100285;

  public static final int promote_h5_tip = 0x7f100286;

  public static final int promotes_tip = 0x7f100287;

  /**
   * Worked decode: promotion_gift_money_unit is 0x7f100288, so its entry is 0x288 = 648. The
   * constant gives only the number; any value inserted into that text comes from the caller
   * through getString(id, args).
   */
  public static final int promotion_gift_money_unit = 0x7f100288;

  public static final int promotion_people_count = 0x7f100289;

  public static final int promotion_requirements = 0x7f10028a;

  public static final int promotions = 0x7f10028b;

  public static final int prompt = 0x7f10028c;

  public static final int proxy_chongzhi = 0x7f10028d;

  public static final int proxy_directions = 0x7f10028e;

  public static final int proxy_make_money = 0x7f10028f;

  public static final int psd_join_room_s = 0x7f100290;

  public static final int psw_liveing = 0x7f100291;

  /**
   * push_heartbeat_timer (0x292) and rc_heartbeat_timer (0x29e) are separate constants that share
   * a suffix. Prefixes decide their places in the order, so twelve other entries fall between
   * them.
   */
  public static final int push_heartbeat_timer = 0x7f100292;

  public static final int qipai_proxy = 0x7f100293;

  public static final int qq_hint = 0x7f100294;

  public static final int qq_qianbao = 0x7f100295;

  public static final int qq_transfer = 0x7f100296;

  public static final int qtq_s = 0x7f100297;

  public static final int quick = 0x7f100298;

  public static final int quota = 0x7f100299;

  public static final int quota_conversion = 0x7f10029a;

  public static final int quotaconversion_tip = 0x7f10029b;

  public static final int rabbit_s = 0x7f10029c;

  public static final int rank = 0x7f10029d;

  public static final int rc_heartbeat_timer = 0x7f10029e;

  public static final int rc_init_failed = 0x7f10029f;

  public static final int rc_location_sharing_ended = 0x7f1002a0;

  public static final int rc_media_message_default_save_path = 0x7f1002a1;

  public static final int rc_notification_channel_name = 0x7f1002a2;

  public static final int rc_notification_new_msg = 0x7f1002a3;

  public static final int rc_notification_new_plural_msg = 0x7f1002a4;

  public static final int rc_notification_ticker_text = 0x7f1002a5;

  public static final int rc_quit_custom_service = 0x7f1002a6;

  public static final int real_name = 0x7f1002a7;

  public static final int rebate_amount = 0x7f1002a8;

  public static final int rebate_ratio = 0x7f1002a9;

  public static final int receive = 0x7f1002aa;

  public static final int receive_detail = 0x7f1002ab;

  public static final int receive_reward = 0x7f1002ac;

  public static final int received_fail = 0x7f1002ad;

  public static final int received_successfully = 0x7f1002ae;

  public static final int receiving_account = 0x7f1002af;

  public static final int recharge_huabi = 0x7f1002b0;

  public static final int recharge_record = 0x7f1002b1;

  public static final int recommended_movies_s = 0x7f1002b2;

  public static final int record_report = 0x7f1002b3;

  public static final int recormend_online_anchor = 0x7f1002b4;

  public static final int red_s = 0x7f1002b5;

  public static final int red_wave_s = 0x7f1002b6;

  public static final int refresh = 0x7f1002b7;

  public static final int remark = 0x7f1002b8;

  public static final int remittance_amount = 0x7f1002b9;

  public static final int remittance_bank = 0x7f1002ba;

  public static final int remittance_people = 0x7f1002bb;

  public static final int remittance_remark = 0x7f1002bc;

  public static final int remittance_tip = 0x7f1002bd;

  public static final int remove_all_s = 0x7f1002be;

  public static final int request_success = 0x7f1002bf;

  public static final int reselect = 0x7f1002c0;

  public static final int results_sport_s = 0x7f1002c1;

  public static final int reward_live_minutes = 0x7f1002c2;

  public static final int reward_viewing_count = 0x7f1002c3;

  public static final int rich_list = 0x7f1002c4;

  public static final int room = 0x7f1002c5;

  public static final int runner_up = 0x7f1002c6;

  /**
   * s1x2_s (0x7f1002c7) sorts before s_1h_1x2_s (0x7f1002c8) because '1' (0x31) is below '_'
   * (0x5F). Then the s_ names come before same_chase_s, because '_' is below 'a'. Digits,
   * uppercase, underscore and lowercase keep that rising order everywhere in the class.
   */
  public static final int s1x2_s = 0x7f1002c7;

  public static final int s_1h_1x2_s = 0x7f1002c8;

  public static final int s_1h_hdp_s = 0x7f1002c9;

  public static final int s_1h_o_u_s = 0x7f1002ca;

  public static final int s_game_center = 0x7f1002cb;

  public static final int s_in_1_s = 0x7f1002cc;

  public static final int same_chase_s = 0x7f1002cd;

  public static final int sanmen_s = 0x7f1002ce;

  public static final int save = 0x7f1002cf;

  public static final int save_clip = 0x7f1002d0;

  public static final int save_er_icon = 0x7f1002d1;

  public static final int save_fail = 0x7f1002d2;

  public static final int save_success = 0x7f1002d3;

  public static final int scan_down_app = 0x7f1002d4;

  public static final int scan_pay = 0x7f1002d5;

  public static final int screenshot_tip = 0x7f1002d6;

  public static final int search_live_hint = 0x7f1002d7;

  public static final int search_menu_title = 0x7f1002d8;

  public static final int second_ball_s = 0x7f1002d9;

  public static final int see_contact_way = 0x7f1002da;

  public static final int select_bank = 0x7f1002db;

  public static final int select_city = 0x7f1002dc;

  public static final int select_game_s = 0x7f1002dd;

  public static final int select_region = 0x7f1002de;

  public static final int select_sex = 0x7f1002df;

  public static final int self_backwaters = 0x7f1002e0;

  public static final int self_operated_performance = 0x7f1002e1;

  public static final int self_set = 0x7f1002e2;

  public static final int send_a_gift_s = 0x7f1002e3;

  public static final int send_msg_fail = 0x7f1002e4;

  public static final int send_msg_later = 0x7f1002e5;

  public static final int send_msg_level_tip = 0x7f1002e6;

  public static final int send_other = 0x7f1002e7;

  public static final int send_out_s = 0x7f1002e8;

  public static final int sender = 0x7f1002e9;

  public static final int serial_number_s = 0x7f1002ea;

  public static final int service_fix = 0x7f1002eb;

  public static final int set_amount_s = 0x7f1002ec;

  public static final int set_default_card = 0x7f1002ed;

  public static final int set_the_withdrawal_password_first_s = 0x7f1002ee;

  public static final int setting_su = 0x7f1002ef;

  public static final int settle_accounts = 0x7f1002f0;

  public static final int seventh = 0x7f1002f1;

  public static final int sex = 0x7f1002f2;

  public static final int sh_s = 0x7f1002f3;

  public static final int shaped_promotion_tip = 0x7f1002f4;

  public static final int sheep_s = 0x7f1002f5;

  public static final int shrimp_s = 0x7f1002f6;

  public static final int shuffle_cards = 0x7f1002f7;

  public static final int sign_bonus_tip = 0x7f1002f8;

  public static final int sign_in = 0x7f1002f9;

  /**
   * sign_in_cash_unit (0x2fa) follows sign_in (0x2f9), since a prefix comes first. Sign_in_cash
   * holds 0x7f100000 at the very top of the class. The three names differ in case or length, so
   * each is a separate ID, and passing the wrong one yields different text with no error.
   */
  public static final int sign_in_cash_unit = 0x7f1002fa;

  public static final int sign_in_not_open = 0x7f1002fb;

  public static final int single = 0x7f1002fc;

  public static final int single_dice_s = 0x7f1002fd;

  public static final int six_smoothly = 0x7f1002fe;

  public static final int sixth = 0x7f1002ff;

  public static final int small_single_s = 0x7f100300;

  public static final int small_vault = 0x7f100301;

  public static final int snake_s = 0x7f100302;

  public static final int sort_by_competition_s = 0x7f100303;

  public static final int sort_by_time_s = 0x7f100304;

  public static final int special_code_color_wave_s = 0x7f100305;

  public static final int special_code_s = 0x7f100306;

  public static final int special_code_two_sides_s = 0x7f100307;

  public static final int special_code_zodiac_s = 0x7f100308;

  public static final int special_rights = 0x7f100309;

  public static final int sport_live_s = 0x7f10030a;

  /**
   * The srl_ names take 17 consecutive entries, 0x30b to 0x31b. The srl_footer_ names sort before
   * the srl_header_ names because 'f' < 'h', and within each group by the word after the second
   * underscore.
   */
  public static final int srl_component_falsify = 0x7f10030b;

  public static final int srl_content_empty = 0x7f10030c;

  public static final int srl_footer_failed = 0x7f10030d;

  public static final int srl_footer_finish = 0x7f10030e;

  public static final int srl_footer_loading = 0x7f10030f;

  public static final int srl_footer_nothing = 0x7f100310;

  public static final int srl_footer_pulling = 0x7f100311;

  public static final int srl_footer_refreshing = 0x7f100312;

  public static final int srl_footer_release = 0x7f100313;

  public static final int srl_header_failed = 0x7f100314;

  public static final int srl_header_finish = 0x7f100315;

  public static final int srl_header_loading = 0x7f100316;

  public static final int srl_header_pulling = 0x7f100317;

  public static final int srl_header_refreshing = 0x7f100318;

  public static final int srl_header_release = 0x7f100319;

  public static final int srl_header_secondary = 0x7f10031a;

  public static final int srl_header_update = 0x7f10031b;

  public static final int star_list = 0x7f10031c;

  public static final int statement_s = 0x7f10031d;

  public static final int station_letter = 0x7f10031e;

  public static final int status_bar_notification_info_overflow = 0x7f10031f;

  public static final int stay_tuned_s = 0x7f100320;

  public static final int stop_adding_after_winning_s = 0x7f100321;

  public static final int string_off_s = 0x7f100322;

  public static final int style_hint = 0x7f100323;

  public static final int submit_application = 0x7f100324;

  public static final int sum_s = 0x7f100325;

  public static final int suoha = 0x7f100326;

  public static final int tag_hint = 0x7f100327;

  public static final int task_center = 0x7f100328;

  public static final int team_performance_day = 0x7f100329;

  public static final int team_size = 0x7f10032a;

  public static final int ten_thousand_play = 0x7f10032b;

  public static final int tenth = 0x7f10032c;

  public static final int the_download_link_is_illegal_s = 0x7f10032d;

  public static final int the_first_three_balls_s = 0x7f10032e;

  public static final int third = 0x7f10032f;

  public static final int third_ball_s = 0x7f100330;

  public static final int three_belt_one_s = 0x7f100331;

  public static final int through_s = 0x7f100332;

  public static final int ticket_live = 0x7f100333;

  public static final int ticket_pay_tip = 0x7f100334;

  public static final int ticket_start_tip = 0x7f100335;

  public static final int tickets_the_room_s = 0x7f100336;

  public static final int tiger_s = 0x7f100337;

  public static final int time = 0x7f100338;

  public static final int time_charges_s = 0x7f100339;

  public static final int time_room_pay_tip = 0x7f10033a;

  public static final int tip_need_pay = 0x7f10033b;

  /**
   * Worked decode: tip_withdraw_fee is 0x7f10033c, so its entry is 0x33c = 828. It sits just
   * before tip_withdraw_totlefee (0x33d) because "tip_withdraw_" is a shared prefix and 'f' sorts
   * below 't'.
   */
  public static final int tip_withdraw_fee = 0x7f10033c;

  public static final int tip_withdraw_totlefee = 0x7f10033d;

  public static final int tips_not_wifi = 0x7f10033e;

  public static final int tips_not_wifi_cancel = 0x7f10033f;

  public static final int tips_not_wifi_confirm = 0x7f100340;

  public static final int tiyu_proxy = 0x7f100341;

  public static final int to_be_confirmed_s = 0x7f100342;

  public static final int to_exit_msg = 0x7f100343;

  public static final int to_recharge_s = 0x7f100344;

  public static final int to_the_anchor_s = 0x7f100345;

  /**
   * The toast_ names fill 24 consecutive entries, from 0x346 to 0x35d. toast_sign_today_yes
   * (0x358) and toast_today_sign_yes (0x359) use the same words in a different order. They are
   * distinct fields with their own IDs, so callers must name the one they mean.
   */
  public static final int toast_connect_service = 0x7f100346;

  public static final int toast_get_anchor_live_list_error = 0x7f100347;

  public static final int toast_get_games_fail = 0x7f100348;

  public static final int toast_get_live_url_error = 0x7f100349;

  public static final int toast_get_sign_error = 0x7f10034a;

  public static final int toast_join_chat_room_fail = 0x7f10034b;

  public static final int toast_login_fail = 0x7f10034c;

  public static final int toast_login_fail_relogin = 0x7f10034d;

  public static final int toast_login_param_error = 0x7f10034e;

  public static final int toast_login_sucess = 0x7f10034f;

  public static final int toast_net_timeout = 0x7f100350;

  public static final int toast_parse_data_error = 0x7f100351;

  public static final int toast_pay_fail_retry = 0x7f100352;

  public static final int toast_pwd_not_null = 0x7f100353;

  public static final int toast_pwd_null = 0x7f100354;

  public static final int toast_request_error = 0x7f100355;

  public static final int toast_rsa_error = 0x7f100356;

  public static final int toast_sign_not_allow = 0x7f100357;

  public static final int toast_sign_today_yes = 0x7f100358;

  public static final int toast_today_sign_yes = 0x7f100359;

  public static final int toast_tv_user_info_error = 0x7f10035a;

  public static final int toast_user_jvb_token_fail = 0x7f10035b;

  public static final int toast_user_token_rong_error = 0x7f10035c;

  public static final int toast_username_null = 0x7f10035d;

  public static final int today = 0x7f10035e;

  public static final int today_add = 0x7f10035f;

  public static final int today_betting_task = 0x7f100360;

  public static final int today_list = 0x7f100361;

  public static final int today_s = 0x7f100362;

  public static final int today_self_performance = 0x7f100363;

  /**
   * top_10 (0x364) comes before top_three (0x365) because the digit '1' sorts below the letter
   * 't'. Names that mix digits and letters often land in an order that differs from how they read.
   */
  public static final int top_10 = 0x7f100364;

  public static final int top_three = 0x7f100365;

  public static final int top_up_live = 0x7f100366;

  public static final int top_up_task = 0x7f100367;

  public static final int topup_detail = 0x7f100368;

  public static final int total = 0x7f100369;

  public static final int total_agent_unit = 0x7f10036a;

  public static final int total_performance = 0x7f10036b;

  public static final int total_player_count_unit = 0x7f10036c;

  public static final int total_profit_loss = 0x7f10036d;

  public static final int total_unit = 0x7f10036e;

  public static final int trans_pwd_not_allow_nu = 0x7f10036f;

  public static final int transaction_huabi = 0x7f100370;

  public static final int transaction_time = 0x7f100371;

  public static final int transfer_in = 0x7f100372;

  public static final int transfer_method = 0x7f100373;

  public static final int transfer_out = 0x7f100374;

  public static final int try_again_later = 0x7f100375;

  /**
   * The tv_ names form the largest block here, 243 entries from 0x376 to 0x468. Among the numeric
   * ones, the order is tv_1, tv_1314, tv_166, tv_188, tv_2888, tv_888, strictly by character, so
   * tv_888 comes after tv_2888.
   */
  public static final int tv_1 = 0x7f100376;

  public static final int tv_1314 = 0x7f100377;

  public static final int tv_166 = 0x7f100378;

  public static final int tv_188 = 0x7f100379;

  public static final int tv_2888 = 0x7f10037a;

  public static final int tv_888 = 0x7f10037b;

  public static final int tv_account_balance = 0x7f10037c;

  /**
   * tv_account_balance_ ends in an underscore and is a separate field from tv_account_balance.
   * Their IDs differ by one (0x37c and 0x37d), since the name without the underscore is a prefix
   * of the other and sorts first.
   */
  public static final int tv_account_balance_ = 0x7f10037d;

  public static final int tv_account_is_necessary = 0x7f10037e;

  public static final int tv_account_register = 0x7f10037f;

  public static final int tv_account_rule = 0x7f100380;

  public static final int tv_account_verify_pass = 0x7f100381;

  public static final int tv_ad = 0x7f100382;

  public static final int tv_ad_count = 0x7f100383;

  public static final int tv_all = 0x7f100384;

  public static final int tv_all_null = 0x7f100385;

  public static final int tv_anchor = 0x7f100386;

  public static final int tv_anchor_not_open = 0x7f100387;

  public static final int tv_b_pair = 0x7f100388;

  public static final int tv_ba_fang_lai_shi = 0x7f100389;

  public static final int tv_back = 0x7f10038a;

  public static final int tv_back_self_text = 0x7f10038b;

  public static final int tv_background_image = 0x7f10038c;

  public static final int tv_balance_finish = 0x7f10038d;

  public static final int tv_balance_value = 0x7f10038e;

  public static final int tv_banding_card_first = 0x7f10038f;

  public static final int tv_bank_name = 0x7f100390;

  public static final int tv_bg_music = 0x7f100391;

  public static final int tv_big = 0x7f100392;

  public static final int tv_big_recharge = 0x7f100393;

  public static final int tv_binding_account_name = 0x7f100394;

  public static final int tv_binding_account_no = 0x7f100395;

  public static final int tv_binding_email = 0x7f100396;

  public static final int tv_cancel_focus = 0x7f100397;

  public static final int tv_canshu_error = 0x7f100398;

  public static final int tv_card_owner_name = 0x7f100399;

  public static final int tv_check_net = 0x7f10039a;

  public static final int tv_click_search = 0x7f10039b;

  public static final int tv_compay_title = 0x7f10039c;

  public static final int tv_connect_rong_error = 0x7f10039d;

  public static final int tv_copy = 0x7f10039e;

  public static final int tv_current_no = 0x7f10039f;

  /**
   * The tv_day_ names run five, four, seven, six, three, two (0x3a0 to 0x3a5), which is
   * alphabetical. tv_first_day sits apart at 0x3ae. Code that walks these days must index them
   * through its own table, not by stepping through IDs.
   */
  public static final int tv_day_five = 0x7f1003a0;

  public static final int tv_day_four = 0x7f1003a1;

  public static final int tv_day_seven = 0x7f1003a2;

  public static final int tv_day_six = 0x7f1003a3;

  public static final int tv_day_three = 0x7f1003a4;

  public static final int tv_day_two = 0x7f1003a5;

  public static final int tv_default = 0x7f1003a6;

  public static final int tv_discount = 0x7f1003a7;

  public static final int tv_earn_money = 0x7f1003a8;

  public static final int tv_edit_fail = 0x7f1003a9;

  public static final int tv_edit_success = 0x7f1003aa;

  public static final int tv_fans_num = 0x7f1003ab;

  public static final int tv_film = 0x7f1003ac;

  public static final int tv_film_part = 0x7f1003ad;

  public static final int tv_first_day = 0x7f1003ae;

  public static final int tv_focus = 0x7f1003af;

  public static final int tv_focus_anchor_ = 0x7f1003b0;

  public static final int tv_forget_account_password = 0x7f1003b1;

  public static final int tv_full_name = 0x7f1003b2;

  public static final int tv_game = 0x7f1003b3;

  public static final int tv_game_balance_text = 0x7f1003b4;

  public static final int tv_get_anchor_user_info_fail = 0x7f1003b5;

  public static final int tv_get_live_anchor_list_fail = 0x7f1003b6;

  public static final int tv_get_user_data_fail = 0x7f1003b7;

  public static final int tv_get_user_info_fail_live = 0x7f1003b8;

  public static final int tv_gift = 0x7f1003b9;

  public static final int tv_gift_num = 0x7f1003ba;

  public static final int tv_had_account = 0x7f1003bb;

  public static final int tv_hao_yun_lian_lian = 0x7f1003bc;

  public static final int tv_has_focus = 0x7f1003bd;

  public static final int tv_he = 0x7f1003be;

  public static final int tv_hint_input_you_send_msg = 0x7f1003bf;

  public static final int tv_history_search = 0x7f1003c0;

  public static final int tv_home = 0x7f1003c1;

  public static final int tv_hong_yun_dang_tou = 0x7f1003c2;

  public static final int tv_input_account = 0x7f1003c3;

  public static final int tv_input_account_and_phone = 0x7f1003c4;

  public static final int tv_input_edit_bank_account = 0x7f1003c5;

  public static final int tv_input_edit_phone_no = 0x7f1003c6;

  public static final int tv_input_full_name_hint = 0x7f1003c7;

  public static final int tv_input_language_hint = 0x7f1003c8;

  public static final int tv_input_new_pwd = 0x7f1003c9;

  public static final int tv_input_open_bank_name = 0x7f1003ca;

  public static final int tv_input_pay_pwd_hint = 0x7f1003cb;

  public static final int tv_input_phone_first = 0x7f1003cc;

  public static final int tv_input_phone_hint = 0x7f1003cd;

  public static final int tv_input_pwd_need_hint = 0x7f1003ce;

  public static final int tv_input_right_phone_no = 0x7f1003cf;

  public static final int tv_input_verify_hint = 0x7f1003d0;

  public static final int tv_jump_ad = 0x7f1003d1;

  public static final int tv_last_step = 0x7f1003d2;

  public static final int tv_load_video_fail = 0x7f1003d3;

  public static final int tv_loading_full = 0x7f1003d4;

  public static final int tv_login = 0x7f1003d5;

  public static final int tv_login_account_ph = 0x7f1003d6;

  public static final int tv_login_and_register = 0x7f1003d7;

  public static final int tv_login_notice = 0x7f1003d8;

  public static final int tv_login_now_text = 0x7f1003d9;

  public static final int tv_login_quick = 0x7f1003da;

  public static final int tv_login_time_out = 0x7f1003db;

  public static final int tv_loop_chat_msg = 0x7f1003dc;

  public static final int tv_make_sure_jump_game = 0x7f1003dd;

  public static final int tv_mine = 0x7f1003de;

  public static final int tv_minute = 0x7f1003df;

  public static final int tv_modify_name = 0x7f1003e0;

  public static final int tv_money = 0x7f1003e1;

  public static final int tv_more = 0x7f1003e2;

  public static final int tv_more_account_detail = 0x7f1003e3;

  public static final int tv_more_back_self = 0x7f1003e4;

  public static final int tv_more_msg_center = 0x7f1003e5;

  public static final int tv_more_quick_out = 0x7f1003e6;

  public static final int tv_more_quick_recharge = 0x7f1003e7;

  public static final int tv_msg_verify_text = 0x7f1003e8;

  public static final int tv_mul_language = 0x7f1003e9;

  public static final int tv_net_data_ing = 0x7f1003ea;

  public static final int tv_new_pwd_not_null = 0x7f1003eb;

  public static final int tv_next_step = 0x7f1003ec;

  public static final int tv_no_account_now = 0x7f1003ed;

  public static final int tv_no_data = 0x7f1003ee;

  public static final int tv_no_data_refresh = 0x7f1003ef;

  public static final int tv_number = 0x7f1003f0;

  public static final int tv_open_award_ing = 0x7f1003f1;

  public static final int tv_out_line = 0x7f1003f2;

  public static final int tv_p_pair = 0x7f1003f3;

  public static final int tv_params_error = 0x7f1003f4;

  public static final int tv_parse_error = 0x7f1003f5;

  public static final int tv_pay_pwd_limit = 0x7f1003f6;

  public static final int tv_pay_room_tip = 0x7f1003f7;

  public static final int tv_permission = 0x7f1003f8;

  public static final int tv_phone_is_necessary = 0x7f1003f9;

  public static final int tv_phone_not_null = 0x7f1003fa;

  public static final int tv_phone_pass_rule = 0x7f1003fb;

  public static final int tv_phone_register = 0x7f1003fc;

  public static final int tv_plate_is_maintain = 0x7f1003fd;

  /**
   * tv_play_img_length holds 0x7f1003fe, tv_play_length holds 0x7f1003ff and
   * tv_please_input_real_name holds 0x7f100400. This shows that the entry count passing 1023
   * carries within the low 16 bits and leaves 0x7f and 0x10 untouched.
   */
  public static final int tv_play_img_length = 0x7f1003fe;

  public static final int tv_play_length = 0x7f1003ff;

  public static final int tv_please_input_real_name = 0x7f100400;

  public static final int tv_pwd_necessary = 0x7f100401;

  public static final int tv_pwd_verify_pass = 0x7f100402;

  public static final int tv_pwd_verify_rule = 0x7f100403;

  public static final int tv_qq = 0x7f100404;

  public static final int tv_quota_balance = 0x7f100405;

  public static final int tv_quota_free = 0x7f100406;

  public static final int tv_re_play = 0x7f100407;

  public static final int tv_re_send = 0x7f100408;

  public static final int tv_real_is_necessary = 0x7f100409;

  public static final int tv_real_name = 0x7f10040a;

  public static final int tv_real_no_pass_rule = 0x7f10040b;

  public static final int tv_real_not_null = 0x7f10040c;

  public static final int tv_rean_pass_rule = 0x7f10040d;

  public static final int tv_rechar_commit = 0x7f10040e;

  public static final int tv_recharge = 0x7f10040f;

  public static final int tv_recharge_choise = 0x7f100410;

  public static final int tv_recharge_maintain = 0x7f100411;

  public static final int tv_recharge_step_1 = 0x7f100412;

  public static final int tv_recommend = 0x7f100413;

  public static final int tv_refresh_all = 0x7f100414;

  public static final int tv_reget = 0x7f100415;

  public static final int tv_register = 0x7f100416;

  public static final int tv_register_success = 0x7f100417;

  public static final int tv_remark_net = 0x7f100418;

  public static final int tv_request_error = 0x7f100419;

  public static final int tv_request_error_refresh = 0x7f10041a;

  public static final int tv_request_refresh = 0x7f10041b;

  public static final int tv_rmb_sign = 0x7f10041c;

  public static final int tv_rong_connect_fail = 0x7f10041d;

  public static final int tv_rong_room_connecting = 0x7f10041e;

  public static final int tv_rong_singal_week = 0x7f10041f;

  public static final int tv_room_connect_success = 0x7f100420;

  public static final int tv_room_full = 0x7f100421;

  public static final int tv_score = 0x7f100422;

  public static final int tv_search = 0x7f100423;

  public static final int tv_search_content_hint = 0x7f100424;

  public static final int tv_search_hot = 0x7f100425;

  public static final int tv_search_result_header = 0x7f100426;

  public static final int tv_search_result_last = 0x7f100427;

  public static final int tv_send = 0x7f100428;

  public static final int tv_service = 0x7f100429;

  public static final int tv_service_online = 0x7f10042a;

  public static final int tv_set = 0x7f10042b;

  public static final int tv_set_chip = 0x7f10042c;

  public static final int tv_set_volume_video = 0x7f10042d;

  public static final int tv_share_tuig = 0x7f10042e;

  public static final int tv_shi_shi_shun_xin = 0x7f10042f;

  public static final int tv_should_jump = 0x7f100430;

  public static final int tv_sign_fial_result = 0x7f100431;

  public static final int tv_sign_get_money = 0x7f100432;

  public static final int tv_sign_not_allow = 0x7f100433;

  public static final int tv_sign_today_success = 0x7f100434;

  public static final int tv_single_limit = 0x7f100435;

  public static final int tv_small = 0x7f100436;

  public static final int tv_small_recharge = 0x7f100437;

  public static final int tv_sms_code = 0x7f100438;

  public static final int tv_square = 0x7f100439;

  public static final int tv_stable = 0x7f10043a;

  public static final int tv_start_or_stop_video = 0x7f10043b;

  public static final int tv_stream_timeout = 0x7f10043c;

  public static final int tv_success_get_money = 0x7f10043d;

  public static final int tv_sure_no_pass = 0x7f10043e;

  public static final int tv_sure_not_allow_null = 0x7f10043f;

  public static final int tv_sure_pwd_necessary = 0x7f100440;

  public static final int tv_sure_pwd_pass = 0x7f100441;

  public static final int tv_switch_anchor = 0x7f100442;

  public static final int tv_task = 0x7f100443;

  public static final int tv_test_min = 0x7f100444;

  public static final int tv_ticket_tip = 0x7f100445;

  public static final int tv_to = 0x7f100446;

  public static final int tv_todo = 0x7f100447;

  public static final int tv_top_list = 0x7f100448;

  public static final int tv_trans_necessary = 0x7f100449;

  public static final int tv_trans_pwd_pass = 0x7f10044a;

  public static final int tv_turntable_tv = 0x7f10044b;

  public static final int tv_update_near = 0x7f10044c;

  public static final int tv_user = 0x7f10044d;

  public static final int tv_user_info_get_fail = 0x7f10044e;

  public static final int tv_username = 0x7f10044f;

  public static final int tv_verify_code_must = 0x7f100450;

  public static final int tv_verify_necessary = 0x7f100451;

  public static final int tv_verify_pwd = 0x7f100452;

  public static final int tv_verify_time = 0x7f100453;

  public static final int tv_verify_time_s = 0x7f100454;

  public static final int tv_version_text = 0x7f100455;

  public static final int tv_video_connect_fail = 0x7f100456;

  public static final int tv_video_connect_time_out = 0x7f100457;

  public static final int tv_video_re_connect = 0x7f100458;

  public static final int tv_video_score = 0x7f100459;

  /**
   * tv_vip_LevelNeed_tip (0x45a) sorts before tv_vip_ban_talk (0x45b) because uppercase 'L' (0x4C)
   * is below lowercase 'b' (0x62). The sort is by raw character value, not by a case-insensitive
   * or locale order.
   */
  public static final int tv_vip_LevelNeed_tip = 0x7f10045a;

  public static final int tv_vip_ban_talk = 0x7f10045b;

  public static final int tv_vip_join_room = 0x7f10045c;

  public static final int tv_vip_leve_room = 0x7f10045d;

  public static final int tv_vip_single = 0x7f10045e;

  public static final int tv_vip_test = 0x7f10045f;

  public static final int tv_vip_upgrade_bonus = 0x7f100460;

  public static final int tv_wei_hu = 0x7f100461;

  public static final int tv_welcome = 0x7f100462;

  public static final int tv_write_pwd = 0x7f100463;

  public static final int tv_xian = 0x7f100464;

  public static final int tv_yi_sheng_yi_shi = 0x7f100465;

  public static final int tv_yi_xin_yi_yi = 0x7f100466;

  public static final int tv_zero = 0x7f100467;

  /**
   * tv_zhuang at 0x7f100468 closes the tv_ block. two_sides follows at 0x469 because "tw" sorts
   * above "tv" ('w' > 'v'), so no other name falls between the tv_ block and the t-names after it.
   */
  public static final int tv_zhuang = 0x7f100468;

  public static final int two_sides = 0x7f100469;

  public static final int type = 0x7f10046a;

  public static final int unclaimable = 0x7f10046b;

  public static final int undone = 0x7f10046c;

  public static final int unfinished_task_tips = 0x7f10046d;

  /**
   * unionPay (0x46e) comes before unit_ge (0x46f) because "unio" and "unit" differ at 'o' < 't'.
   * The uppercase 'P' within unionPay does not matter here, since the order is settled before that
   * character is reached.
   */
  public static final int unionPay = 0x7f10046e;

  public static final int unit_ge = 0x7f10046f;

  public static final int unprocessed_deposit_s = 0x7f100470;

  public static final int unsettlement = 0x7f100471;

  public static final int update_psw = 0x7f100472;

  public static final int update_version_tip = 0x7f100473;

  public static final int upper_level = 0x7f100474;

  public static final int use_free_time_watch = 0x7f100475;

  public static final int use_live_money_watch = 0x7f100476;

  /**
   * Worked decode: valid_bet is 0x7f100477, so its entry is 0x477 = 1143. Because the constant is
   * inlined wherever it is used, a caller compiled against one value keeps that number until it is
   * recompiled against this class.
   */
  public static final int valid_bet = 0x7f100477;

  public static final int verification_code_empty = 0x7f100478;

  public static final int version_number_s = 0x7f100479;

  public static final int version_update_message_s = 0x7f10047a;

  public static final int version_update_tip = 0x7f10047b;

  public static final int vi_level = 0x7f10047c;

  public static final int vip_detail = 0x7f10047d;

  public static final int vip_exclusive_rights_tips = 0x7f10047e;

  public static final int vip_level = 0x7f10047f;

  public static final int vs_s = 0x7f100480;

  public static final int wangyin_zhifu = 0x7f100481;

  public static final int web_promotion = 0x7f100482;

  public static final int webview_not_show = 0x7f100483;

  public static final int wechat = 0x7f100484;

  public static final int wechat_hint = 0x7f100485;

  public static final int wechat_transfer = 0x7f100486;

  public static final int week_gif = 0x7f100487;

  public static final int week_list = 0x7f100488;

  public static final int weekly_cash_unit = 0x7f100489;

  public static final int weixin_scan = 0x7f10048a;

  public static final int win = 0x7f10048b;

  public static final int winning_income_s = 0x7f10048c;

  public static final int winning_numbers_s = 0x7f10048d;

  /**
   * The withdraw names run from withdraw (0x48e) to withdrawal_tip (0x497). All withdraw_ entries
   * come before withdrawal because '_' (0x5F) is below 'a' (0x61), the same rule that separates
   * bet_ from betting.
   */
  public static final int withdraw = 0x7f10048e;

  public static final int withdraw_amount = 0x7f10048f;

  public static final int withdraw_details_s = 0x7f100490;

  public static final int withdraw_fee = 0x7f100491;

  public static final int withdraw_max_tip = 0x7f100492;

  public static final int withdraw_min_tip = 0x7f100493;

  public static final int withdraw_successfully_s = 0x7f100494;

  public static final int withdrawal = 0x7f100495;

  public static final int withdrawal_records = 0x7f100496;

  public static final int withdrawal_tip = 0x7f100497;

  public static final int wonman = 0x7f100498;

  public static final int wq_s = 0x7f100499;

  public static final int xibao = 0x7f10049a;

  public static final int xiuchang_time_tip = 0x7f10049b;

  public static final int xyft_cg_s = 0x7f10049c;

  public static final int yesday_list = 0x7f10049d;

  public static final int yesterday = 0x7f10049e;

  public static final int yinlian_scan = 0x7f10049f;

  public static final int yinliankuaijie = 0x7f1004a0;

  public static final int ymq_s = 0x7f1004a1;

  public static final int your_invitation_code_unit = 0x7f1004a2;

  public static final int yuan = 0x7f1004a3;

  public static final int yunshanfu_transfer = 0x7f1004a4;

  public static final int zfb_transfer = 0x7f1004a5;

  public static final int zhifubao_scan = 0x7f1004a6;

  /**
   * zq_s has the highest value, 0x7f1004a7, entry 0x4a7 = 1191. With entries starting at 0 and no
   * gaps, the class holds 1192 constants, well under the 65536 that a 16-bit entry field can
   * address.
   */
  public static final int zq_s = 0x7f1004a7;

  /**
   * The private constructor blocks instantiation from outside the class. Since it is the only
   * constructor, the class is used purely through its static fields.
   */
  private R$string() {}
}
