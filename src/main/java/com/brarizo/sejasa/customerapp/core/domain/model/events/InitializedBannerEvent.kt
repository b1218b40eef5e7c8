/*
 * Event carrying one flag; the flag defaults to false before the constructor sets it.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.events

class InitializedBannerEvent {

    var initialized: Boolean = false

    constructor(initialized: Boolean) {
        this.initialized = initialized
    }

}
