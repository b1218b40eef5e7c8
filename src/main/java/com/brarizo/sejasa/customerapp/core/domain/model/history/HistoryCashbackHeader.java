/*
 * Id-and-title header for cashback history, built by Gson or by the constructor.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * HistoryCashbackHeader model
 */
public class HistoryCashbackHeader {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("title")
    @Expose
    public String title;

    /**
     * Gson cannot call this constructor because it takes arguments, so parsed instances get their
     * fields straight from JSON.
     */
    public HistoryCashbackHeader(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
