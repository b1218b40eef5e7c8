/*
 * Event with no data; receivers react to its type alone.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.events

class UpdateMain
