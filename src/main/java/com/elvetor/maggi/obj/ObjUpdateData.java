/*
 * A read-only Gson model of an announced update. It holds a numeric version code and its display
 * name, a title and note for the user, and the address to fetch it from.
 */
package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The version that version.php announces (ObjUpdate.data).
 */
public class ObjUpdateData {
    /**
     * If the key is missing from the JSON, codeVersion stays 0, and so do the strings stay null.
     */
    @SerializedName("code_version")
    @Expose
    private int codeVersion;
    @SerializedName("name_version")
    @Expose
    private String nameVersion;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("url")
    @Expose
    private String url;

    public int getCodeVersion() {
        return codeVersion;
    }

    public String getNameVersion() {
        return nameVersion;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getUrl() {
        return url;
    }
}
