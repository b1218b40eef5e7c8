/*
 * Event carrying an optional target page name, which may be null.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.events

class DeeplinkRedirectEvent {

    var pageTo: String? = null

    constructor(pageTo: String?) {
        this.pageTo = pageTo
    }

}
