/*
 * Persists one downloadable media item of a lesson for one user as a DBFlow row, together with its
 * download status, sizes, paths and timestamps. The stored status is a last-known value: getStatus
 * checks it against the file on disk and against DownloadManager's pending and running tasks, and
 * may overwrite the field while doing so. save stamps updateTime and posts a
 * RefreshOfflineEntityEvent so listeners can refresh, and delete also removes the downloaded file.
 * getTaskId builds DownloadManager's key from the user, group, section, lesson and media ids, so
 * changing any of those ids points the entity at a different task.
 */
package com.valdelio.ebooksystem.offlineResource;

import android.text.TextUtils;

import com.valdelio.ebooksystem.db.AppDatabase;
import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.downloader.DownloadInfo;
import com.valdelio.ebooksystem.downloader.DownloadManager;
import com.valdelio.ebooksystem.event.RefreshOfflineEntityEvent;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.File;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 离线资源实体
 */
@Table(database = AppDatabase.class)
public class OfflineEntity extends BaseModel {

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setForm_type(String form_type) {
        this.form_type = form_type;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonIndex(int lessonIndex) {
        this.lessonIndex = lessonIndex;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLocalSize(long localSize) {
        this.localSize = localSize;
    }

    public void setMediaDownloadUrl(String mediaDownloadUrl) {
        this.mediaDownloadUrl = mediaDownloadUrl;
    }

    public void setMediaDuration(String mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setMediaRequestUrl(String mediaRequestUrl) {
        this.mediaRequestUrl = mediaRequestUrl;
    }

    public void setRemoteSize(long remoteSize) {
        this.remoteSize = remoteSize;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Sets the raw field only; what callers later read through getStatus can still differ after
     * reconciliation.
     */
    public void setStatus(Status status) {
        this.status = status;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * OfflineResourceManager.add overwrites this before starting a download, so the task id is
     * built from the manager's user id rather than the field's initial value.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public enum Type {
        UNKNOWN, PDF, AUDIO, VIDEO;

        /**
         * Falls back to VIDEO, not UNKNOWN, for null or unrecognised strings; for example "Pdf"
         * gives PDF, while "epub" or null gives VIDEO. Matching ignores case.
         */
        public static Type fromString(String typeStr) {
            Type type = Type.VIDEO;
            if (typeStr != null) {
                if (typeStr.equalsIgnoreCase("pdf")) {
                    type = Type.PDF;
                } else if (typeStr.equalsIgnoreCase("audio")) {
                    type = Type.AUDIO;
                } else if (typeStr.equalsIgnoreCase("video")) {
                    type = Type.VIDEO;
                }
            }
            return type;
        }
    }


    public enum Status {
        NOT_DOWNLOAD, DOWNLOAD_PENDING, DOWNLOAD_RUNNING, DOWNLOAD_PAUSED, DOWNLOAD_SUCCESSFUL, DOWNLOAD_FAILED;

        /**
         * True for PENDING, RUNNING and SUCCESSFUL; PAUSED, FAILED and NOT_DOWNLOAD return false,
         * which lets OfflineResourceManager.add restart those.
         */
        public boolean isRunningOrDownloaded() {
            return this == Status.DOWNLOAD_RUNNING
                    || this == Status.DOWNLOAD_PENDING
                    || this == Status.DOWNLOAD_SUCCESSFUL;
        }
    }

    /**
     * Assigned by the database on insert, so it stays 0 until the first save.
     */
    @PrimaryKey(autoincrement = true)
    @Column(name = "auto_id")
    private int autoId;

    public String getForm_type() {
        return form_type;
    }

    @Column
    private String form_type;

    /**
     * Read from the current user when the object is constructed, including when DBFlow builds one
     * while loading a row, before the stored column value is applied.
     */
    @Column(name = "user_id")
    private String userId = UserInfo.getCurrentUserInfo().userId;

    @Column(name = "lesson_id")
    private String lessonId;

    public int getAutoId() {
        return autoId;
    }

    public String getUserId() {
        return userId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public int getLessonIndex() {
        return lessonIndex;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getMediaId() {
        return mediaId;
    }

    @Column(name = "lesson_name")
    private String lessonName;

    @Column(name = "lesson_index")
    private int lessonIndex;

    @Column(name = "icon_url")
    private String iconUrl;

    @Column(name = "group_id")
    private String groupId;

    @Column(name = "group_name")
    private String groupName;

    @Column(name = "group_url")
    private String groupUrl;

    @Column(name = "section_id")
    private String sectionId;

    @Column(name = "section_name")
    private String sectionName;

    @Column
    private boolean selected;

    @Column(name = "media_id")
    private String mediaId;

    public OfflineEntity() {
    }

    /**
     * Starts as UNKNOWN for the no-argument constructor; the full constructor replaces it with the
     * caller's type.
     */
    @Column(name = "media_type")
    private Type type = Type.UNKNOWN;

    @Column(name = "media_status")
    private Status status = Status.NOT_DOWNLOAD;

    public Type getType() {
        return type;
    }

    @Column(name = "media_name")
    private String mediaName;

    @Column(name = "media_request_url")
    private String mediaRequestUrl;

    @Column(name = "media_download_url")
    private String mediaDownloadUrl;

    @Column(name = "audio_url")
    private String audioUrl;

    @Column(name = "media_duration")
    private String mediaDuration;

    @Column(name = "local_path")
    private String localPath;

    @Column(name = "local_size")
    private long localSize;

    @Column(name = "remote_size")
    private long remoteSize;

    /**
     * Taken from the wall clock when the object is created, so a fresh entity already has a
     * creation time before it is ever saved.
     */
    @Column(name = "create_time")
    private long createTime = new Date().getTime();


    /**
     * Stays 0 until save runs; OfflineResourceManager.add uses 0 here together with a local size
     * of 0 to detect a first-ever download start.
     */
    @Column(name = "update_time")
    private long updateTime;

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaRequestUrl() {
        return mediaRequestUrl;
    }

    public String getMediaDownloadUrl() {
        return mediaDownloadUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getRemoteSize() {
        return remoteSize;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Calls this() first so that the default status, creation time and user id initialisers apply
     * before the given values are copied. The result is not saved; userId, sizes and paths keep
     * their defaults until a download fills them.
     */
    public OfflineEntity(String form_type, String lessonId, String lessonName, int lessonIndex, String iconUrl,
                         String groupId, String groupName, String groupUrl,
                         String sectionId, String sectionName, String mediaId,
                         String mediaName, String mediaRequestUrl, String mediaDuration, Type type) {
        this();
        this.lessonId = lessonId;
        this.lessonName = lessonName;
        this.lessonIndex = lessonIndex;
        this.iconUrl = iconUrl;

        this.groupId = groupId;
        this.groupName = groupName;
        this.groupUrl = groupUrl;

        this.sectionId = sectionId;
        this.sectionName = sectionName;

        this.mediaId = mediaId;
        this.mediaName = mediaName;
        this.mediaRequestUrl = mediaRequestUrl;
        this.mediaDuration = mediaDuration;

        this.type = type;

        this.form_type = form_type;
    }

    @Override
    public void save() {
        // The timestamp is set before super.save() so the stored row carries it; queries sort by
        // update_time descending, so a saved row moves ahead of older ones.
        updateTime = new Date().getTime();
        super.save();
        // Posted after the write so receivers that re-query see the new row; getStatus() here may
        // reconcile the status first, and the event carries that reconciled value.
        EventBus.getDefault().post(new RefreshOfflineEntityEvent(getGroupId(), getSectionId(), getLessonId(), getMediaId(), getStatus()));
    }

    @Override
    public void delete() {
        // The row goes first and the file second; if the path is empty or the file is already
        // gone, only the row is removed.
        super.delete();
        if (!TextUtils.isEmpty(this.getLocalPath())) {
            File file = new File(this.getLocalPath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Reconciles the stored status. SUCCESSFUL falls back to NOT_DOWNLOAD, or to PENDING or
     * RUNNING if the task is still queued, when the file is missing or its length differs from
     * remoteSize. RUNNING or PAUSED becomes PAUSED unless the task is running. PENDING becomes
     * PAUSED unless still pending. FAILED and NOT_DOWNLOAD are returned as stored. The change is
     * made to the field but not saved.
     */
    public OfflineEntity.Status getStatus() {
        switch (status) {
            case DOWNLOAD_SUCCESSFUL:
                // Example: remoteSize 2048 with a 2000-byte file on disk fails the length test, so
                // a row marked as downloaded is treated as not downloaded.
                if (getLocalPath() == null || !(new File(getLocalPath()).exists()) || new File(getLocalPath()).length() != remoteSize) {
                    status = Status.NOT_DOWNLOAD;
                    if (DownloadManager.getInstance().isTaskPending(this.getTaskId())) {
                        status = Status.DOWNLOAD_PENDING;
                    } else if (DownloadManager.getInstance().isTaskRunning(this.getTaskId())) {
                        status = Status.DOWNLOAD_RUNNING;
                    }
                }
                break;
            case DOWNLOAD_RUNNING:
                // fall through
            case DOWNLOAD_PAUSED:
                // A RUNNING row whose task has stopped, for example after the app restarts, shows
                // as PAUSED, not as running.
                if (!DownloadManager.getInstance().isTaskRunning(this.getTaskId())) {
                    status = Status.DOWNLOAD_PAUSED;
                }
                break;
            case DOWNLOAD_PENDING:
                if (DownloadManager.getInstance().isTaskPending(this.getTaskId())) {
                    status = Status.DOWNLOAD_PENDING;
                } else {
                    status = Status.DOWNLOAD_PAUSED;
                }
                break;
            default:
                break;
        }
        return status;
    }

    /**
     * For a SUCCESSFUL status this copies remoteSize into localSize, so a finished item reports
     * full size even if the last progress value was lower. It reads the raw field, not
     * getStatus().
     */
    public long getLocalSize() {
        if (status == Status.DOWNLOAD_SUCCESSFUL) {
            localSize = remoteSize;
        }
        return localSize;
    }

    /**
     * Returns a whole percentage from 0 to 100. A remoteSize of 0 (size not yet known) returns 0,
     * which also avoids dividing by zero.
     */
    public float getProgress() {
        if (this.getRemoteSize() == 0) {
            return 0;
        } else {
            // The arithmetic is on longs, so the result is truncated before it becomes a float;
            // for example 1500 * 100 / 2048 gives 73, not 73.24.
            return this.getLocalSize() * 100 / this.getRemoteSize();
        }
    }

    public String getTaskId() {
        return DownloadInfo.genTaskId(
                getUserId(),
                this.getGroupId(),
                this.getSectionId(),
                this.getLessonId(),
                this.getMediaId());
    }
}
