/*
 * Keeps the app's session and profile state in the Hawk key-value store behind static getters and
 * setters. Each value lives under one of the private keys. Boolean flags read as false when
 * nothing is stored, and object or String reads return null when absent. Setters return the
 * Boolean result of Hawk.put. Logging out goes through clearUserData, while the location profile
 * and the signup flags have their own narrower clear methods.
 */
package com.brarizo.sejasa.customerapp.data.datastore

import com.orhanobut.hawk.Hawk
import com.brarizo.sejasa.customerapp.data.model.category.Category
import com.brarizo.sejasa.customerapp.data.model.location.Location
import com.brarizo.sejasa.customerapp.data.model.user.User

import java.util.ArrayList

class Persistent {

    companion object {
        /**
         * These strings are the keys Hawk stores under, so renaming one makes values already saved
         * under the old key unreadable through these accessors.
         */
        private const val KEY_LOGGED_IN = "IS_LOGGED_IN"
        private const val KEY_USER_DATA = "USER_DATA"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_SHOW_REVIEW = "show_review"
        private const val KEY_ACTIVE_SESSION = "active_session"
        private const val KEY_UPDATE_AVAILABLE = "update_available"
        private const val KEY_FROM_FB = "is_signup_fb"
        private const val KEY_FROM_GOOGLE = "is_signup_google"
        private const val KEY_INTRO = "intro"
        private const val KEY_POPULAR = "popular_list"
        private const val KEY_PARTNER_TEXT = "mitra_kami"
        private const val KEY_INSTALLATION_ID = "installation_id"
        private const val KEY_OTP_TOKEN = "otp_token"
        private const val KEY_LOCATION = "location_profile"

        // reset user data
        fun clearUserData() {
            // Removes only the login and session keys; the intro flag, popular list, partner text,
            // installation id and location profile survive, so a later login still skips the intro
            // and keeps the same installation id.
            Hawk.delete(KEY_LOGGED_IN)
            Hawk.delete(KEY_USER_DATA)
            Hawk.delete(KEY_ACCESS_TOKEN)
            Hawk.delete(KEY_SHOW_REVIEW)
            Hawk.delete(KEY_ACTIVE_SESSION)
            Hawk.delete(KEY_UPDATE_AVAILABLE)
            Hawk.delete(KEY_OTP_TOKEN)
            Hawk.delete(KEY_FROM_FB)
            Hawk.delete(KEY_FROM_GOOGLE)
        }

        fun clearLocationProfile() {
            Hawk.delete(KEY_LOCATION)
        }

        /**
         * Drops just the KEY_FROM_FB and KEY_FROM_GOOGLE flags, leaving the login state and tokens
         * in place.
         */
        fun clearOTPLogin() {
            Hawk.delete(KEY_FROM_FB)
            Hawk.delete(KEY_FROM_GOOGLE)
        }

        // show intro
        val isHasShowIntro: Boolean
            get() = Hawk.get<Boolean>(KEY_INTRO) ?: false

        fun setHasShowIntro(value: Boolean): Boolean =
            Hawk.put(KEY_INTRO, value)

        // check login status
        val isLoggedIn: Boolean
            get() = Hawk.get<Boolean>(KEY_LOGGED_IN) ?: false

        fun setLoggedIn(value: Boolean): Boolean =
            Hawk.put(KEY_LOGGED_IN, value)

        val isFromFB: Boolean
            get() = Hawk.get<Boolean>(KEY_FROM_FB) ?: false

        fun setFromFB(value: Boolean): Boolean =
            Hawk.put(KEY_FROM_FB, value)

        val isFromGoogle: Boolean
            get() = Hawk.get<Boolean>(KEY_FROM_GOOGLE) ?: false

        fun setFromGoogle(value: Boolean): Boolean =
            Hawk.put(KEY_FROM_GOOGLE, value)

        // get user data
        val userData: User?
            get() = Hawk.get(KEY_USER_DATA)

        fun setUserData(value: User): Boolean =
            Hawk.put(KEY_USER_DATA, value)

        /**
         * The popular category list is stored whole as one value, and callers receive null until
         * setListPopular has run.
         */
        val listPopular: ArrayList<Category>?
            get() = Hawk.get(KEY_POPULAR)

        fun setListPopular(value: ArrayList<Category>): Boolean =
            Hawk.put(KEY_POPULAR, value)

        // set access token
        fun setAccessToken(accessToken: String?): Boolean =
            Hawk.put(KEY_ACCESS_TOKEN, accessToken)

        val accessToken: String?
            get() = Hawk.get(KEY_ACCESS_TOKEN)

        /**
         * The OTP token is kept apart from the access token under its own key, and clearUserData
         * also removes it.
         */
        fun setOtpToken(accessToken: String?): Boolean =
            Hawk.put(KEY_OTP_TOKEN, accessToken)

        val otpToken: String?
            get() = Hawk.get(KEY_OTP_TOKEN)

        fun setPartnerText(partner: String?): Boolean =
            Hawk.put(KEY_PARTNER_TEXT, partner)

        val partnerText: String?
            get() = Hawk.get(KEY_PARTNER_TEXT)

        fun setInstallationId(installationId: String?): Boolean =
            Hawk.put(KEY_INSTALLATION_ID, installationId)

        val installationId: String?
            get() = Hawk.get(KEY_INSTALLATION_ID)

        val isShowReview: Boolean
            get() = Hawk.get<Boolean>(KEY_SHOW_REVIEW) ?: false

        fun setShowReview(value: Boolean): Boolean =
            Hawk.put(KEY_SHOW_REVIEW, value)

        val isActiveSession: Boolean
            get() = Hawk.get<Boolean>(KEY_ACTIVE_SESSION) ?: false

        fun setActiveSession(value: Boolean): Boolean =
            Hawk.put(KEY_ACTIVE_SESSION, value)

        val isUpdateAvailable: Boolean
            get() = Hawk.get<Boolean>(KEY_UPDATE_AVAILABLE) ?: false

        fun setUpdateAvailable(value: Boolean): Boolean =
            Hawk.put(KEY_UPDATE_AVAILABLE, value)

        /**
         * The location is written here but read back through locationUpdate, and it is not removed
         * by clearUserData, only by clearLocationProfile.
         */
        fun setLocationProfile(value: Location): Boolean =
            Hawk.put(KEY_LOCATION, value)

        val locationUpdate: Location?
            get() = Hawk.get(KEY_LOCATION)
    }
}
