package com.brarizo.sejasa.customerapp.core.utils

import android.util.Patterns

/**
 * Email check used by the auth presenters; null or empty text is not an email.
 */
object TextValidator {
    fun isEmailFormatted(email: String?): Boolean =
        !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
