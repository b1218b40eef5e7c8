package com.brarizo.sejasa.customerapp.core.utils

import android.util.Patterns
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

/**
 * Input checks for the auth screens. Phone numbers are read with "ID" (Indonesia) as the default
 * region, so numbers without a country code count as Indonesian.
 */
object ValidationUtil {
    private const val REGION = "ID"

    fun validateEmailPattern(email: String): Boolean =
        email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** True for a valid number of Indonesia. */
    fun validateIndonesiaNumber(phone: String): Boolean {
        val number = parse(phone) ?: return false
        return PhoneNumberUtil.getInstance().isValidNumberForRegion(number, REGION)
    }

    /** True when the number can receive SMS: a mobile number. */
    fun validatePhoneNumberType(phone: String): Boolean {
        val number = parse(phone) ?: return false
        return when (PhoneNumberUtil.getInstance().getNumberType(number)) {
            PhoneNumberUtil.PhoneNumberType.MOBILE,
            PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE -> true
            else -> false
        }
    }

    /** EMAIL for an email address, PHONE for text shaped like a phone number, else UNDEFINED. */
    fun getUserInputType(input: String): AuthInputType = when {
        validateEmailPattern(input) -> AuthInputType.EMAIL
        input.isNotBlank() && Patterns.PHONE.matcher(input).matches() -> AuthInputType.PHONE
        else -> AuthInputType.UNDEFINED
    }

    private fun parse(phone: String): Phonenumber.PhoneNumber? = try {
        PhoneNumberUtil.getInstance().parse(phone, REGION)
    } catch (e: NumberParseException) {
        null
    }
}
