/* Stand-in for MPAndroidChart 3.0 (not served on Maven Central; no renderer is rebuilt): y axis. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
