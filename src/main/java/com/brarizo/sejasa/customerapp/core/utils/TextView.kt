/*
 * Turns every URLSpan already in a TextView's text into a clickable span that passes the link's
 * URL to a callback. It then sets LinkMovementMethod so that taps on the spans reach onClick.
 */
package com.brarizo.sejasa.customerapp.core.utils

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

fun TextView.handleUrlClicks(onClicked: ((String) -> Unit)? = null) {
    val spannableStringBuilder = SpannableStringBuilder.valueOf(this.text)
    val urls = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, URLSpan::class.java)

    urls.forEach { urlSpan ->
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClicked?.invoke(urlSpan.url)
            }
        }
        spannableStringBuilder.setSpan(clickableSpan, spannableStringBuilder.getSpanStart(urlSpan), spannableStringBuilder.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Removing the original span keeps its default handler from also opening the URL, and with
        // a null callback taps do nothing.
        spannableStringBuilder.removeSpan(urlSpan)
    }

    text = spannableStringBuilder
    movementMethod = LinkMovementMethod.getInstance()
}
