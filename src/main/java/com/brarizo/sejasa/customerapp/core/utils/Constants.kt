/*
 * Gathers shared constants in one object: screen indexes, request codes, string keys, sign-in
 * client IDs, permission groups, fixed web addresses and deep-link page names. A sender and a
 * reader must use the same constant for a key or code to match.
 */
package com.brarizo.sejasa.customerapp.core.utils

import android.Manifest

object Constants {

    //default constant screen
    const val SCREEN_SERVICES = 0
    /**
     * Together with SCREEN_SERVICES these run 0 to 4, one value per screen.
     */
    const val SCREEN_HISTORY = 1
    const val SCREEN_VOUCHER = 2
    const val SCREEN_PARTNER = 3
    const val SCREEN_PROFILE = 4
    const val REQUEST_CODE = "request_code"

    //permission
    const val PERMISSION_CODE = 101

    //intent
    const val PICK_IMAGE = 102
    const val EDIT_PROFILE_RESULT = 103
    const val READ_RESULT = 104
    const val FROM_THX_PAGE = 105
    const val FILE_CHOOSER = 106
    const val LOGIN_FROM_FRAG = 107
    const val LOGIN_NOTIF = 108
    const val MAIN_DEEPLINK = 109
    const val PARTNER = 110
    const val CAROUSEL = 111
    const val PARTNER_LOGIN = 112
    const val REQUEST_LOGIN = 113
    const val SEARCH_LOCATION = 114
    const val CREDENTIAL_PICKER_REQUEST = 115
    const val PARTNER_HOME = 116
    const val PERMISSION_CODE_LOCATION = 117

    //intent name
    const val SECONDS = "seconds"
    const val MITRA_KAMI = "mitra_kami"
    const val COMMAND = "command"
    const val PARTNER_URL = "partner_url"
    const val PHONE_NUMBER = "phone"
    const val OTP_METHOD = "otp_method"
    const val OTP_MEDIA = "otp_media"
    const val OTP_TOKEN = "otp_token"
    const val IS_SIGNUP_FB = "is_signup_fb"
    const val IS_SIGNUP_GOOGLE = "is_signup_google"
    const val USER_EMAIL = "user_email"
    const val CATEGORY_NAME = "category_name"
    /**
     * Holds the same string as POSITION, so both constants name one key wherever they meet in the
     * same bundle.
     */
    const val CATEGORY_POSITION = "position"
    const val CATEGORY_ID = "category_id"
    const val UI_FROM = "ui_from"
    const val PASSWORD = "password"
    const val EMAIL = "email"
    const val IS_NEW_AUTH_EMAIL = "is_email"
    const val POPULAR_LIST = "popular_list"
    const val USER_NAME = "user_name"
    const val REQ_CATEGORY = "category"
    const val REQ_ID = "req_id"
    const val USER_DATA = "USER_DATA"
    const val POSITION = "position"
    const val IS_HAS_SHOW_INTRO = "intro"
    const val SHOW_LOGIN = "show_login"
    const val IS_LOGGED_IN = "IS_LOGGED_IN"
    const val URL_WEBVIEW = "url_webview"
    const val FROM_SCREEN = "from_screen"
    const val USER_ID = "USER_ID"
    const val SELECT_CONTENT = "select_content"
    const val FIREBASE_SESSION_ID = "firebase_session_id"
    const val APPSFLYER_UID_SEND = "appsflyer_uid_send"
    const val IS_SEARCH_NEW_BP = "cari_penyedia_jasa_baru"
    const val SIGN_UP = "sign_up"
    const val SIGN_IN = "sign_in"
    const val INSTALLATION_ID = "installation_id"
    const val APP_INSTANTCE_ID = "app_instance_id"
    const val SELECTED_CITY = "selected_city"
    const val DEEPLINK = "deeplink"
    const val IS_ACTIVE_SESSION = "active_session"
    const val NEXT_REDIRECT = "next_redirect"
    const val LOCATION_PROFILE = "location_profile"
    const val PARTNER_SIGNED = "partner_signed"
    const val IS_RELOAD_PARTNER = "is_reload_partner"
    const val WEBVIEW_URL = "web_view_url"
    const val WEBVIEW_NOTIF = "from_notif"
    const val WEBVIEW = "web_view"
    const val IS_UPDATE_AVAILABLE = "update_available"
    const val REQ_PAYMENT_METHOD = "reqform_payment_method"
    const val REQ_SERVICE_NAME = "reqform_service_name"
    const val REQ_REQUEST_ID = "reqform_request_id"
    const val REQ_USER_ID = "reqform_user_id"
    const val UNREAD_COUNT_NOTIF = "unread_notification_count"
    const val DEEPLINK_URL = "deeplink_url"
    const val IS_SHOW_REVIEW = "show_review"


    /**
     * Same value as MAIN_DEEPLINK, so a callback testing for 109 cannot tell which of the two
     * started the request.
     */
    const val MAIN_NOTIF = 109
    const val WEB_CLIENT =
        "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"
    const val ANDROID_CLIENT =
        "YOUR_ANDROID_CLIENT_ID.apps.googleusercontent.com"

    const val LOGIN_GOOGLE_RESULT = 100

    const val JS_TAG = "JavascriptWebInterface"
    /**
     * Equal to FILE_CHOOSER, so either name matches the same result code.
     */
    const val FILE_CHOOSER_REQ = 106
    const val ACCESS_TOKEN = "access_token"


    /**
     * Arrays are plain vals because const allows only primitives and strings.
     */
    val PERMISSIONS_STORAGE = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * POST_NOTIFICATIONS exists only from API 33, so asking for it means something only on those
     * releases.
     */
    val PERMISSIONS_NOTIFICATION = arrayOf(
        Manifest.permission.POST_NOTIFICATIONS
    )
    val PERMISSIONS_PHONE = arrayOf(
        Manifest.permission.CALL_PHONE
    )
    /**
     * INTERNET is a normal permission granted at install, so a runtime check on it passes once it
     * is declared.
     */
    val PERMISSIONS_LIST = arrayOf(
        Manifest.permission.INTERNET
    )

    /**
     * Listed together because, from Android 12, an app asking for fine location must also ask for
     * coarse, and the user may grant only coarse.
     */
    val PERMISSION_LOCATION = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    const val FAQ_URL =
        "https://support.example/hc/en-us/categories/360002119114-Pusat-Bantuan-Customer"

    /**
     * Built once when Constants is first loaded: each entry is Util.checkReleaseWebView() with a
     * path appended directly, so the paths join cleanly only if that value ends in a slash.
     */
    val URL_WHITELIST = arrayOf(
        Util.checkReleaseWebView() + "blog",
        Util.checkReleaseWebView() + "tnc",
        Util.checkReleaseWebView() + "about",
        Util.checkReleaseWebView() + "faq",
        Util.checkReleaseWebView() + "contact",
        Util.checkReleaseWebView() + "voucher"
    )

    //deeplink
    const val DEEP_LINK_HISTORY_PAGE = "my_requests"
    const val DEEP_LINK_CATEGORY_PAGE = "communities"
    const val DEEP_LINK_VOUCHER_PAGE = "voucher"

}
