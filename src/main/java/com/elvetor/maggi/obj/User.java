/*
 * Public-field user record without methods; the image and mid_user Strings start empty rather than
 * null, and mTip starts at 1, not 0.
 */
package com.elvetor.maggi.obj;

public class User {
    public int id;
    public String name;
    public Boolean is_owner;
    public String login;
    public String token;

    public String avatar_img_path = "";
    public String avatar_image_hash = "";

    public String mid_user = "";
    public int mId;
    public int mIs_admin;
    public int mIs_moderator;
    public int mTip = 1;

    public String img_chat_min = "";
    public String img_chat = "";
}
