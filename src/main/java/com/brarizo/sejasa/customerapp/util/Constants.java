/*
 * Shared constants for the app. They include string keys, screen indexes, activity request codes,
 * permission groups and a list of allowed web URLs. Code that stores and reads the same value must
 * use the same key or code from here, so changing a value splits writers from readers.
 */
package com.brarizo.sejasa.customerapp.util;

import android.Manifest;

public class Constants {

    public static final String MITRA_KAMI = "mitra_kami";

    /**
     * These are consecutive indexes from 0 to 4, one per main screen. Code that uses them as
     * positions relies on this order.
     */
    public static final int SCREEN_SERVICES = 0;
    public static final int SCREEN_HISTORY = 1;
    public static final int SCREEN_PARTNER = 2;
    public static final int SCREEN_FAQ = 3;
    public static final int SCREEN_PROFILE = 4;
    public static final String ACCESS_TOKEN = "access_token";

    /**
     * These string keys are paired with stored values by whatever code writes and reads them.
     * Changing a key's text means values already saved under the old key are no longer found.
     */
    public static final String IS_LOGGED_IN = "IS_LOGGED_IN";
    public static final String USER_DATA = "USER_DATA";
    public static final String IS_ACTIVE_SESSION = "active_session";
    public static final String IS_HAS_SHOW_INTRO = "intro";
    public static final String IS_UPDATE_AVAILABLE = "update_available";
    public static final String IS_SHOW_REVIEW = "show_review";
    public static final String UNREAD_COUNT_NOTIF = "unread_notification_count";

    public static final String DEEPLINK_URL = "deeplink_url";
    public static final String INSTALLATION_ID = "installation_id";

    //Location Profile
    public static final String LOCATION_PROFILE = "location_profile";

    public static final String POPULAR_LIST = "popular_list";

    public static final String USER_EMAIL = "user_email";
    public static final String USER_NAME = "user_name";

    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    public static final String FROM_SCREEN = "from_screen";
    public static final String IS_SIGNUP_FB = "is_signup_fb";
    public static final String IS_SIGNUP_GOOGLE = "is_signup_google";


    //partner
    public static final String PARTNER_URL = "partner_url";
    public static final String PARTNER_SIGNED = "partner_signed";
    public static final String WEBVIEW_URL = "web_view_url";
    /**
     * This has the same key text, "position", as POSITION below, so the two constants are
     * interchangeable.
     */
    public static final String CATEGORY_POSITION = "position";

    //WebView
    public static final String URL_WEBVIEW = "url_webview";
    public static final String WEBVIEW = "web_view";
    public static final String WEBVIEW_NOTIF = "from_notif";

    /**
     * The list is built once, when the class is initialized, by plain string concatenation. If the
     * base returned by checkReleaseWebView is "B", the entries are "Bblog", "Btnc", "Babout",
     * "Bfaq" and "Bcontact", so any separator must come from that base. A later change to what the
     * method returns does not update this array.
     */
    public static final String[] URL_WHITELIST = new String[]{Util.Companion.checkReleaseWebView() + "blog", Util.Companion.checkReleaseWebView() + "tnc",
            Util.Companion.checkReleaseWebView() + "about" ,Util.Companion.checkReleaseWebView() + "faq",
            Util.Companion.checkReleaseWebView() + "contact"};

    //request code
    public static final int LOGIN_GOOGLE_RESULT = 100;
    /**
     * Request codes run from 100 upward. A result is routed by comparing the returned code against
     * these values.
     */
    public static final int PERMISSION_CODE = 101;
    public static final int PICK_IMAGE = 102;
    public static final int EDIT_PROFILE_RESULT = 103;
    public static final int READ_RESULT = 104;
    public static final int FROM_THX_PAGE = 105;
    public static final int FILE_CHOOSER = 106;
    public static final int FILE_CHOOSER_REQ = 106;
    public static final int LOGIN_FROM_FRAG = 107;
    public static final int LOGIN_NOTIF = 108;
    public static final int MAIN_DEEPLINK = 109;
    public static final int PARTNER = 110;
    public static final int CAROUSEL = 111;
    public static final int CREDENTIAL_PICKER_REQUEST  = 115;

    /**
     * Partner login, login request and location search continue the codes at 112, 113 and 114,
     * below the credential picker's 115.
     */
    public static final int MAIN_NOTIF = 109;
    public static final int PARTNER_LOGIN = 112;
    public static final int REQUEST_LOGIN = 113;
    public static final int SEARCH_LOCATION = 114;



    //Deeplink
    public static final String IS_NEW_AUTH_EMAIL = "is_email";
    /**
     * These are key names under which the phone number, email and OTP token are passed along.
     */
    public static final String PHONE_NUMBER = "phone";
    public static final String EMAIL = "email";
    public static final String OTP_TOKEN = "otp_token";
    public static final String ANDROID_CLIENT = "YOUR_ANDROID_CLIENT_ID.apps.googleusercontent.com";
    public static final String WEB_CLIENT = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";

    /**
     * This is a group of permissions to request together at runtime. INTERNET is a normal
     * permission, so Android grants it at install time.
     */
    public static final String[] PERMISSIONS_LIST = {
            Manifest.permission.INTERNET,
    };

    /**
     * This is the runtime permission set requested together before camera or gallery access.
     */
    public static final String[] PERMISSIONS_CAMERA = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * This group holds CALL_PHONE only and is requested before placing a call.
     */
    public static final String[] PERMISSIONS_PHONE = {
            Manifest.permission.CALL_PHONE,

    };

    /**
     * These are more key names for passed values. POSITION shares its text with CATEGORY_POSITION.
     */
    public static final String REQ_ID = "req_id";
    public static final String UI_FROM = "ui_from";
    public static final String SECONDS = "seconds";
    public static final String DEEPLINK = "deeplink";
    public static final String POSITION = "position";


}
