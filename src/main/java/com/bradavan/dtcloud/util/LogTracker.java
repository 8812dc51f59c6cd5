package com.bradavan.dtcloud.util;

/**
 * Collects the timestamped steps of one operation and writes them to the Logger together, on each
 * flush (which may come more than once) and on finish.
 */
public class LogTracker {
    private final String tag;
    private final StringBuilder lines = new StringBuilder();

    public LogTracker(String tag) {
        this.tag = tag;
    }

    public synchronized void trace(String msg) {
        lines.append(System.currentTimeMillis()).append(' ').append(msg).append('\n');
    }

    public synchronized void flush() {
        if (lines.length() > 0) {
            Logger.log(tag, lines.toString());
            lines.setLength(0);
        }
    }

    public void finish() {
        trace("finish");
        flush();
    }
}
