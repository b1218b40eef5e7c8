/*
 * Header entry with an int id and a title, set by the constructor or mapped from JSON.
 */
package com.brarizo.sejasa.customerapp.data.model.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryCashbackHeader {

    /**
     * Primitive, so a missing id reads as 0, not null.
     */
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("title")
    @Expose
    public String title;

    public HistoryCashbackHeader(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
