/*
 * Immutable pair of width and height set once in the constructor; no unit or range is enforced.
 */
package unnamed;

/**
 * 屏幕（或预览）尺寸
 */
public class ScreenInfo {

    private final int width;
    private final int height;

    public ScreenInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
