/*
 * Per-field validation errors, each a list of messages under the email or password_confirmation
 * key.
 */
package com.brarizo.sejasa.customerapp.data.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserErrors {

    /**
     * Null when that field had no errors.
     */
    @SerializedName("email")
    @Expose
    public List<String> email = null;
    @SerializedName("password_confirmation")
    @Expose
    public List<String> passwordConfirm = null;

}
