/*
 * Enumerates three auth input kinds: PHONE, EMAIL and UNDEFINED.
 */
package com.brarizo.sejasa.customerapp.core.utils

enum class AuthInputType {
    PHONE, EMAIL, UNDEFINED
}
