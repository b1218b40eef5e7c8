/*
 * References to a user's profile picture in full and medium sizes, kept as strings parsed from
 * JSON.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfilePicture {

    @SerializedName("full")
    @Expose
    public String full;
    @SerializedName("medium")
    @Expose
    public String medium;

}
