/*
 * Extension helpers for views, dates and images: text views that hide when empty, Glide loading
 * with shared placeholder and error drawables, date string conversion, dp conversion and fading.
 * The fade helpers share state through two view tags: fadeTo records the target visibility and
 * alpha, its end action clears the first tag, and cancelFade reads both to jump to the end state.
 */
package com.brarizo.sejasa.customerapp.core.utils

import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.children
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brarizo.sejasa.customerapp.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun TextView.setTextOrHide(textToSet: CharSequence?, visibilityWhenEmpty: Int = View.GONE) {
    // Null and zero-length text both count as empty, while whitespace-only text is shown.
    if (!TextUtils.isEmpty(textToSet)) {
        visibility = View.VISIBLE
        text = textToSet
    } else {
        visibility = visibilityWhenEmpty
        text = null
    }
}

fun TextView.setTextOrHideIfZero(textToSet: Int?): Boolean {
    // Returns true only when the view was hidden for a zero value.
    return if (textToSet != 0) {
        visibility = View.VISIBLE
        text = "$textToSet"
        false
    } else {
        visibility = View.GONE
        text = null
        true
    }
}

fun Activity.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
fun Date.toString(format: String, locale: Locale = Locale.getDefault()): String {
    val formatter = SimpleDateFormat(format, locale)
    return formatter.format(this)
}

/**
 * The US locale keeps day and month names in English, and the GMT zone matches the suffix appended
 * below.
 */
fun getDateTimeStamp(): String? {
    val dateFormat: DateFormat =
        SimpleDateFormat(
            "EEE, dd MMM yyyy HH:mm:ss",
            Locale.US
        )
    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"))
    return dateFormat.format(Date()).toString() + " GMT"
}

fun ImageView.loadImage_(uri: String){


    // The placeholder shows while the load runs, and the error drawable replaces it if the load
    // fails.
    val options = RequestOptions()
        .placeholder(R.drawable.placeholder_image_view)
        .error(R.drawable.ic_photo)

    Glide.with(this.context).setDefaultRequestOptions(options)
        .load(uri)
        .into(this)
}
fun ImageView.loadImage_path(path: Int){


    val options = RequestOptions()
        .placeholder(R.drawable.placeholder_image_view)
        .error(R.drawable.ic_photo)

    Glide.with(this.context).setDefaultRequestOptions(options)
        .load(path)
        .into(this)
}



fun ImageView.loadImage_(bitmap: Bitmap){

    val options = RequestOptions()
        .placeholder(R.drawable.placeholder_image_view)
        .error(R.drawable.ic_photo)

    Glide.with(this.context).setDefaultRequestOptions(options)
        .load(bitmap)
        .into(this)
}

/**
 * Keeps only the calendar date of an offset timestamp and shows it as day, full English month and
 * year; input that does not match the pattern throws DateTimeParseException.
 */
fun TextView.dateFormat(inputFormat: String) {
    val format = "yyyy-MM-dd'T'HH:mm:ssX"
    val formatter = DateTimeFormatter.ofPattern(format,  Locale.ENGLISH)
    val date = LocalDate.parse(inputFormat, formatter)
    val day: String =
        date.format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ENGLISH))
    text = day
}

fun TextView.dateFormatDMY(inputFormat: String) {
    val format = "dd/MM/yyyy"
    val formatter = DateTimeFormatter.ofPattern(format,  Locale.ENGLISH)
    val date = LocalDate.parse(inputFormat, formatter)
    val day: String =
        date.format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ENGLISH))
    text = day
}
inline fun <reified T> Any?.castOrNull(): T? {
    return this as? T
}

val Int.dp: Int
    get() {
        // Truncates: at density 2.625, 4.dp is 10.5 and becomes 10.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }

fun View.fadeTo(visible: Boolean, duration: Long = 500, startDelay:Long=0, toAlpha: Float = 1.0f) {
    // Proceeds when the target visibility differs from the current one, when an animation is
    // attached, or when a fade is already recorded in the tag.
    if ((visible != (visibility == View.VISIBLE) || animation != null) || (getTag(R.id.id_fade_visible) != null)) {
        // A fade already heading the same way is kept, while an opposite one is overridden by the
        // new animation.
        if (getTag(R.id.id_fade_visible) == visible) {
            // already doing the same thing...
            return
        }
        setTag(R.id.id_fade_visible, visible)
        setTag(R.id.id_to_alpha, toAlpha)
        // Only a fully opaque view resets to transparent, so a fade-in that interrupts a fade-out
        // starts from the current alpha.
        if (visible && alpha == 1.0f) {
            alpha = 0.0f
        }
        animate()
                .alpha(if (visible) toAlpha else 0.0f)
                .withStartAction {
                    if (visible) visibility = View.VISIBLE
                }
                .withEndAction {
                    // This runs only on normal completion, so cancelFade clears the tag itself; a
                    // view that is no longer attached is not set to GONE.
                    setTag(R.id.id_fade_visible, null)
                    if (isAttachedToWindow && !visible) {
                        visibility = View.GONE
                    }
                }
                .setInterpolator(FastOutSlowInInterpolator())
                .setDuration(duration)
                .setStartDelay(startDelay)
                .start()
    }
}

 fun View.cancelFade() {
    (getTag(R.id.id_fade_visible) as? Boolean)?.let { visible ->
        animate().cancel()
        visibility = if (visible) View.VISIBLE else View.GONE
        // Uses the stored target alpha when showing, falling back to fully opaque.
        alpha = if(visible) getTag(R.id.id_to_alpha) as? Float ?: 1.0f else 0.0f
        setTag(R.id.id_fade_visible, null)
    }
}

fun View.cancelFadeRecursively() {
    // This view and all of its descendants are cancelled.
    cancelFade()
    (this as? ViewGroup)?.let { parent ->
        parent.children.forEach {
            it.cancelFadeRecursively()
        }
    }
}
