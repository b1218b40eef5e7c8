/*
 * Callback interface whose sendData defaults to a no-op, so overriding is optional.
 */
package com.brarizo.sejasa.customerapp.core.utils

interface SendData {
    fun sendData(url: String) { }

}
