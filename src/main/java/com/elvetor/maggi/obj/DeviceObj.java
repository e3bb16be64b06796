package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The device part of the chat's auth answer (AuthObj): the token the install signs in with.
 */
public class DeviceObj {
    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }
}
