/*
 * Two URLs for the same profile picture, a medium size and a full size, nested inside User.
 */
package com.brarizo.sejasa.customerapp.data.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfilePicture {

    @SerializedName("medium")
    @Expose
    public String medium;
    @SerializedName("full")
    @Expose
    public String full;

}
