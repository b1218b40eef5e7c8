package com.brarizo.sejasa.customerapp.core.domain.model.events;

/**
 * Event to detect unread notification count
 */
public class UnreadCountNotif {

    /**
     * Set only in the constructor with no setter, so a new count needs a new event.
     */
    private int unread;

    public UnreadCountNotif(int unread) {
        this.unread = unread;
    }

    public int getUnread() {
        return unread;
    }

}
