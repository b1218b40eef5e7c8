/*
 * Gives the two outcomes of an expiry check; DataMapper keeps vouchers only on NOT_EXPIRE.
 */
package com.brarizo.sejasa.customerapp.core.utils

enum class DateType {
    EXPIRE, NOT_EXPIRE
}
