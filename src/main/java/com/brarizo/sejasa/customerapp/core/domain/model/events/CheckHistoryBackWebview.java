package com.brarizo.sejasa.customerapp.core.domain.model.events;

/**
 * Event check History back for webview
 */
public class CheckHistoryBackWebview {

    /**
     * Carries no data; posting an instance of this type is the whole signal.
     */
    public CheckHistoryBackWebview() {
    }
}
