// Stand-in for MPAndroidChart 2.x: a value axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
