/*
 * Tests DownloadActions end to end against LocalFileServer. One test runs a full download,
 * reported through a DownloadRegistry listener and then handed to InstallManager. The other pauses
 * a download and restarts it, so it continues from the partial file with a Range request. The
 * static helpers game() and waitForState() are also used by the receiver tests to build a
 * downloadable game and to wait for a task state.
 */
package com.ll.llgame.utils.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ll.llgame.core.download.convert.TaskConverter;
import com.ll.llgame.core.download.listener.DownloadTaskListener;
import com.ll.llgame.core.download.manager.DownloadRegistry;
import com.ll.llgame.core.download.manager.TaskManager;
import com.ll.llgame.core.download.task.DownloadTask;
import com.ll.llgame.core.download.task.DownloadTaskManager;
import com.ll.llgame.core.install.InstallManager;
import com.proto.model.GameProto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadActionsTest {
    private LocalFileServer mServer;
    /**
     * Every listener call records one triple: state, downloaded size, total size.
     */
    private final List<long[]> mEvents = new ArrayList<>();
    private final DownloadTaskListener mListener = new DownloadTaskListener() {
        @Override
        public void onTaskChanged(DownloadTask task) {
            mEvents.add(new long[]{task.getState(), task.getDownloadedSize(), task.getTotalSize()});
        }
    };

    /**
     * Only the app name, the package name and the file URL are set. The tests then look up the
     * task by the package name.
     */
    public static GameProto.SoftData game(String pkg, String url) {
        return GameProto.SoftData.newBuilder()
                .setBase(GameProto.SoftBase.newBuilder().setAppName("Game " + pkg).setPackageName(pkg)
                        .setPackageFile(GameProto.FileInfo.newBuilder().setUrl(url)))
                .build();
    }

    /**
     * Polls up to 500 times with a 20 ms sleep between rounds, about 10 seconds plus idling time.
     * Each round first runs posted main-looper work so callbacks can update the task. A state that
     * is never reached ends in AssertionError instead of a hang.
     */
    public static void waitForState(String key, int state) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            DownloadTask task = DownloadTaskManager.getInstance().getTask(key);
            if (task != null && task.getState() == state) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("state " + state + " not reached");
    }

    @After
    public void tearDown() {
        // stop() also opens the server's gate, so a handler that is still held does not keep
        // waiting.
        DownloadRegistry.getInstance().removeTaskListener(mListener);
        mServer.stop();
    }

    @Test
    public void downloadGoesFromProgressToFinishedAndInstallStartsThePackageInstaller() throws Exception {
        // A 40 KB file in ten 4 KB pieces, never held (-1), with 60 ms after each piece. At
        // roughly 600 ms in all, the listener has time to see progress between the start and the
        // end.
        mServer = new LocalFileServer(40 * 1024, -1, 60);
        DownloadRegistry.getInstance().addTaskListener(mListener);

        DownloadActions.startDownload(new TaskRequest.Builder(game("com.test.dl", mServer.url("dl.apk"))).build());
        waitForState("com.test.dl", 6);

        boolean midway = false;
        for (long[] e : mEvents) {
            // The check needs at least one event in state 2 whose downloaded size lies strictly
            // between 0 and a total of exactly 40,960.
            midway |= e[0] == 2 && e[1] > 0 && e[1] < e[2] && e[2] == 40 * 1024;
        }
        assertTrue("a progress event between start and end", midway);
        File file = new File(TaskManager.getInstance().getTask("com.test.dl").getFileInfo().getFilePath());
        assertArrayEquals(mServer.data, Files.readAllBytes(file.toPath()));

        // Install must return true and start an ACTION_VIEW intent with the APK MIME type whose
        // data path is the downloaded file.
        assertTrue(InstallManager.getInstance().install(
                TaskConverter.toDownloadTask(TaskManager.getInstance().getTask("com.test.dl")), true));
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
        assertEquals(file.getAbsolutePath(), started.getData().getPath());
        assertTrue(InstallManager.getInstance().isInstalling("com.test.dl"));
    }

    @Test
    public void pausedDownloadContinuesFromItsPartialFile() throws Exception {
        // A 64 KB file, held after 16 KB, so the pause below always happens partway through the
        // file.
        mServer = new LocalFileServer(64 * 1024, 16 * 1024, 0);
        GameProto.SoftData game = game("com.test.pause", mServer.url("pause.apk"));
        DownloadActions.startDownload(new TaskRequest.Builder(game).build());
        waitForState("com.test.pause", 2);
        // The server sends 16 KB and then holds, so once the task reports 16,384 bytes the first
        // request is waiting at the gate.
        while (DownloadTaskManager.getInstance().getTask("com.test.pause").getDownloadedSize() < 16 * 1024) {
            Thread.sleep(10);
        }

        DownloadActions.pause("com.test.pause", true);
        assertEquals(1, DownloadTaskManager.getInstance().getTask("com.test.pause").getState());
        // Releasing lets the held handler end. The restart sends a Range header with a non-zero
        // start, so it would not be held anyway.
        mServer.release();
        DownloadActions.startDownload(new TaskRequest.Builder(game).build());
        waitForState("com.test.pause", 6);

        // Entry 0 is "" for the first request without a Range header. Entry 1 must ask for the
        // rest of the file from exactly byte 16,384, the size already on disk.
        assertEquals("bytes=16384-", mServer.ranges.get(1));
        File file = DownloadTaskManager.getInstance().getTask("com.test.pause").getFile();
        assertArrayEquals(mServer.data, Files.readAllBytes(file.toPath()));
    }
}
