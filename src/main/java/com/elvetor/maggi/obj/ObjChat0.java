package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The plain answer of the server's commands: code 0 means done.
 */
public class ObjChat0 {
    @SerializedName("code")
    @Expose
    private int code;

    public int getCode() {
        return code;
    }
}
