/*
 * Gson target pairing a code with one nested object decoded into ObjUpdateData.
 */
package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjUpdate {

    /**
     * The code is long here, unlike the int code in the other reply classes.
     */
    @SerializedName("code")
    @Expose
    private long code;
    @SerializedName("data")
    @Expose
    private ObjUpdateData data;

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public ObjUpdateData getData() {
        return data;
    }

    public void setData(ObjUpdateData data) {
        this.data = data;
    }

}
