/*
 * Manages the offline-download records of the current user: it starts and pauses downloads,
 * deletes records with their files, and queries OfflineEntity rows. add connects an entity to
 * DownloadManager through a listener that copies each download callback (start, progress, pause,
 * finish, error, pending, retry) into the entity and saves it asynchronously, and each save posts
 * a refresh event. Every query and delete filters on the current user id, with "default" used when
 * none is set. Task ids are built from the user, group, section, lesson and media ids, so the same
 * entity always maps to the same DownloadManager task.
 */
package com.valdelio.ebooksystem.offlineResource;

import android.text.TextUtils;

import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Def;
import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.downloader.DownloadInfo;
import com.valdelio.ebooksystem.downloader.DownloadListener;
import com.valdelio.ebooksystem.downloader.DownloadManager;
import com.valdelio.ebooksystem.model.detail.Lesson;
import com.valdelio.ebooksystem.service.LogService;
import com.valdelio.ebooksystem.utils.crypt.MD5;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class OfflineResourceManager {
    // ########## add download tasks ##########

    public static void add(final OfflineEntity offlineEntity) {
        // Items that are pending, running or complete on disk are left alone; getStatus checks the
        // file and the task queue, so a finished item whose file has vanished can be downloaded
        // again.
        if (offlineEntity == null || offlineEntity.getStatus().isRunningOrDownloaded()) {
            return;
        }

        // Set before the task id is built so the key, the storage folder and later queries all use
        // the same user, including the "default" fallback.
        String userId = getUserId();
        offlineEntity.setUserId(userId);

        // The folder is nested by MD5.stringMD5 of user, group, section and lesson, so each lesson
        // gets its own directory and the ids never appear in the path.
        String filePath = Def.appExternalDirForOffline() + File.separator
                + MD5.stringMD5(userId) + File.separator
                + MD5.stringMD5(offlineEntity.getGroupId()) + File.separator
                + MD5.stringMD5(offlineEntity.getSectionId()) + File.separator
                + MD5.stringMD5(offlineEntity.getLessonId());

        // Both zero means nothing has been downloaded and the entity was never saved, so "start"
        // is logged only on a first attempt, not on a resume.
        if (offlineEntity.getLocalSize() == 0L && offlineEntity.getUpdateTime() == 0L) {
            LogService.videoPlayOrDownload(
                    "download",
                    "start",
                    1,
                    offlineEntity.getGroupId(),
                    offlineEntity.getLessonId(),
                    offlineEntity.getMediaId(),
                    null,
                    null);
        }
        // The listener holds offlineEntity, so every callback changes that same instance and saves
        // it; one listener belongs to one entity.
        DownloadListener listener = new DownloadListener() {
            // Stays 0 unless the first progress callback comes while the entity's local size is
            // still 0; resumed downloads therefore never set it.
            public long startTime = 0;
            // Becomes true after a speed is logged or once a resume is detected, so speed is
            // reported at most once per add call.
            public boolean downloadSpeedRecorded = false;

            @Override
            public void OnDownloadStart(DownloadInfo downloadInfo) {
                offlineEntity.setLocalPath(downloadInfo.getFilePath());
                offlineEntity.setStatus(OfflineEntity.Status.DOWNLOAD_RUNNING);
                offlineEntity.setMediaDownloadUrl(downloadInfo.getRealDownloadUrl());
                offlineEntity.async().save();
            }

            @Override
            public void OnDownloadPause(DownloadInfo downloadInfo) {
                offlineEntity.setStatus(OfflineEntity.Status.DOWNLOAD_PAUSED);
                offlineEntity.async().save();
            }

            @Override
            public void onDownloadProgress(DownloadInfo downloadInfo) {
                if (!downloadSpeedRecorded) {
                    // This runs before local size is updated below, so it is true only on the
                    // first progress callback of a fresh download and later callbacks keep the
                    // same start time.
                    if (offlineEntity.getLocalSize() == 0L) {
                        startTime = new Date().getTime();
                    }
                    long endTime = new Date().getTime();
                    if (startTime != 0) {
                        // Waits at least 10 seconds, so the divisor below is at least 10 and never
                        // zero.
                        if (endTime - startTime >= 10 * 1000) {
                            downloadSpeedRecorded = true;
                            // The speed is KB per whole second; for example 5,242,880 bytes after
                            // 10 seconds gives 5,242,880 / 1024 / 10 = 512.
                            LogService.videoPlayOrDownload(
                                    "download",
                                    "speed",
                                    (int) (downloadInfo.getCurrentBytes() / 1024L / ((endTime - startTime) / 1000L)),
                                    offlineEntity.getGroupId(),
                                    offlineEntity.getLessonId(),
                                    offlineEntity.getMediaId(),
                                    null,
                                    downloadInfo.getHost());
                        }
                    } else {
                        // The first progress came with bytes already downloaded, so the speed
                        // sample is skipped for this resumed download.
                        downloadSpeedRecorded = true;
                    }
                }

                // The sizes are stored on every callback so getProgress and getStatus's length
                // check use current values.
                offlineEntity.setRemoteSize(downloadInfo.getTotalBytes());
                offlineEntity.setLocalSize(downloadInfo.getCurrentBytes());
                offlineEntity.setStatus(OfflineEntity.Status.DOWNLOAD_RUNNING);
                offlineEntity.setMediaDownloadUrl(downloadInfo.getRealDownloadUrl());
                offlineEntity.async().save();
            }

            @Override
            public void OnDownloadRetry(DownloadInfo downloadInfo) {
                // Nothing is changed here; the save only renews updateTime and posts the refresh
                // event.
                offlineEntity.async().save();
            }

            @Override
            public void OnDownloadFinish(DownloadInfo downloadInfo) {
                offlineEntity.setRemoteSize(downloadInfo.getTotalBytes());
                offlineEntity.setLocalSize(downloadInfo.getCurrentBytes());
                // With status SUCCESSFUL, later getLocalSize calls report remoteSize, and
                // getStatus relies on the file at the stored path having exactly remoteSize bytes.
                offlineEntity.setStatus(OfflineEntity.Status.DOWNLOAD_SUCCESSFUL);
                offlineEntity.setLocalPath(downloadInfo.getFilePath());
                offlineEntity.setMediaDownloadUrl(downloadInfo.getRealDownloadUrl());
                offlineEntity.async().save();
            }

            @Override
            public void onDownloadError(DownloadInfo downloadInfo) {
                offlineEntity.setStatus(OfflineEntity.Status.DOWNLOAD_FAILED);
                offlineEntity.setMediaDownloadUrl(downloadInfo.getRealDownloadUrl());
                // The user sees the message that DownloadInfo provides, and the FAILED status is
                // saved so the item can be added again.
                App.showToast(downloadInfo.getErrorMsgForUser());
                offlineEntity.async().save();
            }

            @Override
            public void onPending(DownloadInfo downloadInfo) {
                offlineEntity.setStatus(OfflineEntity.Status.DOWNLOAD_PENDING);
                offlineEntity.async().save();
            }
        };

        // The task id comes from the entity's ids, so calling add again for the same item reuses
        // the existing DownloadInfo record.
        DownloadInfo downloadInfo = DownloadInfo.queryOrCreate(getTaskId(offlineEntity), offlineEntity.getMediaRequestUrl(), true, filePath, 0);
        DownloadManager.getInstance().start(downloadInfo, listener);
    }

    // ########## pause ##########

    public static void pause(OfflineEntity offlineEntity) {
        if (offlineEntity == null) {
            return;
        }
        // Only DownloadManager is told here; the PAUSED status is saved later by the listener's
        // OnDownloadPause callback.
        DownloadManager.getInstance().pause(offlineEntity.getTaskId());
    }

    // ########## delete ##########

    public static void delete(OfflineEntity offlineEntity) {
        if (offlineEntity == null) {
            return;
        }
        // Any null id in the entity widens the match, so more than one row can be deleted; an
        // exception on one row skips it and the loop continues.
        List<OfflineEntity> list = queryOfflineEntities(offlineEntity.getGroupId(), offlineEntity.getSectionId(),
                offlineEntity.getLessonId(), offlineEntity.getMediaId());
        if (list != null) {
            for (OfflineEntity item : list) {
                try {
                    String taskId = getTaskId(item);
                    DownloadManager.getInstance().delete(taskId);
                    item.delete();
                } catch (Exception e) {
                    continue;
                }
            }
        }
    }

    public static void deleteGroup(String groupId) {
        // Unlike delete, an exception here stops the loop and leaves the remaining rows in place.
        List<OfflineEntity> list = SQLite.select().from(OfflineEntity.class)
                .where(OfflineEntity_Table.group_id.is(groupId)).and(OfflineEntity_Table.user_id.is(getUserId())).queryList();
        if (list == null) {
            return;
        }
        for (OfflineEntity item : list) {
            DownloadManager.getInstance().delete(item.getTaskId());
            item.delete();
        }
    }

    // ########## query ##########

    public static List<OfflineEntity> queryAll() {
        // Rows come grouped by course id, newest update first within each group.
        List<OfflineEntity> lessons = SQLite.select()
                .from(OfflineEntity.class)
                .where(OfflineEntity_Table.user_id.is(getUserId()))
                .orderBy(OfflineEntity_Table.group_id, true)
                .orderBy(OfflineEntity_Table.update_time, false).queryList();
        return lessons;
    }

    public static List<OfflineEntity> queryByGroup(String groupId) {
        // Ordered by lesson index, with the most recently updated row first when the index is the
        // same.
        List<OfflineEntity> lessons = SQLite.select()
                .from(OfflineEntity.class)
                .where(OfflineEntity_Table.group_id.is(groupId))
                .and(OfflineEntity_Table.user_id.is(getUserId()))
                .orderBy(OfflineEntity_Table.lesson_index, true)
                .orderBy(OfflineEntity_Table.update_time, false).queryList();
        return lessons;
    }

    public static List<OfflineEntity> queryByLessonId(String lessonId) {
        List<OfflineEntity> lessons = SQLite.select()
                .from(OfflineEntity.class)
                .where(OfflineEntity_Table.lesson_id.is(lessonId))
                .and(OfflineEntity_Table.user_id.is(getUserId()))
                .orderBy(OfflineEntity_Table.update_time, false).queryList();
        return lessons;
    }

    /**
     * A null argument drops that filter, so passing all nulls returns every row of the current
     * user; the user filter is always added. Results are sorted by group, section and lesson,
     * newest update first.
     */
    public static List<OfflineEntity> queryOfflineEntities(String groupId, String sectionId, String lessonId, String mediaId) {
        List<SQLCondition> conditions = new LinkedList<>();
        if (groupId != null) {
            conditions.add(OfflineEntity_Table.group_id.is(groupId));
        }
        if (sectionId != null) {
            conditions.add(OfflineEntity_Table.section_id.is(sectionId));
        }
        if (lessonId != null) {
            conditions.add(OfflineEntity_Table.lesson_id.is(lessonId));
        }
        if (mediaId != null) {
            conditions.add(OfflineEntity_Table.media_id.is(mediaId));
        }

        // user id
        conditions.add(OfflineEntity_Table.user_id.is(getUserId()));

        // query
        List<OfflineEntity> lessons = SQLite.select()
                .from(OfflineEntity.class)
                .where(conditions.toArray(new SQLCondition[conditions.size()]))
                .orderBy(OfflineEntity_Table.group_id, true)
                .orderBy(OfflineEntity_Table.section_id, true)
                .orderBy(OfflineEntity_Table.lesson_id, true)
                .orderBy(OfflineEntity_Table.update_time, false).queryList();
        return lessons;
    }

    /**
     * Returns the first stored row for the lesson or a new unsaved entity built from it; query
     * errors are ignored and also lead to a new entity. The lesson title fills both the lesson
     * name and the media name.
     */
    public static OfflineEntity queryOrCreateByLesson(Lesson lesson) {
        OfflineEntity offlineEntity = null;
        try {
            List<OfflineEntity> offlineEntities = OfflineResourceManager.queryOfflineEntities(lesson.getCourseId(),
                    String.valueOf(lesson.getSectionId()), lesson.getLessonId(), lesson.getVideoId());
            if (offlineEntities != null && offlineEntities.size() > 0) {
                offlineEntity = offlineEntities.get(0);
            }
        } catch (Exception ignore) {
        }

        if (offlineEntity != null) {
            return offlineEntity;
        }

        return new OfflineEntity(
                lesson.getForm_type(),
                lesson.getLessonId(),
                lesson.getTitle(),
                lesson.getLessonIndex(),
                lesson.getImgSrc(),
                lesson.getCourseId(),
                lesson.getCourseTitle(),
                lesson.getCourseUrl(),
                String.valueOf(lesson.getSectionId()),
                lesson.getSectionTitle(),
                lesson.getVideoId(),
                lesson.getTitle(),
                lesson.getVideoUrl(),
                lesson.getDuration(),
                OfflineEntity.Type.fromString(lesson.getType())
        );
    }

    /**
     * Only the first matching row is checked, and getStatus must report SUCCESSFUL, so a row whose
     * file is missing or the wrong size counts as not ready.
     */
    public static boolean isResourceReady(String groupId, String sectionId, String lessonId, String mediaId) {
        OfflineEntity offlineEntity = null;
        try {
            List<OfflineEntity> offlineEntities = OfflineResourceManager.queryOfflineEntities(groupId,
                    sectionId, lessonId, mediaId);
            if (offlineEntities != null && offlineEntities.size() > 0) {
                offlineEntity = offlineEntities.get(0);
            }
        } catch (Exception ignore) {
        }

        return offlineEntity != null && offlineEntity.getStatus() == OfflineEntity.Status.DOWNLOAD_SUCCESSFUL;
    }

    /**
     * An empty or null user id becomes "default", so logged-out downloads still get a stable key
     * and folder.
     */
    private static String getUserId() {
        String userId = UserInfo.getCurrentUserInfo().userId;
        if (TextUtils.isEmpty(userId)) {
            userId = "default";
        }
        return userId;
    }

    /**
     * Uses the entity's stored user id, not the current user, so rows saved under another user
     * keep their own task key.
     */
    private static String getTaskId(OfflineEntity offlineEntity) {
        return DownloadInfo.genTaskId(
                offlineEntity.getUserId(),
                offlineEntity.getGroupId(),
                offlineEntity.getSectionId(),
                offlineEntity.getLessonId(),
                offlineEntity.getMediaId());
    }
}
