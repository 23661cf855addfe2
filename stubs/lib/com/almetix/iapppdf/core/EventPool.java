// Stands in for the iAppPDF viewer's EventPool (redraw and scroll events for the page views).
// No document view exists here, so the events draw nothing.
package com.almetix.iapppdf.core;

public class EventPool {

    public static EventPool newEventReset(AbstractViewController controller, Object reason, boolean clean) {
        return new EventPool();
    }

    public static EventPool newEventScrollTo(AbstractViewController controller, int page) {
        return new EventPool();
    }

    public EventPool process() {
        return this;
    }

    public EventPool processPage(int page) {
        return this;
    }

    public void release() {
    }
}
