/*
 * Drives OfflineResourceManager through download, pause and resume, failure, deletion and status
 * reconciliation, using lesson media served under the base URL that TestApi.start() returns. Each
 * entity comes from a Lesson JSON whose videoUrl is that base plus a path, and the path's query
 * sets things such as size. The stored row changes on a background thread, so every test polls it
 * with await instead of reading it once. A per-instance course id keeps group queries limited to
 * this test's rows.
 */
package com.valdelio.ebooksystem.offlineResource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.valdelio.ebooksystem.TestApi;
import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.model.detail.Lesson;
import com.valdelio.ebooksystem.offlineResource.OfflineEntity.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class OfflineResourceManagerTest {
    /**
     * The nanoTime suffix gives each test instance its own course, so queryByGroup sees only the
     * rows created here.
     */
    private final String course = "c" + System.nanoTime();

    /**
     * The lessonId also yields the videoId "v" + lessonId, which is why later isResourceReady
     * calls pass values like "vl1". Passing "" as media builds a URL to nothing and is used only
     * to look up a lesson that already exists.
     */
    private OfflineEntity entity(String lessonId, String media) {
        Lesson lesson = new Gson().fromJson("{courseId:'" + course + "',sectionId:'s1',lessonId:'" + lessonId
                + "',videoId:'v" + lessonId + "',title:'第一课',videoUrl:'" + TestApi.start() + media + "',type:'video'}", Lesson.class);
        // Returns the stored entity for the lesson if there is one, otherwise a new one with
        // autoId 0 (see the assertion that follows).
        return OfflineResourceManager.queryOrCreateByLesson(lesson);
    }

    /** Polls the stored row of the lesson until it matches (saves run on a background thread). */
    private static OfflineEntity await(String lessonId, Predicate<OfflineEntity> condition) throws Exception {
        // a minute: a loaded machine may be slow; a passing run returns at once
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            // Queries the store fresh on each pass and tests only the first row.
            List<OfflineEntity> rows = OfflineResourceManager.queryByLessonId(lessonId);
            if (!rows.isEmpty() && condition.test(rows.get(0))) {
                return rows.get(0);
            }
            Thread.sleep(20);
        }
        // On timeout, fails with the lesson id so the stuck download can be identified.
        throw new AssertionError("row of " + lessonId + " not as expected in time");
    }

    @Test
    public void anonymousDownloadFinishesAndIsFound() throws Exception {
        OfflineEntity entity = entity("l1", "/static/media/a.mp4?size=50000");
        // An autoId of 0 marks an entity that has not been stored yet.
        assertEquals(0, entity.getAutoId());
        OfflineResourceManager.add(entity);
        OfflineEntity row = await("l1", r -> r.getStatus() == Status.DOWNLOAD_SUCCESSFUL);

        // No user was saved in this test, so the row is owned by "default".
        assertEquals("default", row.getUserId());
        // The size=50000 in the query shows up as both the remote size and the length of the file
        // on disk.
        assertEquals(50000, row.getRemoteSize());
        assertEquals(50000, new File(row.getLocalPath()).length());
        assertTrue(OfflineResourceManager.isResourceReady(course, "s1", "l1", "vl1"));
        // Asking again for the same lesson returns the stored row with the same autoId, not a
        // second entity, as the counts below confirm.
        assertEquals(row.getAutoId(), entity("l1", "").getAutoId());
        assertEquals(1, OfflineResourceManager.queryByGroup(course).size());
        assertEquals(1, OfflineResourceManager.queryAll().size());
    }

    @Test
    public void pauseMidwayThenResume() throws Exception {
        OfflineEntity entity = entity("l2", "/static/media/b.mp4?size=120000&slow");
        OfflineResourceManager.add(entity);
        // Waits until some bytes have arrived while the download is still running, so the pause
        // lands mid-transfer.
        await("l2", r -> r.getStatus() == Status.DOWNLOAD_RUNNING && r.getLocalSize() > 0);
        OfflineResourceManager.pause(entity);
        OfflineEntity paused = await("l2", r -> r.getStatus() == Status.DOWNLOAD_PAUSED);
        // The paused row holds a partial file, fewer than the 120000 bytes requested.
        assertTrue(paused.getLocalSize() < 120000);

        // Adding the same entity again resumes the download.
        OfflineResourceManager.add(entity);
        OfflineEntity row = await("l2", r -> r.getStatus() == Status.DOWNLOAD_SUCCESSFUL);
        byte[] bytes = Files.readAllBytes(new File(row.getLocalPath()).toPath());
        assertEquals(120000, bytes.length);
        // Byte i must equal (byte) i, so byte 256 is 0 and byte 257 is 1. Bytes written after the
        // resume only match if they continue at the offset where the pause stopped.
        for (int i = 0; i < bytes.length; i++) {
            assertEquals((byte) i, bytes[i]);
        }
    }

    @Test
    public void deleteAndDeleteGroupOfLoggedInUser() throws Exception {
        UserInfo user = new UserInfo();
        user.userId = "u1";
        // Saved before the entities are created, so both downloads belong to u1 rather than
        // "default".
        user.save();
        OfflineEntity first = entity("l3", "/static/media/c.mp4?size=1000");
        OfflineEntity second = entity("l4", "/static/media/d.mp4?size=1000");
        OfflineResourceManager.add(first);
        OfflineResourceManager.add(second);
        File file = new File(await("l3", r -> r.getStatus() == Status.DOWNLOAD_SUCCESSFUL).getLocalPath());
        File other = new File(await("l4", r -> r.getStatus() == Status.DOWNLOAD_SUCCESSFUL).getLocalPath());
        assertEquals("u1", first.getUserId());
        assertEquals(2, OfflineResourceManager.queryAll().size());

        // Deleting one entity removes both its row and its downloaded file, and leaves the other
        // lesson alone.
        OfflineResourceManager.delete(first);
        assertTrue(OfflineResourceManager.queryByLessonId("l3").isEmpty());
        assertFalse(file.exists());
        assertEquals(1, OfflineResourceManager.queryAll().size());

        // deleteGroup removes everything left under the course id, files included.
        OfflineResourceManager.deleteGroup(course);
        assertTrue(OfflineResourceManager.queryAll().isEmpty());
        assertFalse(other.exists());
    }

    @Test
    public void serverErrorFails() throws Exception {
        OfflineResourceManager.add(entity("l5", "/static/none/e.mp4"));
        // This path is expected to end the download as DOWNLOAD_FAILED.
        await("l5", r -> r.getStatus() == Status.DOWNLOAD_FAILED);
        assertFalse(OfflineResourceManager.isResourceReady(course, "s1", "l5", "vl5"));
    }

    @Test
    public void statusIsReconciledWithFileAndManager() {
        OfflineEntity entity = entity("l6", "");
        entity.setStatus(Status.DOWNLOAD_SUCCESSFUL);
        entity.setLocalPath("/no/such/file");
        assertEquals(Status.NOT_DOWNLOAD, entity.getStatus());
        entity.setStatus(Status.DOWNLOAD_RUNNING);
        assertEquals(Status.DOWNLOAD_PAUSED, entity.getStatus());
        entity.setStatus(Status.DOWNLOAD_PENDING);
        assertEquals(Status.DOWNLOAD_PAUSED, entity.getStatus());
        entity.setStatus(Status.DOWNLOAD_FAILED);
        assertEquals(Status.DOWNLOAD_FAILED, entity.getStatus());
    }
}
