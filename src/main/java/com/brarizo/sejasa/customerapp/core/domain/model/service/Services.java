/*
 * Serializable service entry whose JSON keys are id, imageUrl and serviceName, with id stored in
 * servicesId.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Services implements Serializable{

    @SerializedName("id")
    public String servicesId;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("serviceName")
    public String serviceName;
}
