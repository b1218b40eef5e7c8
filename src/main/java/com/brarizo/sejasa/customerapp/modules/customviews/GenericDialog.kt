package com.brarizo.sejasa.customerapp.modules.customviews

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brarizo.sejasa.customerapp.R

class GenericDialog {

    companion object {
        /**
         * A non-cancelable dialog with a progress indicator and the message; the caller shows,
         * hides and dismisses it.
         */
        fun createLoadingDialog(context: Context, message: String): AlertDialog {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
            view.findViewById<TextView>(R.id.tv_message)?.text = message
            return AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .create()
        }
    }
}
