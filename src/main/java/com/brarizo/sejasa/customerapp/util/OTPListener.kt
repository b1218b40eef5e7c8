package com.brarizo.sejasa.customerapp.util

interface OTPListener {
    fun onOTPComplete(otp: String)
    fun onOTPNotComplete()
    fun onInteractionListener()
}
