/*
 * Groups stateless helpers that callers reach through the companion object without an instance.
 * Each takes what it needs, usually a Context or Activity, and keeps nothing between calls. They
 * cover resource and media reading, permission checks, display unit conversion, currency
 * formatting and JSON checking.
 */
package com.brarizo.sejasa.customerapp.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Util {
    companion object {

        /**
         * Reads the whole raw resource in one read sized by available() and decodes it as UTF-8;
         * use closes the stream even on the early return. An IOException yields null, but a
         * missing resource id throws Resources.NotFoundException.
         */
        fun inputStreamToString(context: Context, resId: Int): String? {

            return try {
                val `is` = context.getResources().openRawResource(resId)

                `is`.use {
                    val size: Int = `is`.available()

                    val buffer = ByteArray(size)
                    `is`.read(buffer, 0, size)

                    return String(buffer)
                }
            } catch (e: IOException) {
                null
            }

        }

        /**
         * Returns true below Android M, for a null context, or for an empty list; otherwise
         * returns false at the first permission not granted.
         */
        fun checkPermission(context: Context?, permissionList: Array<String>): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
                for (permission in permissionList) {
                    if (ActivityCompat.checkSelfPermission(context, permission) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * Uses exact string equality against each Constants.URL_WHITELIST entry, so a trailing
         * slash or query string makes a URL fail to match.
         */
        fun checkWhiteListUrl(url: String): Boolean {
            for (urlMatch: String in Constants.URL_WHITELIST) {
                if (url == urlMatch) {
                    return true
                }
            }
            return false
        }

        /**
         * Results return to the activity's onRequestPermissionsResult with request code 101.
         */
        fun requestPermission(activity: Activity, permissionList: Array<String>) {
            ActivityCompat.requestPermissions(
                activity,
                permissionList,
                101
            )
        }

        /**
         * Returns the DATA column of the first row for the uri, or null when the query gives no
         * cursor or no rows; a missing column throws, but finally still closes the cursor.
         */
        @SuppressLint("Recycle")
        fun getAbsolutePath(activity: Activity, uri: Uri): String? {
            var absolutePath: String? = null
            val projection = arrayOf(MediaStore.Images.Media.DATA)

            val cursor = activity.contentResolver.query(uri, projection, null, null, null)
            if (cursor != null) {
                try {
                    val column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    if (cursor.moveToFirst()) {
                        absolutePath = cursor.getString(column_index)
                    }
                } finally {
                    cursor.close()
                }
            }

            return absolutePath
        }

        /**
         * Returns the default display's height in pixels from its DisplayMetrics.
         */
        fun getScreenResolution(context: Context): Int {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels
            val densityDpi = displayMetrics.densityDpi
            val screenInches = displayMetrics.heightPixels / densityDpi
            return height
        }

        /**
         * Rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px, whereas getPixels
         * truncates the same input to 27.
         */
        fun dpToPx(dp: Int, context: Context): Int {
            val scale = context.resources.displayMetrics.density
            return (dp * scale + 0.5f).toInt()
        }

        fun getScreenMask(context: Context) {
            val screenLayout =
                context.resources.configuration.screenLayout
        }

        /**
         * Whitespace counts as content: " " returns false.
         */
        fun isNullOrEmpty(str: String?): Boolean {
            return when (str) {
                null -> true
                "" -> true
                else -> false
            }
        }

        fun formatRupiah(amount: String): String {

            val dfs: DecimalFormatSymbols = DecimalFormatSymbols()
            dfs.setMonetaryDecimalSeparator(',')
            dfs.setGroupingSeparator('.')
            val unit_format = DecimalFormat("Rp###,###")
            unit_format.decimalFormatSymbols = dfs;
            var result: String = unit_format.format(if (isNullOrEmpty(amount)) 0.0 else amount.toDouble())

            if (result.endsWith(",00")){
                result = result.substring(0, result.length - 3) + ""
            }
            return result

        }

        /**
         * True if the text parses as either a JSON object or a JSON array; a bare value such as 42
         * returns false.
         */
        fun isJSONValid(test: String?): Boolean {
            try {
                JSONObject(test)
            } catch (ex: JSONException) {
                try {
                    JSONArray(test)
                } catch (ex1: JSONException) {
                    return false
                }

            }
            return true
        }

        internal fun getPixels(context: Context, valueInDp: Int): Int {
            val r = context.getResources()
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp.toFloat(), r.getDisplayMetrics()).toInt()
        }

        internal fun getPixels(context: Context, valueInDp: Float): Int {
            val r = context.getResources()
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, r.getDisplayMetrics()).toInt()
        }

        /**
         * SP conversion also applies the user's font scale, so the result grows with larger system
         * text.
         */
        internal fun getPixelsSp(context: Context, valueInSp: Int): Int {
            val r = context.getResources()
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, valueInSp.toFloat(), r.getDisplayMetrics()).toInt()
        }

        internal fun getPixelsSp(context: Context, valueInSp: Float): Int {
            val r = context.getResources()
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, valueInSp, r.getDisplayMetrics()).toInt()
        }

        /**
         * Returns a fixed base address for API calls; checkReleaseWebView does the same for web
         * pages.
         */
        fun checkReleaseApi(): String {
            val release = "https://www.app.example/customer_api/"
            return release
        }

        fun checkReleaseWebView(): String{
            val release = "https://www.app.example/"
            return release
        }


    }
}
