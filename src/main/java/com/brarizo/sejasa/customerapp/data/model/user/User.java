/*
 * Gson model for a user account, holding uid, provider and auth tokens, contact details, join
 * date, images, cashback balance, and current, new and confirmation password fields.
 */
package com.brarizo.sejasa.customerapp.data.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("uid")
    @Expose
    public String uid;
    @SerializedName("provider")
    @Expose
    public String provider;
    @SerializedName("token")
    @Expose
    public String token;
    @SerializedName("otp_token")
    @Expose
    public String otpToken;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("phone_number")
    @Expose
    public String phoneNumber;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("date_joined")
    @Expose
    public String dateJoined;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("profile_picture")
    @Expose
    public ProfilePicture profilePicture;
    /**
     * Cashback is kept as a string, not a number.
     */
    @SerializedName("cashback")
    @Expose
    public String cashback;
    /**
     * Password fields share this class with profile data; Gson skips null fields when serializing
     * by default, so they are sent only when set.
     */
    @SerializedName("current_password")
    @Expose
    public String curentPassword;
    @SerializedName("password")
    @Expose
    public String password;
    @SerializedName("password_confirmation")
    @Expose
    public String passwordConfirm;

}
