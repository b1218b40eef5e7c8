/*
 * Builds a Toast that shows a custom card layout in place of the platform text. The message goes
 * into tvMessage, and the Type chooses the card colour and the icon; DEFAULT uses the toast
 * background colour and hides the icon instead. The binding root is then set as the toast's view,
 * so the custom card is what appears on screen.
 */
package com.brarizo.sejasa.customerapp.modules.customviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.databinding.CustomToastBinding

class FancyToast {

    companion object {
        /**
         * Returns the toast without showing it, so the caller decides when to call show().
         * duration is passed straight to Toast.makeText, so it takes that method's duration
         * values.
         */
        fun makeText(context: Context?, message: String, duration: Int, type: Type): Toast {
            val layoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val binding = CustomToastBinding.inflate(layoutInflater)
            binding.apply {
                tvMessage.text = message
                when (type) {
                    Type.SUCCESS -> {
                        rootCardView.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.green_500))
                        ivIcon.setImageResource(R.drawable.ic_success)
                    }
                    Type.FAILURE -> {
                        rootCardView.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.red_500))
                        ivIcon.setImageResource(R.drawable.ic_failure)
                    }
                    Type.WARNING -> {
                        rootCardView.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.orange_500))
                        ivIcon.setImageResource(R.drawable.ic_warning)
                    }
                    Type.INFO -> {
                        rootCardView.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.cyan_500))
                        ivIcon.setImageResource(R.drawable.ic_info)
                    }
                    Type.DEFAULT -> {
                        rootCardView.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.bg_toast))
                        // Only this branch hides the icon; every other branch keeps the icon's
                        // visibility as it is and swaps in its own image.
                        ivIcon.visibility = View.GONE
                    }
                }
            }
            return Toast.makeText(context, "", duration).apply {
                view = binding.root
            }
        }
    }

    enum class Type {
        SUCCESS, FAILURE, WARNING, INFO, DEFAULT
    }
}
