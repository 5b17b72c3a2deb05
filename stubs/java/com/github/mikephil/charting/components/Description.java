/* Stand-in for MPAndroidChart 3.0 (not served on Maven Central; no renderer is rebuilt): chart description settings. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
