// Stand-in for MPAndroidChart 2.x: the chart's drawing area.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
