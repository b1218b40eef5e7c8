package com.brarizo.sejasa.customerapp.core.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.CheckActiveUserResp
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber

object Util {
    /***PUBLIC METHODS***/

    private val REQUEST_EXTERNAL_STORAGE = 3

    fun checkReleaseApi(): String {
        return AppUtils.baseUrl() + "customer_api/"
    }

    fun checkReleaseHash(): String {
        return "SsyDSSDVNhm"
    }

    fun checkReleaseWebView(): String {
        return AppUtils.baseUrl()
    }

    /**
     * This method is for check permission of list of permissions.
     * @param permissionList any permission you want to check.
     * @param context current context where do you call.
     * @return true if all permissions are granted.
     */
    fun checkPermission(context: Context?, permissionList: Array<String>): Boolean {
        var result: Int
        val listPermissionNeeded = true
        // Before Android 6.0 permissions are granted at install, so older devices skip the check
        // and return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context != null) {
                for (permission in permissionList) {
                    result = ActivityCompat.checkSelfPermission(context, permission)
                    if (result != PackageManager.PERMISSION_GRANTED)
                        return false
                }
            }
        }
        // A null context or an empty list also returns true.
        return listPermissionNeeded
    }

    fun checkCameraPermissions(activity: Activity): Boolean {
        // Returns false while the system dialog is still pending, so callers retry after the
        // permission result arrives.
        return if (ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The result reaches onRequestPermissionsResult with request code 3, which is the
            // value of REQUEST_EXTERNAL_STORAGE.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.CAMERA),
                REQUEST_EXTERNAL_STORAGE
            )
            false
        } else {
            true
        }
    }

    fun checkWhiteListUrl(url: String): Boolean {
        for (whiteList in Constants.URL_WHITELIST) {
            // Matches only exact strings, so a differing trailing slash, query or scheme is not
            // whitelisted.
            if (url == whiteList) {
                return true
            }
        }

        return false
    }

    /**
     * This method is for request permission of list of permissions.
     * @param permissionList any permission you want to request.
     * @param activity current activity where do you call.
     */
    fun requestPermission(activity: Activity, permissionList: Array<String>) {
        // Results come back with request code PERMISSION_CODE (101).
        ActivityCompat.requestPermissions(activity, permissionList, Constants.PERMISSION_CODE)
    }

    /**
     * This method is for get absolute path of uri.
     * @param uri uri of your content
     * @param activity current activity where do you call.
     * @return absolute file path from uri object
     */
    fun getAbsolutePath(activity: Activity, uri: Uri): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        var result: String? = null
        val cursor = activity.contentResolver.query(uri, projection, null, null, null)
        if (cursor != null) {
            // Throws IllegalArgumentException if the provider has no DATA column; an empty cursor
            // yields null.
            try {
                val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                if (cursor.moveToFirst()) {
                    result = cursor.getString(column_index)
                }
            } finally {
                cursor.close()
            }
        }
        return result
    }

    /**
     * This method is for change dp to px.
     * @param dp int dp you want to change.
     * @param context current context where do you call.
     * @return int after dp change to px.
     */
    fun dpToPx(dp: Int, context: Context): Int {
        val r = context.resources
        // Adding 0.5 rounds to nearest, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (dp.toFloat() * r.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * This method is for check if a string is null or empty.
     * @param str string for check if null or empty.
     * @return boolean null or not.
     */
    fun isNullOrEmpty(str: String?): Boolean {
        // A whitespace-only string counts as non-empty.
        return str == null || str == ""
    }

    /**
     * This method is for format rupiah.
     * @param amount string for formatting rupiah.
     * @return formatted string.
     */
    fun formatRupiah(amount: String): String {
        val symbols = DecimalFormatSymbols()
        symbols.monetaryDecimalSeparator = ','
        symbols.groupingSeparator = '.'
        // The pattern has no fraction digits, so the value is rounded half-even, e.g. "1500000"
        // gives "Rp1.500.000" and "1500.5" gives "Rp1.500".
        val idrFormat = DecimalFormat("Rp###,###")
        idrFormat.decimalFormatSymbols = symbols
        // An empty amount formats as "Rp0"; non-numeric text throws NumberFormatException.
        var rp = idrFormat.format(if (isNullOrEmpty(amount)) 0.0 else amount.toDouble())

        //if decimal format ,00 from format remove
        if (rp.endsWith(",00")) {
            rp = rp.substring(0, rp.length - 3)
        }
        return rp
    }


    /**
     * This method is for check if this string is json or not.
     * @param test string for test json check.
     * @return true if the json is correct, false if the json is wrong.
     */
    fun isJSONValid(test: String): Boolean {
        try {
            // Accepts a JSON object or array; a bare value such as "123" returns false.
            JSONObject(test)
        } catch (ex: JSONException) {
            // e.g. in case JSONArray is valid as well...
            try {
                JSONArray(test)
            } catch (ex1: JSONException) {
                return false
            }

        }

        return true
    }

    /**
     * Log the signature hashes of this app package for facebook.
     */
    fun getHashCode() {
        // Reads the Facebook SDK application context, so the SDK must be initialized before this
        // runs.
        val packageManager = FacebookSdk.getApplicationContext().packageManager
        val packageName = FacebookSdk.getApplicationContext().packageName
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val packageInfo = packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )

                val signatures = packageInfo.signingInfo.apkContentsSigners
                val md: MessageDigest
                // "SHA" is SHA-1; digest() resets the instance, so each signature is hashed on its
                // own.
                md = MessageDigest.getInstance("SHA")
                for (signature in signatures) {
                    md.update(signature.toByteArray())
                    // Flag 0 is Base64.DEFAULT, so the logged text ends with a line break.
                    val something = String(android.util.Base64.encode(md.digest(), 0))
                    Log.d("Signature Base64", something)
                }
            } else {
                val packageInfo = packageManager.getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES
                )

                var hashSignatures: String?
                var hash: String?
                val md: MessageDigest
                var signature: Signature

                md = MessageDigest.getInstance("SHA")
                val signaturesList = ArrayList<String>()
                for (packageSignature in packageInfo.signatures) {
                    hashSignatures = Utility.sha256hash(packageSignature.toByteArray())
                    if (hashSignatures != null) {
                        Log.d("Signature Base64", hashSignatures)
                    }

                    signature = packageSignature
                    hash = hash(packageName, signature.toCharsString())
                    if (hash != null) {
                        signaturesList.add(String.format("%s", hash))
                        Log.d("Signature Base64", String.format("%s", hash))
                        Log.d("Signature Base64", String.format("%s", hash))
                    }

                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

    }

    /**
     * Generate keyHash from packageName and signature.
     * @param packageName packageName uses for generate hash.
     * @param signature signature uses for generate hash.
     */
    private fun hash(packageName: String, signature: String): String? {
        // Hashes "packageName signature" with SHA-256, keeps the first 9 bytes (12 Base64
        // characters unpadded) and cuts the result to 11 characters.
        val appInfo = "$packageName $signature"
        try {
            val messageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
            return Base64.encodeToString(
                Arrays.copyOfRange(messageDigest.digest(), 0, 9),
                Base64.NO_PADDING or Base64.NO_WRAP
            ).substring(0, 11)
                .also { Log.d("pkg: %s -- hash: %s", "$packageName base $it") }
        } catch (e: NoSuchAlgorithmException) {
            Log.d("hash:NoSuchAlgorithm", e.toString())
            return null
        }

    }

    /**
     * This method is for change dp to px.
     * @param context current context where do you call.
     * @param valueInDp int dp you want to change.
     * @return int after dp change to px.
     */
    internal fun getPixels(context: Context, valueInDp: Int): Int {
        val r = context.resources
        // Truncates rather than rounds, so 3 dp at density 1.5 gives 4 px here but 5 from dpToPx.
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, valueInDp.toFloat(), r.displayMetrics
        ).toInt()
        return px
    }

    /**
     * Fetch current datetime with format EEE, dd MMM yyyy HH:mm:ss (timezone GMT).
     * @return current datetime formatted with format EEE, dd MMM yyyy HH:mm:ss (timezone GMT).
     */
    /** getDateTimeStamp() for the callers that read it as a property. */
    val dateTimeStamp: String
        @JvmName("dateTimeStampProperty") get() = getDateTimeStamp()

    fun getDateTimeStamp(): String {
        // Locale.US keeps the day and month names in English whatever the device locale is.
        val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        return "${dateFormat.format(Date())} GMT"
    }

    /**
     * Check if application in release mode, i.e. the application is not debuggable.
     * @param context context for access applicationInfo object.
     * @return boolean (true, false)
     */
    private fun isReleaseMode(context: Context): Boolean {
        // Any build with FLAG_DEBUGGABLE set counts as non-release.
        return !(context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
    }

    /**
     * Check if supplied context is release mode or not, given the different app id for
     * release or debug mode.
     * @param context activity context
     * @return (String) app id
     */
    fun getAppId(context: Context): String {
        return if (isReleaseMode(context)) "YOUR_RELEASE_APP_ID" else "YOUR_DEBUG_APP_ID"
    }

    /**
     * A blank date is treated as never expiring.
     */
    fun checkExpireDate(expireDate: String): DateType {
        if (expireDate.isBlank()) return DateType.NOT_EXPIRE

        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // The date parses to local midnight, while today includes the time of day. So the expiry
        // day itself already compares as later and returns EXPIRE. Text not in yyyy-MM-dd form
        // throws ParseException.
        val d1 = sdf.parse(expireDate)
        val today = Calendar.getInstance().time
        println("Current Time: $today")
        println("Expire Date: $d1")
        return when {
            today > d1 -> {
                println("Expired")
                DateType.EXPIRE
            }
            today < d1 -> {
                println("Not Expired")
                DateType.NOT_EXPIRE
            }
            else -> {
                println("Date is same, could be expire soon")
                DateType.EXPIRE
            }
        }
    }

    private fun extractJWTPayload(jwt: String): String {
        // A token without a dot makes parts[1] throw. The catch below turns that into an error
        // string instead of JSON.
        val parts = jwt.split(".")
        return try {
            val charset = Charset.forName("UTF-8")
            val header = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                String(java.util.Base64.getUrlDecoder().decode(parts[0].toByteArray(charset)), charset) else
                android.util.Base64.decode(parts[0], 0)
            val payload = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                String(java.util.Base64.getUrlDecoder().decode(parts[1].toByteArray(charset)), charset) else
                String(android.util.Base64.decode(parts[1], Base64.URL_SAFE), charset)

            payload.toString()
        } catch (e: Exception) {
            "Error parsing JWT: $e"
        }
    }

    fun DecryptLoginToken(token: String) {
        try {
            val decode = extractJWTPayload(token)
            // A non-JSON payload or a missing "login_token" key throws, and the catch only logs
            // it.
            // Only the payload's keys and the token's length are logged, never the session token.
            val jwtPayload = JSONObject(decode)
            println(jwtPayload.keys().asSequence().toList())

            val data = JSONObject(decode)

            println("login_token: ${data.getString("login_token").length} chars")
        } catch (e: Exception) {
            Timber.d("Error parsing JWT: $e")
        }
    }

    fun selectServiceEvent(
        category: String,
        firebaseAnalytics: FirebaseAnalytics,
        type : String
    ) {
        // Each space and hyphen is replaced on its own, e.g. "Home - AC" becomes "home___ac".
        // lowercase() is locale-independent.
        val cat = category
            .replace(" ", "_")
            .replace("-", "_")
            .lowercase()
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT) {
            param(type, cat)
        }
    }

    fun checkActiveAccount(context: Context) {
        // The request is sent with the device's ANDROID_ID.
        ApiClient.getRxInstance(context).create(ApiServices::class.java).checkAcctiveAccount(
            android.provider.Settings.Secure.getString(
                context.contentResolver,
                android.provider.Settings.Secure.ANDROID_ID
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<CheckActiveUserResp> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    // Only the latest subscription is kept, so doCleanupResources disposes just
                    // that one.
                    lastRequest = d
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    if (e is HttpException) {
                        // string() consumes the error body, so it can be read only once.
                        val error = e.response()?.errorBody()?.string()

                        if (error != null && isJSONValid(error)) {
                            var active = true
                            var msgBlock = ""
                            val json = try {
                                JSONObject(error)
                            } catch (ex: JSONException) {
                                return
                            }

                            msgBlock = json.optString("message")

                            // A missing "user_active" leaves active true, which never triggers
                            // logout.
                            if (json.has("user_active")) active = json.getBoolean("user_active")

                            if (e.code() == 401) {
                                // Logout happens only for a 401 with a non-empty message and
                                // user_active false; checkBlocked applies the same rule.
                                if (msgBlock.isNullOrEmpty() || active) {
                                    return
                                } else {
                                    FancyToast.makeText(
                                        context,
                                        msgBlock,
                                        Toast.LENGTH_LONG,
                                        FancyToast.Type.DEFAULT
                                    ).show()
                                    logOutUser(context)
                                }
                            }
                        }
                    }
                }

                override fun onNext(t: CheckActiveUserResp) {
                }
            })
    }

    private lateinit var gso: GoogleSignInOptions

    private lateinit var mGoogleSignInClient: GoogleSignInClient

    private var lastRequest: Disposable? = null

    fun doCleanupResources() {
        if (null != lastRequest) {
            lastRequest?.dispose()
        }
    }

    fun logOutUser(context: Context) {
        // userData is checked before clearUserData, because after clearing it can no longer show
        // whether a user was signed in.
        Persistent.setLoggedIn(false)
        if (Persistent.userData != null) {
            Firebase.analytics.setUserId(null)
        }
        signOut(context)
        logoutFb()
        Persistent.clearUserData()
        // MainActivity starts only after all session state has been cleared.
        MainActivity.start(context, isFromLogout = true, isBlurEffect = true, 0)
    }

    private fun signOut(context: Context) {
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID")
            .requestServerAuthCode("YOUR_GOOGLE_WEB_CLIENT_ID")
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso)
        // signOut returns a Task that is not awaited, so the Google sign-out can finish after
        // MainActivity starts.
        mGoogleSignInClient.signOut()
    }

    private fun logoutFb() {
        try {
            LoginManager.getInstance().logOut()
        } catch (e: Exception) {
            var messageError =
                if (e.message != null && e.message!!.isNotEmpty()) e.message else e.toString()
            Log.i("logoutFacebook", "ERROR $messageError")
        }
    }

    @Throws(JSONException::class)
    fun checkBlocked(errorBody: String?, error : HttpException) : Boolean{
        var active = true
        var msgBlock = ""
        // Throws JSONException when the body is not a JSON object; a missing "message" counts as empty.
        val json = JSONObject(errorBody)

        msgBlock = json.optString("message")

        if (json.has("user_active")) active = json.getBoolean("user_active")

        // Returns true only for a 401 with a non-empty message and user_active false.
        return if (error.code() == 401){
            if (msgBlock.isNullOrEmpty() || active){
                false
            } else {
                true
            }
        } else {
            false
        }
    }
}
