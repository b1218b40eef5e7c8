/*
 * Wraps an Android Context in a class that declares no members.
 */
package com.brarizo.sejasa.customerapp.core.utils

import android.content.Context

class AnalyticEventAdapter(private val context: Context)
