/* Stand-in for the nice9 image-grid library (not served): an item the grid can show. */
package wobiancao.nice9.lib;

public interface ImageUrlInterface {
    String getImageUrl();

    boolean beVideo();
}
