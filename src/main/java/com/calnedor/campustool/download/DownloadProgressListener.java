package com.calnedor.campustool.download;

/**
 * Callback for download progress.
 */
public interface DownloadProgressListener {

    /**
     * Notify the progress of download process.
     *
     * @param downloadBytes        bytes downloaded
     * @param totalBytes           total download size
     * @param downloadProgressRate download progress rate
     */
    void down(long downloadBytes, long totalBytes, long downloadProgressRate);
}
