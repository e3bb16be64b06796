package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list of chat users (likes, favourites, views, points) with the answer's code.
 */
public class ObjUserPoint {
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("data")
    @Expose
    private List<ObjUserPointDatum> data;

    public int getCode() {
        return code;
    }

    public List<ObjUserPointDatum> getData() {
        return data;
    }
}
