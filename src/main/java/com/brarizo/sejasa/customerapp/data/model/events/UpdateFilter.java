/*
 * Immutable event that pairs an int filter id with a boolean refresh flag; both are set once in
 * the constructor and only read afterwards.
 */
package com.brarizo.sejasa.customerapp.data.model.events;

public class UpdateFilter {

    private int filterId;
    private boolean refresh;

    public UpdateFilter(int filterId, boolean refresh) {
        this.filterId = filterId;
        this.refresh = refresh;
    }

    public int getFilterId() {
        return filterId;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
