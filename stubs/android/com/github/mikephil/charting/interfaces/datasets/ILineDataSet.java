// Stand-in for MPAndroidChart 2.x: a line's points and look.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    String getLabel();

    List<Entry> getYVals();

    int getColor();

    int getCircleColor();

    float getLineWidth();

    float getCircleRadius();
}
