package com.brarizo.sejasa.customerapp.util

import android.content.Context

class AppSignatureHelper(context: Context)
{
}
