// Stand-in for MPAndroidChart 2.x: an axis's drawing switches.
package com.github.mikephil.charting.components;

public abstract class AxisBase {
    boolean drawAxisLine = true;
    boolean drawGridLines = true;

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

}
