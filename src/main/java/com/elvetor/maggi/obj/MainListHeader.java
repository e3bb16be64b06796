/*
 * Plain data holder whose public fields callers read and write directly.
 */
package com.elvetor.maggi.obj;

public class MainListHeader {
    public String name;
    public int count;
    public int tip;
    public int gr;
    public double kkal;
    public double u;
    public double b;
    public double g;
}
