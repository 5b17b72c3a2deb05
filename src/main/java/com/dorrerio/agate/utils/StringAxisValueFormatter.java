package com.dorrerio.agate.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * Chart x labels: the value is an index into the labels; values outside them get no label.
 */
public class StringAxisValueFormatter implements IAxisValueFormatter {
    private final List<CharSequence> labels;

    public StringAxisValueFormatter(List<CharSequence> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        return labels != null && value >= 0 && index < labels.size() ? String.valueOf(labels.get(index)) : "";
    }
}
