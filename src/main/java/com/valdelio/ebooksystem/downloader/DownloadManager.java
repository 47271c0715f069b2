/*
 * Runs downloads on a fixed pool of two daemon threads; tasks beyond that wait in the executor
 * queue. start registers a Task in the tasks map and submits it. Task.run locks the task's
 * DownloadInfo, then the manager, marks itself running and calls download, which retries transfer
 * on IOException and reports the outcome. transfer streams the HTTP body to the task's file and
 * uses a Range header to continue a partial file. pause and delete set the Task's stopped flag,
 * which the copy loop checks between reads.
 */
package com.valdelio.ebooksystem.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 下载管理：同时最多下载 MAX_RUNNING 个任务，其余排队；暂停的任务再次 start 时从已下载的字节继续
 */
public class DownloadManager {
    private static final int MAX_RUNNING = 2;
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final ExecutorService executor = Executors.newFixedThreadPool(MAX_RUNNING, runnable -> {
        Thread thread = new Thread(runnable, "download");
        thread.setDaemon(true);
        return thread;
    });
    // 排队中或下载中的任务
    private final Map<String, Task> tasks = new HashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(DownloadInfo info, DownloadListener listener) {
        // A second start for an id that is already queued or running is ignored, and its listener
        // gets no callback.
        if (tasks.containsKey(info.getTaskId())) {
            return;
        }
        Task task = new Task(info, listener);
        // The count is taken before the put, so with two tasks already in the map the third is
        // reported pending. It is still submitted and waits in the executor queue.
        if (tasks.size() >= MAX_RUNNING) {
            listener.onPending(info);
        }
        tasks.put(info.getTaskId(), task);
        task.future = executor.submit(task);
    }

    public synchronized void pause(String taskId) {
        // Removing the entry lets a later start create a new Task, whose run waits on the
        // DownloadInfo lock until this task's thread exits.
        Task task = tasks.remove(taskId);
        if (task != null) {
            task.stopped = true;
            // 排队中的任务不再开始；下载中的任务由下载线程回调暂停
            if (!task.running) {
                // cancel(false) does not interrupt. If run is still waiting for the info lock, it
                // finds stopped set and returns without callbacks, so this is the only place the
                // pause is reported.
                task.future.cancel(false);
                task.listener.OnDownloadPause(task.info);
            }
        }
    }

    public void delete(String taskId) {
        // The manager lock is released before the info lock is taken, because run holds the info
        // lock while it takes the manager lock; nesting the locks the other way could deadlock.
        synchronized (this) {
            Task task = tasks.remove(taskId);
            if (task != null) {
                task.stopped = true;
                task.deleted = true;
                task.future.cancel(false);
            }
        }
        DownloadInfo info = DownloadInfo.remove(taskId);
        if (info != null) {
            // 等这个任务的下载线程停下再删文件
            synchronized (info) {
                new File(info.getFilePath()).delete();
            }
        }
    }

    public synchronized boolean isTaskPending(String taskId) {
        Task task = tasks.get(taskId);
        return task != null && !task.running;
    }

    public synchronized boolean isTaskRunning(String taskId) {
        Task task = tasks.get(taskId);
        return task != null && task.running;
    }

    private class Task implements Runnable {
        final DownloadInfo info;
        final DownloadListener listener;
        Future<?> future;
        volatile boolean stopped;
        volatile boolean deleted;
        boolean running;

        Task(DownloadInfo info, DownloadListener listener) {
            this.info = info;
            this.listener = listener;
        }

        @Override
        public void run() {
            // 同一任务暂停后又开始时，先等上一个线程结束
            synchronized (info) {
                synchronized (DownloadManager.this) {
                    if (stopped) {
                        return;
                    }
                    running = true;
                }
                try {
                    download();
                } finally {
                    synchronized (DownloadManager.this) {
                        // The two-argument remove only removes this Task, so a newer Task started
                        // for the same id after a pause keeps its entry.
                        tasks.remove(info.getTaskId(), this);
                    }
                }
            }
        }

        private void download() {
            listener.OnDownloadStart(info);
            String error;
            for (int attempt = 0; ; attempt++) {
                try {
                    error = transfer();
                    break;
                } catch (IOException e) {
                    // With retryTimes 2, transfer runs at most three times and OnDownloadRetry
                    // fires at most twice. Server error codes return a message instead and are not
                    // retried.
                    if (stopped || attempt >= info.retryTimes) {
                        error = "下载失败，请检查网络连接";
                        break;
                    }
                    listener.OnDownloadRetry(info);
                }
            }
            // Stopped wins over any error: a pause gets OnDownloadPause, and a delete gets no
            // callback at all.
            if (stopped) {
                if (!deleted) {
                    listener.OnDownloadPause(info);
                }
            } else if (error != null) {
                info.errorMsgForUser = error;
                listener.onDownloadError(info);
            } else {
                listener.OnDownloadFinish(info);
            }
        }

        /**
         * 下载到文件，停止或完成时返回 null，服务器出错时返回给用户的提示
         */
        private String transfer() throws IOException {
            File file = new File(info.getFilePath());
            long have = info.resume && file.exists() ? file.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            try {
                int code = connection.getResponseCode();
                info.realDownloadUrl = connection.getURL().toString();
                // A 416 reply to a Range request means the offset is already past the end, so the
                // file is taken as complete.
                if (code == 416 && have > 0) {
                    // 文件已经完整
                    info.currentBytes = have;
                    info.totalBytes = have;
                    return null;
                } else if (code == HttpURLConnection.HTTP_OK) {
                    // A 200 reply means the server ignored Range and sent the whole body, so the
                    // file is rewritten from the start instead of appended to.
                    have = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    return "下载失败（服务器返回 " + code + "）";
                }
                long length = connection.getContentLengthLong();
                info.currentBytes = have;
                // The content length covers only the remaining part. For example, 1000 bytes on
                // disk plus a 206 of 4000 gives 5000, and an unknown length (-1) gives 0.
                info.totalBytes = length < 0 ? 0 : have + length;
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, have > 0)) {
                    byte[] buffer = new byte[8192];
                    long lastProgress = 0;
                    int n;
                    while (!stopped && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        info.currentBytes += n;
                        // Progress is sent at most every 200 ms; lastProgress starts at 0, so the
                        // first chunk is reported at once.
                        if (System.currentTimeMillis() - lastProgress >= 200) {
                            lastProgress = System.currentTimeMillis();
                            listener.onDownloadProgress(info);
                        }
                    }
                }
                // A short body throws so that download retries, continuing from the file length
                // when resume is set.
                if (!stopped && info.currentBytes < info.totalBytes) {
                    throw new IOException("incomplete download");
                } else if (!stopped && info.totalBytes == 0) {
                    // 长度未知时以下载到的为准
                    info.totalBytes = info.currentBytes;
                }
                return null;
            } finally {
                connection.disconnect();
            }
        }
    }
}
