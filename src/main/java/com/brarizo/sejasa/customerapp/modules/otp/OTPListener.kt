/*
 * Callbacks an OTP entry reports: full code typed, code incomplete, or user interaction.
 */
package com.brarizo.sejasa.customerapp.modules.otp

interface OTPListener {
    fun onOTPComplete(otp: String)
    fun onOTPNotComplete()
    fun onInteractionListener()
}
