/*
 * Immutable event carrying an unread notification count as an int, fixed at construction.
 */
package com.brarizo.sejasa.customerapp.data.model.events;

public class UnreadCountNotif {

    private int unread;

    public UnreadCountNotif(int unread) {
        this.unread = unread;
    }

    public int getUnread() {
        return unread;
    }
}
