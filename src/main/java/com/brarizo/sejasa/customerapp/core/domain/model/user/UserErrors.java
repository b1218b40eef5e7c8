/*
 * Per-field validation messages from the server, where each key maps to a list of strings that
 * stays null when the key is absent.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserErrors {

    @SerializedName("email")
    @Expose
    public List<String> email = null;

    @SerializedName("password_confirmation")
    @Expose
    public List<String> passwordConfirm = null;

}
