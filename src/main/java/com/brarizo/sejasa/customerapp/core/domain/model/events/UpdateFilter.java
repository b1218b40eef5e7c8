/*
 * Event value holding a filter id and a refresh flag.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.events;

public class UpdateFilter {
    private int filterId;
    /**
     * Both fields are set only in the constructor and have no setters, so they never change after
     * construction.
     */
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
