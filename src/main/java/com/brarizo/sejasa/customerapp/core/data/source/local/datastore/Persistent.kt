/*
 * Keeps app flags, tokens and cached user objects in Hawk's key-value store, reading and writing
 * them through static companion functions keyed by string literals. Boolean and Int getters fall
 * back to a default when a key was never written, so callers get false or 0 instead of null. Other
 * object and string getters return null, except the auth token getter. The properties at the
 * bottom route to the same functions, so a key written one way reads back the other way. The clear
 * functions remove fixed groups of keys, and any key not named in them outlasts logout.
 */
package com.brarizo.sejasa.customerapp.core.data.source.local.datastore

import com.orhanobut.hawk.Hawk
import com.brarizo.sejasa.customerapp.core.domain.model.City
import com.brarizo.sejasa.customerapp.core.domain.model.category.Category
import com.brarizo.sejasa.customerapp.core.domain.model.location.Location
import com.brarizo.sejasa.customerapp.core.domain.model.user.User

class Persistent {
    companion object {
        fun isHasShowIntro() = Hawk.get<Boolean>("intro") ?: false

        fun setHasShowIntro(value: Boolean) = Hawk.put("intro", value)

        fun isLoggedIn() = Hawk.get<Boolean>("IS_LOGGED_IN") ?: false

        fun setLoggedIn(value: Boolean) = Hawk.put("IS_LOGGED_IN", value)

        fun isReloadPartner() = Hawk.get<Boolean>("is_reload_partner") ?: false

        fun setReloadPartner(value: Boolean) = Hawk.put("is_reload_partner", value)

        fun isFromFB() = Hawk.get<Boolean>("is_signup_fb") ?: false

        fun setFromFB(value: Boolean) = Hawk.put("is_signup_fb", value)

        fun isFromGoogle() = Hawk.get<Boolean>("is_signup_google") ?: false

        fun setFromGoogle(value: Boolean) = Hawk.put("is_signup_google", value)

        /**
         * Returns null when no user was stored or after clearUserData removed USER_DATA.
         */
        fun getUserData() = Hawk.get<User>("USER_DATA")

        fun setUserData(value: User) = Hawk.put("USER_DATA", value)

        fun getSejasaUserId() = Hawk.get<String>("USER_ID")

        fun setSejasaUserId(value: String) = Hawk.put("USER_ID", value)

        /**
         * The list comes back typed as ArrayList<Category>. popular_list is not among the keys
         * clearUserData deletes, so it outlasts logout.
         */
        fun getListPopular() = Hawk.get<ArrayList<Category>>("popular_list")

        fun setListPopular(value: ArrayList<Category>) = Hawk.put("popular_list", value)

        fun setAccessToken(accessToken: String?): Boolean {
            return Hawk.put("access_token", accessToken)
        }

        fun getAccessToken(): String? {
            return Hawk.get("access_token")
        }

        /**
         * otp_token is removed by clearUserData but not by clearOTPLogin.
         */
        fun setOtpToken(accessToken: String?): Boolean {
            return Hawk.put("otp_token", accessToken)
        }

        fun getOtpToken(): String? {
            return Hawk.get("otp_token")
        }

        /**
         * The value is stored under "mitra_kami", and no clear function here deletes that key.
         */
        fun setPartnerText(partner: String?): Boolean {
            return Hawk.put("mitra_kami", partner)
        }

        fun getPartnerText(): String? {
            return Hawk.get("mitra_kami")
        }

        /**
         * installation_id is left alone by every clear function here, so it persists across
         * logout.
         */
        fun setInstallationId(installationId: String?): Boolean {
            return Hawk.put("installation_id", installationId)
        }

        fun getInstallationId(): String? {
            return Hawk.get("installation_id")
        }

        fun isShowReview(): Boolean {
            return Hawk.get<Boolean>("show_review") ?: false
        }

        fun setShowReview(value: Boolean) = Hawk.put("show_review", value)

        fun isActiveSession(): Boolean {
            return Hawk.get<Boolean>("active_session") ?: false
        }

        fun setActiveSession(value: Boolean) = Hawk.put("active_session", value)

        fun isUpdateAvailable(): Boolean {
            return Hawk.get<Boolean>("update_available") ?: false
        }

        fun setUpdateAvailable(value: Boolean) = Hawk.put("update_available", value)

        // Always off; the stored "dev_mode" flag is not consulted here.
        fun getDeveloperMode() = false

        /**
         * Deletes login, token, signup-source, review, session, update, city and user-id keys,
         * each deletion independent of the others. intro, installation_id, popular_list,
         * mitra_kami, location_profile, home_variant, dev_mode, show_dev_mode,
         * current_environment, update_priority_local, otp_media, app_instance_id and
         * firebase_session_id all stay.
         */
        fun clearUserData() {
            Hawk.delete("IS_LOGGED_IN")
            Hawk.delete("USER_DATA")
            Hawk.delete("access_token")
            Hawk.delete("show_review")
            Hawk.delete("active_session")
            Hawk.delete("update_available")
            Hawk.delete("otp_token")
            Hawk.delete("is_signup_fb")
            Hawk.delete("is_signup_google")
            Hawk.delete("is_reload_partner")
            Hawk.delete("selected_city")
            Hawk.delete("USER_ID")
            Hawk.delete("appsflyer_uid_send")
            Hawk.delete("auth_token")
        }

        /**
         * Kept apart from clearUserData, which leaves location_profile in place, so callers that
         * want it gone call this as well.
         */
        fun clearLocationProfile() {
            Hawk.delete("location_profile")
        }

        /**
         * Clears only the two signup-source flags, a subset of what clearUserData removes. The OTP
         * token itself stays.
         */
        fun clearOTPLogin() {
            Hawk.delete("is_signup_fb")
            Hawk.delete("is_signup_google")
        }

        /**
         * Written under location_profile and read back by getLocationUpdate, which is the only
         * getter for that key.
         */
        fun setLocationProfile(value: Location?) = Hawk.put("location_profile", value)

        fun getLocationUpdate() = Hawk.get<Location>("location_profile")

        /**
         * This is a Hawk copy of the chosen city, separate from the selected column in the Room
         * city table. clearUserData deletes this key.
         */
        fun setSelectedCity(city: City) = Hawk.put("selected_city", city)

        fun getSelectedCity() = Hawk.get<City>("selected_city")

        /**
         * An alias of getSelectedCity that returns the same single City, not a list.
         */
        fun getSelectedCities() = getSelectedCity()

        fun setHomeVariant(variantCode: Int) =
            Hawk.put("home_variant", variantCode)

        /**
         * Defaults to 0 when no variant code was stored.
         */
        fun getHomeVariant() = Hawk.get<Int>("home_variant") ?: 0

        fun setSignUpVariant(navigateToSignUp: Boolean) =
            Hawk.put("is_navigate_to_signup", navigateToSignUp)

        fun isNavigateToSignUp() = Hawk.get<Boolean>("is_navigate_to_signup") ?: false

        fun setDevMode(isDevMode: Boolean) =
            Hawk.put("dev_mode", isDevMode)

        fun showDevModeAgain(show: Boolean) =
            Hawk.put("show_dev_mode", show)

        /**
         * Unlike the other Boolean getters, this one defaults to true, so it reads true until
         * showDevModeAgain(false) is stored.
         */
        fun needToShowDevMode() = Hawk.get<Boolean>("show_dev_mode") ?: true

        fun setLocalEnvironment(env: String) =
            Hawk.put("current_environment", env)

        /**
         * Returns null until setLocalEnvironment has run, and the value survives clearUserData.
         */
        fun loadEnvironment() =
            Hawk.get<String>("current_environment")

        fun setAuthToken(token: String) =
            Hawk.put("auth_token", token)

        /**
         * Falls back to an empty string instead of null, which lets the authToken property below
         * be non-null.
         */
        fun getAuthToken() = Hawk.get<String>("auth_token").orEmpty()

        fun setUpdatePriority(scale: Int) = Hawk.put("update_priority_local", scale)

        /**
         * Defaults to 0 when nothing was stored, and the value survives clearUserData.
         */
        fun getUpdatePriority() = Hawk.get<Int>("update_priority_local") ?: 0

        fun setAppInstanceId(instanceId: String?) = Hawk.put("app_instance_id", instanceId)

        /**
         * app_instance_id survives clearUserData, as does firebase_session_id.
         */
        fun getAppInstanceId() = Hawk.get<String?>("app_instance_id")

        fun setFirebaseSessionId(instanceId: String?) = Hawk.put("firebase_session_id", instanceId)

        fun getFirebaseSessionId() = Hawk.get<String?>("firebase_session_id")

        fun setOtpMedia(otpMedia: Boolean) = Hawk.put("otp_media", otpMedia)

        fun getOtpMedia() = Hawk.get<Boolean>("otp_media") ?: false

        /*
         * The same keys as Kotlin properties, for the callers that read and write them that way. The accessors
         * carry other JVM names, which would otherwise clash with the functions above.
         */
        var accessToken: String?
            @JvmName("accessTokenProperty") get() = getAccessToken()
            @JvmName("accessTokenPropertySet") set(value) { setAccessToken(value) }
        var appInstanceId: String?
            @JvmName("appInstanceIdProperty") get() = getAppInstanceId()
            @JvmName("appInstanceIdPropertySet") set(value) { setAppInstanceId(value) }
        var authToken: String
            @JvmName("authTokenProperty") get() = getAuthToken()
            @JvmName("authTokenPropertySet") set(value) { setAuthToken(value) }
        val developerMode: Boolean
            @JvmName("developerModeProperty") get() = getDeveloperMode()
        var firebaseSessionId: String?
            @JvmName("firebaseSessionIdProperty") get() = getFirebaseSessionId()
            @JvmName("firebaseSessionIdPropertySet") set(value) { setFirebaseSessionId(value) }
        /**
         * fromFB and isFromFB both read and write is_signup_fb, so each name sees the other's
         * writes.
         */
        var fromFB: Boolean
            @JvmName("fromFBProperty") get() = isFromFB()
            @JvmName("fromFBPropertySet") set(value) { setFromFB(value) }
        var isFromFB: Boolean
            @JvmName("isFromFBProperty") get() = isFromFB()
            @JvmName("isFromFBPropertySet") set(value) { setFromFB(value) }
        var fromGoogle: Boolean
            @JvmName("fromGoogleProperty") get() = isFromGoogle()
            @JvmName("fromGooglePropertySet") set(value) { setFromGoogle(value) }
        /**
         * isFromGoogle shares is_signup_google with fromGoogle above.
         */
        var isFromGoogle: Boolean
            @JvmName("isFromGoogleProperty") get() = isFromGoogle()
            @JvmName("isFromGooglePropertySet") set(value) { setFromGoogle(value) }
        var installationId: String?
            @JvmName("installationIdProperty") get() = getInstallationId()
            @JvmName("installationIdPropertySet") set(value) { setInstallationId(value) }
        var isActiveSession: Boolean
            @JvmName("isActiveSessionProperty") get() = isActiveSession()
            @JvmName("isActiveSessionPropertySet") set(value) { setActiveSession(value) }
        var isHasShowIntro: Boolean
            @JvmName("isHasShowIntroProperty") get() = isHasShowIntro()
            @JvmName("isHasShowIntroPropertySet") set(value) { setHasShowIntro(value) }
        /**
         * isLoggedIn and loggedIn are two names for the same IS_LOGGED_IN key.
         */
        var isLoggedIn: Boolean
            @JvmName("isLoggedInProperty") get() = isLoggedIn()
            @JvmName("isLoggedInPropertySet") set(value) { setLoggedIn(value) }
        var loggedIn: Boolean
            @JvmName("loggedInProperty") get() = isLoggedIn()
            @JvmName("loggedInPropertySet") set(value) { setLoggedIn(value) }
        /**
         * Reads through getLocationUpdate, so locationProfile and locationUpdate return the same
         * stored Location. Only this one can be assigned.
         */
        var locationProfile: Location?
            @JvmName("locationProfileProperty") get() = getLocationUpdate()
            @JvmName("locationProfilePropertySet") set(value) { setLocationProfile(value) }
        val locationUpdate: Location?
            @JvmName("locationUpdateProperty") get() = getLocationUpdate()
        var otpMedia: Boolean
            @JvmName("otpMediaProperty") get() = getOtpMedia()
            @JvmName("otpMediaPropertySet") set(value) { setOtpMedia(value) }
        var otpToken: String?
            @JvmName("otpTokenProperty") get() = getOtpToken()
            @JvmName("otpTokenPropertySet") set(value) { setOtpToken(value) }
        var reloadPartner: Boolean
            @JvmName("reloadPartnerProperty") get() = isReloadPartner()
            @JvmName("reloadPartnerPropertySet") set(value) { setReloadPartner(value) }
        /**
         * Assigning null throws NullPointerException from !! instead of deleting USER_ID.
         */
        var sejasaUserId: String?
            @JvmName("sejasaUserIdProperty") get() = getSejasaUserId()
            @JvmName("sejasaUserIdPropertySet") set(value) { setSejasaUserId(value!!) }
        /**
         * Read-only, and it reads selected_city through the getSelectedCities alias.
         */
        val selectedCities: City?
            @JvmName("selectedCitiesProperty") get() = getSelectedCities()
        var showReview: Boolean
            @JvmName("showReviewProperty") get() = isShowReview()
            @JvmName("showReviewPropertySet") set(value) { setShowReview(value) }
        /**
         * Assigning null throws NullPointerException from !! instead of deleting USER_DATA.
         */
        var userData: User?
            @JvmName("userDataProperty") get() = getUserData()
            @JvmName("userDataPropertySet") set(value) { setUserData(value!!) }
    }
}
