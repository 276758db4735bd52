package com.lanremex.podsFine.event;

/**
 * Posted by the home page once its scroll view has stopped.
 */
public class HomeScrollStopEvent {
    private int scrollX;
    private int scrollY;

    public HomeScrollStopEvent(int scrollX, int scrollY) {
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }

    public int getScrollX() {
        return scrollX;
    }

    public int getScrollY() {
        return scrollY;
    }
}
