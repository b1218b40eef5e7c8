/*
 * init reads the attributes, builds one cell per digit (a box and an optional bar) in a row, and
 * lays a transparent EditText over it. Every change to the field runs afterTextChanged, which
 * clears the error, calls refresh and tells the listener. refresh alone sets box text and
 * backgrounds, working from the text, the focus and isError. setOTP writes through the field, so
 * it takes the same path as typing, while showError and resetState only flip isError and redraw.
 */
package com.brarizo.sejasa.customerapp.modules.otp

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.brarizo.sejasa.customerapp.R

/**
 * OTP input: a row of `length` boxes over one hidden number field. Typing fills the boxes; the
 * listener hears every change and whether the code is complete. Attributes: R.styleable.OtpTextView.
 */
class CustomOtpTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Number of boxes (6 if unset); it also caps the field through LengthFilter.
     */
    private val length: Int
    private val hideOtp: Boolean
    /**
     * Drawable resource ids where 0 means none, in which case refresh draws an outline instead.
     * The active, inactive and error ids fall back to boxBackground.
     */
    private val boxBackground: Int
    private val boxBackgroundActive: Int
    private val boxBackgroundInactive: Int
    private val boxBackgroundError: Int
    /**
     * Colors for the bars and, when no drawable is set, for the box outlines.
     */
    private val barActiveColor: Int
    private val barInactiveColor: Int
    private val barErrorColor: Int
    /**
     * Indexed by digit position; bars stays empty unless bar_enabled is true.
     */
    private val boxes = ArrayList<TextView>()
    private val bars = ArrayList<View>()
    private val input: EditText
    private var otpListener: OTPListener? = null
    /**
     * Set by showError; cleared by resetState and by any text change.
     */
    private var isError = false

    init {
        val dp = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.OtpTextView)
        length = a.getInt(R.styleable.OtpTextView_length, 6)
        hideOtp = a.getBoolean(R.styleable.OtpTextView_hide_otp, false)
        boxBackground = a.getResourceId(R.styleable.OtpTextView_otp_box_background, 0)
        boxBackgroundActive = a.getResourceId(R.styleable.OtpTextView_otp_box_background_active, boxBackground)
        boxBackgroundInactive = a.getResourceId(R.styleable.OtpTextView_otp_box_background_inactive, boxBackground)
        boxBackgroundError = a.getResourceId(R.styleable.OtpTextView_otp_box_background_error, boxBackground)
        barActiveColor = a.getColor(R.styleable.OtpTextView_bar_active_color, Color.rgb(0x1E, 0x88, 0xE5))
        barInactiveColor = a.getColor(R.styleable.OtpTextView_bar_inactive_color, Color.GRAY)
        barErrorColor = a.getColor(R.styleable.OtpTextView_bar_error_color, Color.rgb(0xE5, 0x39, 0x35))
        val barEnabled = a.getBoolean(R.styleable.OtpTextView_bar_enabled, false)
        // Defaults are in dp scaled to pixels: at density 3.0 the bar is 6 px high and a box 132
        // by 144 px.
        val barHeight = a.getDimensionPixelSize(R.styleable.OtpTextView_bar_height, (2 * dp).toInt())
        val barMargin = a.getDimensionPixelSize(R.styleable.OtpTextView_bar_margin, 0)
        val boxMargin = a.getDimensionPixelSize(R.styleable.OtpTextView_box_margin, (4 * dp).toInt())
        val boxWidth = a.getDimensionPixelSize(R.styleable.OtpTextView_width, (44 * dp).toInt())
        val boxHeight = a.getDimensionPixelSize(R.styleable.OtpTextView_height, (48 * dp).toInt())
        val textSize = a.getDimension(R.styleable.OtpTextView_otp_text_size, 20 * resources.displayMetrics.scaledDensity)
        val textColor = a.getColor(R.styleable.OtpTextView_android_textColor, Color.BLACK)
        val typeface = a.getString(R.styleable.OtpTextView_text_typeface)?.let {
            // A missing or unreadable font asset gives null, and the boxes keep the default
            // typeface.
            try { Typeface.createFromAsset(context.assets, it) } catch (e: Exception) { null }
        }
        val row = LinearLayout(context)
        for (i in 0 until length) {
            val cell = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            val box = TextView(context).apply {
                gravity = Gravity.CENTER
                setTextColor(textColor)
                // getDimension returns pixels, so the unit is COMPLEX_UNIT_PX; the default unit
                // would scale the size a second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                typeface?.let { setTypeface(it) }
            }
            cell.addView(box, LinearLayout.LayoutParams(boxWidth, boxHeight))
            boxes.add(box)
            if (barEnabled) {
                val bar = View(context)
                cell.addView(bar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight).apply {
                    // Each side's margin falls back to bar_margin, then to 0.
                    setMargins(a.getDimensionPixelSize(R.styleable.OtpTextView_bar_margin_left, barMargin),
                            a.getDimensionPixelSize(R.styleable.OtpTextView_bar_margin_top, barMargin),
                            a.getDimensionPixelSize(R.styleable.OtpTextView_bar_margin_right, barMargin),
                            a.getDimensionPixelSize(R.styleable.OtpTextView_bar_margin_bottom, barMargin))
                })
                bars.add(bar)
            }
            row.addView(cell, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                // Each side's margin falls back to box_margin, then to 4 dp.
                setMargins(a.getDimensionPixelSize(R.styleable.OtpTextView_box_margin_left, boxMargin),
                        a.getDimensionPixelSize(R.styleable.OtpTextView_box_margin_top, boxMargin),
                        a.getDimensionPixelSize(R.styleable.OtpTextView_box_margin_right, boxMargin),
                        a.getDimensionPixelSize(R.styleable.OtpTextView_box_margin_bottom, boxMargin))
            })
        }
        addView(row)
        // Read before recycle, after which the TypedArray must not be used.
        val initialOtp = a.getString(R.styleable.OtpTextView_otp)
        a.recycle()

        // The field lies over the boxes, so a tap anywhere focuses it; its own text is not shown.
        input = EditText(context).apply {
            background = null
            setPadding(0, 0, 0, 0)
            setTextColor(Color.TRANSPARENT)
            highlightColor = Color.TRANSPARENT
            isCursorVisible = false
            inputType = InputType.TYPE_CLASS_NUMBER
            // Extra characters are dropped, so the field's text never exceeds length.
            filters = arrayOf(InputFilter.LengthFilter(length))
            // Gaining or losing focus moves or clears the active highlight.
            setOnFocusChangeListener { _, _ -> refresh() }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val otp = s?.toString() ?: ""
                    isError = false
                    refresh()
                    otpListener?.let {
                        it.onInteractionListener()
                        // With length 6, the text 12345 calls onOTPNotComplete and 123456 calls
                        // onOTPComplete("123456"); onInteractionListener comes first either way.
                        if (otp.length == length) it.onOTPComplete(otp) else it.onOTPNotComplete()
                    }
                }
            })
        }
        // Added after the row, so it lies on top in the FrameLayout and gets the touches.
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // setOTP reaches refresh through the text watcher. The listener is still unset here, so it
        // hears nothing of the initial code.
        if (initialOtp.isNullOrEmpty()) refresh() else setOTP(initialOtp)
    }

    fun setOtpListener(listener: OTPListener) {
        otpListener = listener
    }

    /** Puts the code in the boxes (cut to length); the listener hears it as typed input. */
    fun setOTP(otp: String) {
        input.setText(otp.take(length))
        // Cursor at the end so further digits are appended.
        input.setSelection(input.length())
    }

    fun showError() {
        isError = true
        refresh()
    }

    fun resetState() {
        isError = false
        refresh()
    }

    private fun refresh() {
        val otp = input.text.toString()
        // Index of the next empty box, or of the last box when full: with length 6, three digits
        // give 3 and six digits give min(6, 5) = 5.
        val current = minOf(otp.length, length - 1)
        boxes.forEachIndexed { i, box ->
            box.text = if (i >= otp.length) "" else if (hideOtp) "\u2022" else otp[i].toString()
            // Only the focused field has an active box.
            val active = input.hasFocus() && i == current
            // Error wins over active for both the drawable and the color.
            val res = if (isError) boxBackgroundError else if (active) boxBackgroundActive else boxBackgroundInactive
            val color = if (isError) barErrorColor else if (active) barActiveColor else barInactiveColor
            // With no drawable id, an outline is drawn in the same color the bar gets.
            box.background = if (res != 0) ContextCompat.getDrawable(context, res) else outline(color)
            // getOrNull because bars is empty when bars are disabled.
            bars.getOrNull(i)?.setBackgroundColor(color)
        }
    }

    private fun outline(color: Int): Drawable = GradientDrawable().apply {
        val dp = resources.displayMetrics.density
        // 1 dp wide but at least 1 px: at density 0.75 the width 0 becomes 1.
        setStroke((1 * dp).toInt().coerceAtLeast(1), color)
        cornerRadius = 4 * dp
    }
}
