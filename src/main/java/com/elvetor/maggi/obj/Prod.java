/*
 * Public-field record without methods; all numeric fields start at zero and all Strings at null.
 */
package com.elvetor.maggi.obj;

public class Prod {
    public double b, u, g, kkal;
    public int is_apply = 0;
    public int id_out = 0;

    public int id;
    public int id_meals, tip_prod, id_prod;
    public int gr;
    public int tip;

    public String name;
    public String note;
    public String date_create;
    public int heat;
}
