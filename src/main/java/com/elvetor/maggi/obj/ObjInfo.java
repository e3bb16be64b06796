/*
 * Gson target holding a code, an error string, a cup string and an is_pro_cupon value; the
 * accessors pass the fields through unchanged.
 */
package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjInfo {

    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("error")
    @Expose
    private String error;


    @SerializedName("cup")
    @Expose
    private String cup;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }


    public String getCup() {
        return cup;
    }

    public void setCup(String cup) {
        this.cup = cup;
    }

    /**
     * Integer, not int, so a missing or null is_pro_cupon stays null and must be checked before
     * unboxing. The field keeps the key's snake_case spelling.
     */
    @SerializedName("is_pro_cupon")
    @Expose
    private Integer is_pro_cupon;

    public Integer getIs_pro_cupon() {
        return is_pro_cupon;
    }

    public void setIs_pro_cupon(Integer is_pro_cupon) {
        this.is_pro_cupon = is_pro_cupon;
    }
}
