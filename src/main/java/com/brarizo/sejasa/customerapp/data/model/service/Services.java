/*
 * Serializable service entry whose id, name and image URL use camelCase JSON keys and, lacking
 * @Expose, are skipped by a Gson that excludes unannotated fields.
 */
package com.brarizo.sejasa.customerapp.data.model.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Services implements Serializable {

    @SerializedName("id")
    public String servicesId;

    @SerializedName("serviceName")
    public String serviceName;

    @SerializedName("imageUrl")
    public String imageUrl;

}
