/* Stand-in for MPAndroidChart 3.0 (not served on Maven Central; no renderer is rebuilt): axis label formatter. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
