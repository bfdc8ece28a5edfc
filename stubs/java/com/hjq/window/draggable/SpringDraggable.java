// Stand-in for EasyWindow: lets the window be dragged; on release it springs to the nearer side edge.
package com.hjq.window.draggable;

public class SpringDraggable {
    /** Window x after a drag ends: the left or right edge, whichever is nearer. */
    public int settleX(int x, int width, int screenWidth) {
        return x + width / 2 < screenWidth / 2 ? 0 : screenWidth - width;
    }
}
