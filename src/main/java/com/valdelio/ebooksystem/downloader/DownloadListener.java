/*
 * Lifecycle callbacks of a download: start, throttled progress and retries, then one of finish,
 * error or pause. onPending, and the pause of a task that has not started running, come from the
 * thread calling DownloadManager.
 */
package com.valdelio.ebooksystem.downloader;

/**
 * 下载回调，在下载线程上调用
 */
public interface DownloadListener {
    void onPending(DownloadInfo downloadInfo);

    void OnDownloadStart(DownloadInfo downloadInfo);

    void onDownloadProgress(DownloadInfo downloadInfo);

    void OnDownloadPause(DownloadInfo downloadInfo);

    void OnDownloadRetry(DownloadInfo downloadInfo);

    void OnDownloadFinish(DownloadInfo downloadInfo);

    void onDownloadError(DownloadInfo downloadInfo);
}
