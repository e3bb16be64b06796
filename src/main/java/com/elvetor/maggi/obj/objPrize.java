/*
 * Public-field record without methods; is_success is an int, not a boolean.
 */
package com.elvetor.maggi.obj;

public class objPrize {

    public int id;
    public String img_activ;
    public String img_noactiv;
    public String title_list;
    public int is_success;
}
