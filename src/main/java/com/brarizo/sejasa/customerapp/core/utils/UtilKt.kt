/*
 * Extension helpers on View return display density factors and resolve drawables and colors
 * through the view's own context.
 */
package com.brarizo.sejasa.customerapp.core.utils

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat

fun View.dp(): Float = resources.displayMetrics.density

fun View.sp(): Float = resources.displayMetrics.scaledDensity

/**
 * Throws NullPointerException if ContextCompat returns no drawable for the id.
 */
fun View.getDrawableX(drawableId: Int) : Drawable = ContextCompat.getDrawable(context, drawableId)!!

fun View.getColorX(colorRes: Int) : Int = ContextCompat.getColor(context, colorRes)
