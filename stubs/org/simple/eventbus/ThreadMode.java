// Stand-in for org.simple.eventbus.ThreadMode (AndroidEventBus): the thread that a subscriber runs on.
package org.simple.eventbus;

public enum ThreadMode {
    /** the main thread */
    MAIN,
    /** a new background thread */
    ASYNC
}
