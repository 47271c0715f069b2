/*
 * Process-wide registry of download state keyed by task id. queryOrCreate returns the one shared
 * instance per id, and DownloadManager's download threads write the volatile progress fields that
 * other threads read. DownloadManager.delete drops the entry, so a later query builds a fresh one.
 * The instance is also the lock DownloadManager uses so that only one thread downloads a task at a
 * time.
 */
package com.valdelio.ebooksystem.downloader;

import com.valdelio.ebooksystem.utils.crypt.MD5;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一个下载任务的信息，每个任务 id 只有一个
 */
public class DownloadInfo {
    private static final Map<String, DownloadInfo> INFOS = new ConcurrentHashMap<>();

    private final String taskId;
    final String url;
    // 为 true 时从已下载的字节继续
    final boolean resume;
    private final String dirPath;
    final int retryTimes;
    volatile String realDownloadUrl;
    volatile long currentBytes;
    volatile long totalBytes;
    volatile String errorMsgForUser;

    private DownloadInfo(String taskId, String url, boolean resume, String dirPath, int retryTimes) {
        this.taskId = taskId;
        this.url = url;
        this.resume = resume;
        this.dirPath = dirPath;
        this.retryTimes = retryTimes;
    }

    /**
     * Joins the five ids with underscores, for example u1_g2_s3_l4_m5; a null part becomes the
     * text null.
     */
    public static String genTaskId(String userId, String groupId, String sectionId, String lessonId, String mediaId) {
        return userId + "_" + groupId + "_" + sectionId + "_" + lessonId + "_" + mediaId;
    }

    public static DownloadInfo queryOrCreate(String taskId, String url, boolean resume, String dirPath, int retryTimes) {
        // An existing entry wins: the url, resume flag, directory and retry count passed for an id
        // that is already present are ignored.
        return INFOS.computeIfAbsent(taskId, id -> new DownloadInfo(id, url, resume, dirPath, retryTimes));
    }

    static DownloadInfo remove(String taskId) {
        return INFOS.remove(taskId);
    }

    public String getTaskId() {
        return taskId;
    }

    public String getFilePath() {
        // The file name is MD5.stringMD5 of the task id, so each task maps to one file in dirPath.
        return dirPath + File.separator + MD5.stringMD5(taskId);
    }

    public String getRealDownloadUrl() {
        return realDownloadUrl == null ? url : realDownloadUrl;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public String getHost() {
        try {
            return new URL(getRealDownloadUrl()).getHost();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public String getErrorMsgForUser() {
        return errorMsgForUser;
    }
}
