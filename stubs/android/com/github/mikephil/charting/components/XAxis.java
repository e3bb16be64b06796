// Stand-in for MPAndroidChart 2.x: the x axis (day labels).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
