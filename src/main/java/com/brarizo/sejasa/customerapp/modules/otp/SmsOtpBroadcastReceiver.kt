/*
 * Handles SMS Retriever broadcasts: on success it strips a fixed prefix from the message, keeps
 * the first line as the code and passes it to the injected listener; on timeout it signals that
 * instead. A listener must be injected before the broadcast arrives, or the result is dropped.
 */
package com.brarizo.sejasa.customerapp.modules.otp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsOtpBroadcastReceiver : BroadcastReceiver() {
    private var otpListener: OTPListener? = null

    fun injectOTPListener(otpListener: OTPListener) {
        this.otpListener = otpListener
    }

    override fun onReceive(context: Context, intent: Intent) {

        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {

            val extras = intent.extras
            val status: Status? = extras?.let { it.get(SmsRetriever.EXTRA_STATUS)!! as Status }

            status?.let {
                when (it.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val message = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                        otpListener?.let {
                            // Example: the prefix followed by "123456", a line break and a
                            // trailing line gives "123456", since only text before the first line
                            // break is kept.
                            val removeTextToEmpty =
                                message.replace("<#> Kode OTP Servio Anda adalah: ", "")
                            val removeOneLineBreak =
                                removeTextToEmpty.split("\n".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()[0]
                            it.onOTPReceived(removeOneLineBreak)
                        }
                    }

                    CommonStatusCodes.TIMEOUT -> otpListener?.onOTPTimeOut()

                    else -> {}
                }
            }
        }
    }


    interface OTPListener {
        fun onOTPReceived(otp: String?)
        fun onOTPTimeOut()
    }

}
