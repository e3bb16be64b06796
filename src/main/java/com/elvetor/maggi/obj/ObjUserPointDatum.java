/*
 * Maps one JSON object onto fields through Gson, each key fixed by @SerializedName so renaming a
 * Java field keeps the wire name; the getters and setters only read and write fields, and Gson
 * fills them by reflection without calling the setters.
 */
package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjUserPointDatum {

    /**
     * Every value is a primitive int or a String, so a key missing from the JSON reads as 0 or
     * null, and 0 can't be told apart from absent.
     */
    @SerializedName("pornom")
    @Expose
    private int pornom;
    @SerializedName("cnt_point")
    @Expose
    private int cntPoint;
    @SerializedName("cnt_point_all")
    @Expose
    private int cntPointAll;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Key "id_id" is separate from "id"; the two fields are never linked here.
     */
    @SerializedName("id_id")
    @Expose
    private int idId;
    @SerializedName("img_path")
    @Expose
    private String imgPath;
    @SerializedName("city")
    @Expose
    private String city;

    public int getPornom() {
        return pornom;
    }

    public void setPornom(int pornom) {
        this.pornom = pornom;
    }

    public int getCntPoint() {
        return cntPoint;
    }

    public void setCntPoint(int cntPoint) {
        this.cntPoint = cntPoint;
    }

    public int getCntPointAll() {
        return cntPointAll;
    }

    public void setCntPointAll(int cntPointAll) {
        this.cntPointAll = cntPointAll;
    }

    public int getId() { return id; }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIdId() {
        return idId;
    }

    public void setIdId(int idId) {
        this.idId = idId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

}
