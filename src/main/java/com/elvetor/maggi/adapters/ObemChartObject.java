/*
 * Plain mutable holder pairing a color value, a name and an int id.
 */
package com.elvetor.maggi.adapters;

public class ObemChartObject {
    public int color;
    public String name;
    public int id;
}
