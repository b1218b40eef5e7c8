/*
 * Implementers may skip sendData; its default body ignores the url and does nothing.
 */
package com.brarizo.sejasa.customerapp.util

interface SendData {

    fun sendData (url: String) : Unit = Unit

}
