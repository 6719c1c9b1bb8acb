package com.selrarel.bestbikingroads;

public final class R {
  private R() {}

  public static final class bool {
    private bool() {}

    public static final int firebase_analytics_collection_enabled = 0x7f040005;

    public static final int firebase_crashlytics_collection_enabled = 0x7f040006;
  }

  public static final class color {
    private color() {}

    public static final int accent = 0x7f050019;

    public static final int accent_disabled = 0x7f05001a;

    public static final int accent_selected = 0x7f05001d;

    public static final int colorPrimary = 0x7f05003f;

    public static final int fab_normal = 0x7f05007b;

    public static final int fab_pressed = 0x7f05007c;

    public static final int fab_ripple = 0x7f05007d;

    public static final int gray = 0x7f050080;

    public static final int gray_disabled = 0x7f050081;

    public static final int gray_selected = 0x7f050082;

    public static final int ic_launcher_background = 0x7f050085;

    public static final int polyline_color = 0x7f0500fe;

    public static final int primary = 0x7f0500ff;

    public static final int primary_dark = 0x7f050100;

    public static final int primary_disabled = 0x7f050103;

    public static final int primary_selector = 0x7f050106;

    public static final int suggested_route = 0x7f050111;
  }

  public static final class dimen {
    private dimen() {}

    public static final int action_bar_default_height_material = 0x7f060051;

    public static final int activity_horizontal_margin = 0x7f060053;

    public static final int activity_vertical_margin = 0x7f060054;

    public static final int grid = 0x7f06009d;

    public static final int grid_double = 0x7f06009e;

    public static final int grid_half = 0x7f06009f;

    public static final int polyline_width = 0x7f0601aa;
  }

  public static final class drawable {
    private drawable() {}

    public static final int accent_selector = 0x7f070055;

    public static final int baseline_add_circle_outline_24 = 0x7f070061;

    public static final int baseline_add_road_24 = 0x7f070062;

    public static final int baseline_bug_report_24 = 0x7f070063;

    public static final int baseline_done_24 = 0x7f070064;

    public static final int baseline_info_outline_24 = 0x7f070065;

    public static final int baseline_lock_outline_24 = 0x7f070066;

    public static final int baseline_map_24 = 0x7f070067;

    public static final int baseline_my_location_24 = 0x7f070068;

    public static final int baseline_navigation_24 = 0x7f070069;

    public static final int baseline_person_outline_24 = 0x7f07006a;

    public static final int baseline_pin_drop_24 = 0x7f07006b;

    public static final int baseline_search_24 = 0x7f07006c;

    public static final int baseline_settings_24 = 0x7f07006d;

    public static final int baseline_share_24 = 0x7f07006e;

    public static final int baseline_star_24 = 0x7f07006f;

    public static final int baseline_star_half_24 = 0x7f070070;

    public static final int baseline_star_outline_24 = 0x7f070071;

    public static final int gray_selector = 0x7f070095;

    public static final int home_background = 0x7f070096;

    public static final int ic_favorite = 0x7f0700a0;

    public static final int ic_favorite_border = 0x7f0700a1;

    public static final int ic_launcher_foreground = 0x7f0700a4;

    public static final int proximity = 0x7f0701b8;

    public static final int ratingbar = 0x7f0701b9;
  }

  public static final class id {
    private id() {}

    public static final int about_button = 0x7f08000a;

    public static final int action_favorite_add = 0x7f080037;

    public static final int action_favorite_remove = 0x7f080038;

    public static final int action_map = 0x7f08003a;

    public static final int action_report_bug = 0x7f080040;

    public static final int action_settings = 0x7f080041;

    public static final int action_share = 0x7f080042;

    public static final int action_show_suggestions = 0x7f080043;

    public static final int ad = 0x7f080047;

    public static final int back = 0x7f080054;

    public static final int browse_by_area = 0x7f08005a;

    public static final int browse_by_text = 0x7f08005b;

    public static final int browse_highest_rated_routes = 0x7f08005c;

    public static final int browse_latest_added_routes = 0x7f08005d;

    public static final int browse_most_viewed_routes = 0x7f08005e;

    public static final int browse_near_location = 0x7f08005f;

    public static final int browse_near_me = 0x7f080060;

    public static final int browse_routes_row_favorite = 0x7f080061;

    public static final int browse_routes_row_label_country = 0x7f080062;

    public static final int browse_routes_row_label_distance = 0x7f080063;

    public static final int browse_routes_row_label_proximity = 0x7f080064;

    public static final int browse_routes_row_label_title = 0x7f080065;

    public static final int browse_routes_row_view_rating = 0x7f080066;

    public static final int button_bar = 0x7f080070;

    public static final int button_purchase_details = 0x7f080071;

    public static final int button_purchase_subscription = 0x7f080072;

    public static final int comment = 0x7f080089;

    public static final int count = 0x7f080090;

    public static final int create_road_rating_corners = 0x7f080092;

    public static final int create_road_rating_hazards = 0x7f080093;

    public static final int create_road_rating_overall = 0x7f080094;

    public static final int create_road_rating_police = 0x7f080095;

    public static final int create_road_rating_scenery = 0x7f080096;

    public static final int create_road_rating_straights = 0x7f080097;

    public static final int create_road_rating_surface = 0x7f080098;

    public static final int create_road_rating_visibility = 0x7f080099;

    public static final int create_trip_switch_private = 0x7f08009a;

    public static final int description = 0x7f0800a5;

    public static final int drawer_layout = 0x7f0800b3;

    public static final int fab = 0x7f0800c6;

    public static final int favorites_button = 0x7f0800c8;

    public static final int home_button_about = 0x7f0800e4;

    public static final int home_button_browse = 0x7f0800e5;

    public static final int home_button_create_road = 0x7f0800e6;

    public static final int home_button_create_trip = 0x7f0800e7;

    public static final int home_button_login = 0x7f0800e8;

    public static final int home_button_profile = 0x7f0800e9;

    public static final int home_button_web = 0x7f0800ea;

    public static final int home_image_create_road = 0x7f0800eb;

    public static final int home_image_create_trip = 0x7f0800ec;

    public static final int home_layout_menu = 0x7f0800ed;

    public static final int home_num_routes = 0x7f0800ee;

    public static final int home_text_create_road = 0x7f0800ef;

    public static final int home_text_create_trip = 0x7f0800f0;

    public static final int home_text_login = 0x7f0800f1;

    public static final int home_text_profile = 0x7f0800f2;

    public static final int install_full_app = 0x7f080103;

    public static final int login_button_submit = 0x7f080115;

    public static final int login_register = 0x7f080116;

    public static final int logout_button = 0x7f080117;

    public static final int map_wrapper = 0x7f080120;

    public static final int miles = 0x7f080135;

    public static final int miles_checkbox = 0x7f080136;

    public static final int miles_description = 0x7f080137;

    public static final int miles_title = 0x7f080138;

    public static final int name = 0x7f080155;

    public static final int navigationView = 0x7f080159;

    public static final int next = 0x7f08015c;

    public static final int password = 0x7f080172;

    public static final int premium = 0x7f08017f;

    public static final int premium_wrapper = 0x7f080180;

    public static final int progress = 0x7f080182;

    public static final int purchase_button = 0x7f080186;

    public static final int purchase_wrapper = 0x7f080187;

    public static final int query = 0x7f080188;

    public static final int query_wrapper = 0x7f080189;

    public static final int rating = 0x7f08018b;

    public static final int remember_account = 0x7f08018c;

    public static final int reviews_wrapper = 0x7f08018e;

    public static final int road_parameters_wrapper = 0x7f080197;

    public static final int road_type = 0x7f080198;

    public static final int settings_button = 0x7f0801b4;

    public static final int share = 0x7f0801b5;

    public static final int submit = 0x7f0801d9;

    public static final int swipe_refresh = 0x7f0801dc;

    public static final int title = 0x7f0801fd;

    public static final int toolbar = 0x7f080200;

    public static final int trip_parameters_wrapper = 0x7f08020c;

    public static final int trips_button = 0x7f08020d;

    public static final int undo = 0x7f08020f;

    public static final int user_routes_wrapper = 0x7f080217;

    public static final int username = 0x7f080218;

    public static final int view_route_button_download_gpx = 0x7f08021b;

    public static final int view_route_button_navigate = 0x7f08021c;

    public static final int view_route_button_navigate2 = 0x7f08021d;

    public static final int view_route_button_post_comment = 0x7f08021e;

    public static final int view_route_button_show_on_map = 0x7f08021f;

    public static final int view_route_button_view_route_externally = 0x7f080220;

    public static final int view_route_label_author = 0x7f080221;

    public static final int view_route_label_date = 0x7f080222;

    public static final int view_route_label_description = 0x7f080223;

    public static final int view_route_label_distance = 0x7f080224;

    public static final int view_route_label_road_type = 0x7f080225;

    public static final int view_route_label_title = 0x7f080226;

    public static final int view_route_rating_corners = 0x7f080227;

    public static final int view_route_rating_hazards = 0x7f080228;

    public static final int view_route_rating_overall = 0x7f080229;

    public static final int view_route_rating_police = 0x7f08022a;

    public static final int view_route_rating_scenery = 0x7f08022b;

    public static final int view_route_rating_straights = 0x7f08022c;

    public static final int view_route_rating_visibility = 0x7f08022d;

    public static final int wrapper = 0x7f08023b;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_about = 0x7f0b001c;

    public static final int activity_add_comment = 0x7f0b001d;

    public static final int activity_browse = 0x7f0b001e;

    public static final int activity_create_route = 0x7f0b001f;

    public static final int activity_free = 0x7f0b0021;

    public static final int activity_home = 0x7f0b0022;

    public static final int activity_list = 0x7f0b0023;

    public static final int activity_login = 0x7f0b0024;

    public static final int activity_profile = 0x7f0b0025;

    public static final int activity_purchase = 0x7f0b0026;

    public static final int activity_route = 0x7f0b0027;

    public static final int activity_route_map = 0x7f0b0028;

    public static final int activity_route_navigation = 0x7f0b0029;

    public static final int activity_routes = 0x7f0b002a;

    public static final int activity_select_location = 0x7f0b002b;

    public static final int activity_settings = 0x7f0b002c;

    public static final int item_area = 0x7f0b0046;

    public static final int item_country = 0x7f0b0047;

    public static final int item_review = 0x7f0b0048;

    public static final int item_route = 0x7f0b0049;

    public static final int query = 0x7f0b009f;

    public static final int toolbar = 0x7f0b00b0;
  }

  public static final class menu {
    private menu() {}

    public static final int activity_about = 0x7f0c0000;

    public static final int create_trip = 0x7f0c0001;

    public static final int map = 0x7f0c0002;

    public static final int route_detail = 0x7f0c0003;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0d0000;

    public static final int ic_launcher_round = 0x7f0d0001;
  }

  public static final class string {
    private string() {}

    public static final int about = 0x7f10001b;

    public static final int about_title = 0x7f10001c;

    public static final int ad_id_browse_screen = 0x7f10001d;

    public static final int ad_id_results_screen = 0x7f10001e;

    public static final int ad_id_splash_interstitial = 0x7f10001f;

    public static final int app_name = 0x7f100021;

    public static final int areas = 0x7f100023;

    public static final int back = 0x7f100024;

    public static final int browse_by_area_title = 0x7f100026;

    public static final int browse_near_location_title = 0x7f100027;

    public static final int browse_near_me_title = 0x7f100028;

    public static final int browse_routes_by_area_title = 0x7f100029;

    public static final int browse_routes_by_text_textfield_query_hint = 0x7f10002a;

    public static final int browse_routes_by_text_title = 0x7f10002b;

    public static final int browse_routes_label_no_content_error = 0x7f10002c;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f100039;

    public static final int content_empty = 0x7f10004c;

    public static final int countries = 0x7f10004e;

    public static final int create_road_toast_error = 0x7f10004f;

    public static final int create_road_toast_success = 0x7f100050;

    public static final int create_route_comment_button_submit = 0x7f100051;

    public static final int create_route_comment_title = 0x7f100052;

    public static final int create_route_comment_toast_error_comment_failed = 0x7f100053;

    public static final int create_route_comment_toast_success_comment_submitted = 0x7f100054;

    public static final int create_route_submission_label_road_surface_rating = 0x7f100055;

    public static final int create_route_submission_label_road_type = 0x7f100056;

    public static final int create_route_submission_progress_preparing_message = 0x7f100057;

    public static final int create_route_submission_textfield_description_hint = 0x7f100058;

    public static final int create_route_submission_textfield_title_hint = 0x7f100059;

    public static final int create_trip_show_suggestion_failure = 0x7f10005a;

    public static final int create_trip_show_suggestion_menu = 0x7f10005b;

    public static final int create_trip_show_suggestion_success = 0x7f10005c;

    public static final int create_trip_toast_error = 0x7f10005d;

    public static final int create_trip_toast_success = 0x7f10005e;

    public static final int create_trip_toggle_private = 0x7f10005f;

    public static final int default_web_client_id = 0x7f100060;

    public static final int end = 0x7f100062;

    public static final int error = 0x7f100063;

    public static final int gcm_defaultSenderId = 0x7f10006b;

    public static final int go_premium = 0x7f10006c;

    public static final int google_api_key = 0x7f10006d;

    public static final int google_app_id = 0x7f10006e;

    public static final int google_crash_reporting_api_key = 0x7f10006f;

    public static final int google_storage_bucket = 0x7f100070;

    public static final int gpx_download_description = 0x7f100071;

    public static final int gpx_open_error = 0x7f100072;

    public static final int highest_rated_routes = 0x7f100074;

    public static final int home_button_browse = 0x7f100075;

    public static final int home_button_create_road = 0x7f100076;

    public static final int home_button_create_trip = 0x7f100077;

    public static final int home_button_profile = 0x7f100078;

    public static final int home_num_routes = 0x7f100079;

    public static final int home_toast_error_authentication_failed = 0x7f10007a;

    public static final int latest_added_routes = 0x7f10007c;

    public static final int lite_discontinued_button = 0x7f100086;

    public static final int lite_discontinued_text = 0x7f100087;

    public static final int location_settings = 0x7f100088;

    public static final int login_label_register_tip = 0x7f100089;

    public static final int login_label_remember_account = 0x7f10008a;

    public static final int login_textfield_password_hint = 0x7f10008b;

    public static final int login_textfield_username_hint = 0x7f10008c;

    public static final int login_title = 0x7f10008d;

    public static final int login_toast_authenticated = 0x7f10008e;

    public static final int login_toast_authenticating = 0x7f10008f;

    public static final int login_toast_error_authentication_failed = 0x7f100090;

    public static final int login_toast_error_invalid_password = 0x7f100091;

    public static final int login_toast_error_invalid_username = 0x7f100092;

    public static final int logout_title = 0x7f100093;

    public static final int mapbox_access_token = 0x7f100094;

    public static final int most_viewed_routes = 0x7f1000ba;

    public static final int navigation_error = 0x7f1000e0;

    public static final int next = 0x7f1000e1;

    public static final int no_location_fix = 0x7f1000e2;

    public static final int profile_button_favorite_roads = 0x7f1000f3;

    public static final int profile_button_logout = 0x7f1000f4;

    public static final int profile_button_purchase_details = 0x7f1000f5;

    public static final int profile_button_purchase_subscription = 0x7f1000f6;

    public static final int profile_button_trips = 0x7f1000f7;

    public static final int profile_title = 0x7f1000f8;

    public static final int project_id = 0x7f1000f9;

    public static final int purchase_button = 0x7f1000fa;

    public static final int purchase_failed = 0x7f1000fb;

    public static final int purchase_text = 0x7f1000fc;

    public static final int purchase_title = 0x7f1000fd;

    public static final int rate_no = 0x7f1000fe;

    public static final int rate_text = 0x7f1000ff;

    public static final int rate_yes = 0x7f100100;

    public static final int report_bug = 0x7f100101;

    public static final int select_location = 0x7f10010a;

    public static final int setting_miles_description = 0x7f10010b;

    public static final int setting_miles_title = 0x7f10010c;

    public static final int settings = 0x7f10010d;

    public static final int share_main_text = 0x7f10010e;

    public static final int share_text = 0x7f10010f;

    public static final int start = 0x7f100110;

    public static final int undo = 0x7f100112;

    public static final int view_route_button_download_gpx = 0x7f100113;

    public static final int view_route_button_favorite_add = 0x7f100114;

    public static final int view_route_button_favorite_remove = 0x7f100115;

    public static final int view_route_button_navigate = 0x7f100116;

    public static final int view_route_button_post_comment = 0x7f100117;

    public static final int view_route_button_show_on_map = 0x7f100118;

    public static final int view_route_button_view_route_externally = 0x7f100119;

    public static final int view_route_label_author = 0x7f10011a;

    public static final int view_route_label_date = 0x7f10011b;

    public static final int view_route_label_distance = 0x7f10011c;

    public static final int view_route_label_rating_corners = 0x7f10011d;

    public static final int view_route_label_rating_hazards = 0x7f10011e;

    public static final int view_route_label_rating_overall = 0x7f10011f;

    public static final int view_route_label_rating_police = 0x7f100120;

    public static final int view_route_label_rating_scenery = 0x7f100121;

    public static final int view_route_label_rating_straights = 0x7f100122;

    public static final int view_route_label_rating_visibility = 0x7f100123;

    public static final int view_route_title = 0x7f100124;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme = 0x7f110007;

    public static final int AppThemeHome = 0x7f110008;

    public static final int BbrButton = 0x7f1100da;

    public static final int BrowseItem = 0x7f1100db;

    public static final int DetailLabel = 0x7f1100df;

    public static final int DetailText = 0x7f1100e0;

    public static final int OverlayWhiteAccent = 0x7f11013b;

    public static final int Setting = 0x7f11015b;

    public static final int SettingLabel = 0x7f11015c;

    public static final int SettingWidget = 0x7f11015d;

    public static final int _AppTheme = 0x7f110301;
  }

  public static final class xml {
    private xml() {}

    public static final int provider_paths = 0x7f130004;
  }
}
