/*
 * Keeps the download tasks by key and runs each queued one on a single worker thread. start
 * registers a task and queues it, and the worker's download streams the HTTP body into the task's
 * file while updating its state and sizes. pause and remove change the state, and the copy loop
 * checks it after each read. Each change is posted to the main thread for DownloadRegistry, which
 * reads the task's fields when the post runs.
 */
package com.ll.llgame.core.download.task;

import android.os.Handler;
import android.os.Looper;

import com.ll.llgame.core.download.manager.DownloadRegistry;
import com.xxlib.utils.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the download tasks by key and runs them one at a time on a background thread over HTTP,
 * resuming a partial file with a Range request. Every change reaches DownloadRegistry on the main
 * thread.
 */
public class DownloadTaskManager {
    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    /**
     * Insertion-ordered map guarded by this object's lock, shared by callers and the worker
     * thread.
     */
    private final Map<String, DownloadTask> mTasks = new LinkedHashMap<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    /** The app's download folder. */
    public static File getDownloadDir() {
        File dir = new File(AppContext.getContext().getFilesDir(), "download");
        dir.mkdirs();
        return dir;
    }

    public synchronized Collection<DownloadTask> getTasks() {
        return new ArrayList<>(mTasks.values());
    }

    public synchronized DownloadTask getTask(String key) {
        return mTasks.get(key);
    }

    /** Queues the task (state 4); a finished or queued task with the same key is left alone. */
    public void start(final DownloadTask task) {
        synchronized (this) {
            DownloadTask old = mTasks.get(task.getParams().getKey());
            // A running, waiting or finished task blocks a new one for its key; a paused task, or
            // no task, is replaced.
            if (old != null && (old.getState() == 2 || old.getState() == 4 || old.getState() == 6)) {
                return;
            }
            mTasks.put(task.getParams().getKey(), task);
        }
        task.setState(4);
        notifyChanged(task);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the worker: a task that was paused while waiting, replaced by
                // resume, or removed from the map is skipped.
                if (task.getState() == 4 && getTask(task.getParams().getKey()) == task) {
                    download(task);
                }
            }
        });
    }

    /** Starts a paused task again from its partial file. */
    public void resume(String key) {
        DownloadTask task = getTask(key);
        if (task != null && task.getState() == 1) {
            // A fresh task is built so that its constructor reads the partial file's current size;
            // start accepts it because the stored task is paused.
            start(new DownloadTask(key, task.getParams().getPriority(), task.getUrl(), task.getFile()));
        }
    }

    /** Stops a waiting or running task; it keeps its partial file (state 1). */
    public void pause(String key) {
        DownloadTask task = getTask(key);
        if (task != null && (task.getState() == 2 || task.getState() == 4)) {
            // A running download sees state 1 after its next read and stops; a waiting one is
            // skipped by the worker's check.
            task.setState(1);
            notifyChanged(task);
        }
    }

    /** Drops the task and deletes its file. */
    public void remove(String key) {
        DownloadTask task;
        synchronized (this) {
            task = mTasks.remove(key);
        }
        if (task != null) {
            // Marking it paused also stops a running copy loop after its next read.
            task.setState(1);
            task.getFile().delete();
        }
    }

    private void download(DownloadTask task) {
        task.setState(2);
        notifyChanged(task);
        HttpURLConnection conn = null;
        try {
            // Example: with 1000 bytes on disk the request sends Range bytes=1000-; a 206 reply
            // with 4000 bytes of content gives a total of 5000, and writing appends from 1000.
            long start = task.getFile().exists() ? task.getFile().length() : 0;
            conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            // A 200 reply carries the whole file, so the file is overwritten from the start.
            if (!append) {
                start = 0;
            }
            long length = conn.getContentLengthLong();
            task.setTotalSize(length < 0 ? -1 : start + length);
            task.setDownloadedSize(start);
            try (InputStream in = conn.getInputStream();
                 OutputStream out = new FileOutputStream(task.getFile(), append)) {
                byte[] buffer = new byte[8192];
                int n;
                long lastNotify = 0;
                while ((n = in.read(buffer)) != -1) {
                    // Pause or remove ends the download here and skips the closing notification;
                    // pause has already reported its own change.
                    if (task.getState() != 2) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    task.setDownloadedSize(task.getDownloadedSize() + n);
                    long now = System.currentTimeMillis();
                    // Progress is reported at most once every 200 ms, so the main thread is not
                    // flooded with posts.
                    if (now - lastNotify >= 200) {
                        lastNotify = now;
                        notifyChanged(task);
                    }
                }
            }
            if (task.getState() != 2) {
                return;
            }
            // On completion the total becomes the bytes actually written, which replaces an
            // unknown -1.
            task.setTotalSize(task.getDownloadedSize());
            task.setState(6);
        } catch (IOException e) {
            e.printStackTrace();
            // Only a running task drops to paused on failure, so a state already set by pause or
            // remove is kept.
            if (task.getState() == 2) {
                task.setState(1);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        notifyChanged(task);
    }

    private void notifyChanged(final DownloadTask task) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadRegistry.getInstance().notifyChanged(task);
            }
        });
    }
}
