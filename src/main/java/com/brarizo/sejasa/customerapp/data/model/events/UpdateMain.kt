/*
 * Declares an empty class whose instances carry no data, only their type.
 */
package com.brarizo.sejasa.customerapp.data.model.events

class UpdateMain {
}
