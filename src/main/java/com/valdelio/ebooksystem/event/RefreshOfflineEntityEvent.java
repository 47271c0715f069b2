/*
 * Carries the new OfflineEntity.Status and the group, section, lesson and media ids, the same four
 * ids that follow the user id in DownloadInfo.genTaskId.
 */
package com.valdelio.ebooksystem.event;

import com.valdelio.ebooksystem.offlineResource.OfflineEntity;

// A stored download changed state.
public class RefreshOfflineEntityEvent {

    private String groupId;
    private String sectionId;
    private String lessonId;
    private String mediaId;
    private OfflineEntity.Status status;

    public RefreshOfflineEntityEvent(String groupId, String sectionId, String lessonId, String mediaId,
                                     OfflineEntity.Status status) {
        this.groupId = groupId;
        this.sectionId = sectionId;
        this.lessonId = lessonId;
        this.mediaId = mediaId;
        this.status = status;
    }
}
