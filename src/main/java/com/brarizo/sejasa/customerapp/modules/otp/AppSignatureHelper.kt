/*
 * Declares a class that takes an Android Context, keeps no state and defines no members.
 */
package com.brarizo.sejasa.customerapp.modules.otp

import android.content.Context

class AppSignatureHelper(context: Context)
{
}
