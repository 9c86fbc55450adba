package com.calnedor.campustool.download;

/**
 * Callback for each tick of a countdown.
 */
public interface DownloadProgressListener {

    /**
     * Notify the time left after a tick.
     *
     * @param hours   hours left
     * @param minutes minutes left, below one hour
     * @param seconds seconds left, below one minute
     */
    void down(long hours, long minutes, long seconds);
}
