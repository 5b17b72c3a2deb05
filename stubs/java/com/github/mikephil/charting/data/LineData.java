/* Stand-in for MPAndroidChart 3.0 (not served on Maven Central; no renderer is rebuilt): line chart data. */
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
