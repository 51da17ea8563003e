/*
 * Reports the left, right, top and bottom edges of a content area.
 */
package unnamed;

/**
 * 提供内容区域上下左右的参考位置
 */

public interface ContentBounds extends UsageCallback {
    int getContentLeft();
    int getContentRight();
    int getContentTop();
    int getContentBottom();
}
