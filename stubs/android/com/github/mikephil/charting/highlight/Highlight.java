// Stand-in for MPAndroidChart 2.x: a highlighted point.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
