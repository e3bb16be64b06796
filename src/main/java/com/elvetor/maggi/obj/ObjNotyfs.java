/*
 * A Gson holder for one notification entry. Gson fills its fields only from the JSON keys named in
 * SerializedName, and the getters just return them. An int key missing from the JSON stays 0, and
 * a missing string stays null.
 */
package com.elvetor.maggi.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the user's unseen chat messages (get_notyf_chat.php).
 */
public class ObjNotyfs {
    @SerializedName("id_chat")
    @Expose
    private int idChat;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("id_post")
    @Expose
    private int idPost;
    @SerializedName("post_msg")
    @Expose
    private String postMsg;
    /**
     * The admin and moderator flags come as ints, not booleans, so a caller reads each flag by
     * comparing its value.
     */
    @SerializedName("is_admin")
    @Expose
    private int isAdmin;
    @SerializedName("is_moderator")
    @Expose
    private int isModerator;
    @SerializedName("tip")
    @Expose
    private int tip;

    public int getIdChat() {
        return idChat;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public int getIdPost() {
        return idPost;
    }

    public String getPostMsg() {
        return postMsg;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getIsModerator() {
        return isModerator;
    }

    public int getTip() {
        return tip;
    }
}
