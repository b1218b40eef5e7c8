/*
 * Checks the handleUrlClicks extension on a TextView built from HTML with one link. Afterwards the
 * text holds no URLSpan, only one ClickableSpan over the same link text. Clicking it hands the
 * href to the callback, and LinkMovementMethod is set so that taps reach the span.
 */
package com.brarizo.sejasa.customerapp.core.utils

import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.widget.TextView
import androidx.core.text.HtmlCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextViewTest {

    @Test
    fun handleUrlClicksHandsTheTappedLinkToTheCallbackInsteadOfOpeningIt() {
        val textView = TextView(RuntimeEnvironment.getApplication())
        textView.text = HtmlCompat.fromHtml("Read the <a href=\"https://example.org/privacy\">privacy policy</a>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        val clicked = mutableListOf<String>()

        textView.handleUrlClicks { clicked.add(it) }

        val text = textView.text as Spanned
        assertEquals(0, text.getSpans(0, text.length, URLSpan::class.java).size)
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
        assertEquals(1, spans.size)
        assertEquals("privacy policy", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString())
        // onClick is called directly, so the test checks only the callback and not touch handling.
        spans[0].onClick(textView)
        assertEquals(listOf("https://example.org/privacy"), clicked)
        assertTrue(textView.movementMethod is android.text.method.LinkMovementMethod)
    }
}
