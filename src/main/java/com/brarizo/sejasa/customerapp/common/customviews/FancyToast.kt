/*
 * Builds a coloured, icon-bearing Toast from the custom_toast layout for one of four outcome
 * kinds. The Type value picks the card background colour and the icon. makeText inflates the
 * layout, fills in the message, applies that styling and installs the result as the toast's view.
 * The returned toast is not shown yet, so the caller must call show() on it.
 */
package com.brarizo.sejasa.customerapp.common.customviews

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.brarizo.sejasa.customerapp.R

class FancyToast {

    enum class Type {
        SUCCESS,
        FAILURE,
        WARNING,
        INFO
    }

    companion object {

        fun makeText(context: Context?,
                     message: String,
                     duration: Int,
                     type: Type): Toast {
            // The text passed here is empty because the inflated view set below replaces the
            // default toast view, and the message is shown through eetoast_msg_tv instead.
            val toast = Toast.makeText(context, "", duration)

            val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    as LayoutInflater
            val toastView = inflater.inflate(R.layout.custom_toast, null)
            val toastMsgTv = toastView.findViewById<TextView>(R.id.eetoast_msg_tv)
            toastMsgTv.text = message

            // Every branch styles the same two views, eetoast_card and eetoast_icon_iv; for
            // example FAILURE paints the card with red_600 and shows ic_failure.
            when (type) {
                Type.SUCCESS -> {
                    toastView.findViewById<CardView>(R.id.eetoast_card)
                        .setCardBackgroundColor(ContextCompat.getColor(context,
                            R.color.green_600
                    ))
                    toastView.findViewById<ImageView>(R.id.eetoast_icon_iv)
                        .setImageResource(R.drawable.ic_success)
                }

                Type.FAILURE -> {
                    toastView.findViewById<CardView>(R.id.eetoast_card)
                        .setCardBackgroundColor(ContextCompat.getColor(context, R.color.red_600))
                    toastView.findViewById<ImageView>(R.id.eetoast_icon_iv)
                        .setImageResource(R.drawable.ic_failure)
                }

                Type.WARNING -> {
                    toastView.findViewById<CardView>(R.id.eetoast_card)
                        .setCardBackgroundColor(ContextCompat.getColor(context, R.color.orange_600))
                    toastView.findViewById<ImageView>(R.id.eetoast_icon_iv)
                        .setImageResource(R.drawable.ic_warning)
                }

                Type.INFO -> {
                    toastView.findViewById<CardView>(R.id.eetoast_card)
                        .setCardBackgroundColor(ContextCompat.getColor(context, R.color.cyan_600))
                    toastView.findViewById<ImageView>(R.id.eetoast_icon_iv)
                        .setImageResource(R.drawable.ic_info)
                }
            }

            // This replaces the stock toast layout, so only the inflated card with its message,
            // colour and icon is displayed, while the duration set above is kept.
            toast.view = toastView

            return toast
        }
    }
}
