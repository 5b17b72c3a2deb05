/* Stand-in for the gerry scaledelete image-viewer library (not served): an image the viewer can show. */
package com.gerry.scaledelete;

public interface ScanleImageUrl {
    String getImageUrl();

    boolean isVideo();
}
