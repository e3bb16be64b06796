/*
 * Public count and name fields, set and read directly; no methods.
 */
package com.elvetor.maggi.obj;

public class PrizeListHeader {

    public int count;
    public String name;

}
