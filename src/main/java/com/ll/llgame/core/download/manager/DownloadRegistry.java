/*
 * Routes each download task change to its listeners. notifyChanged compares the task's state with
 * the last state seen for its key to choose a state or progress event. It then calls, once each,
 * the listeners for all tasks, those under the task's key and those under its URL, and after them
 * every task listener. Listeners are held in insertion-ordered sets, so a listener added twice is
 * called once per event.
 */
package com.ll.llgame.core.download.manager;

import com.ll.llgame.core.download.convert.TaskConverter;
import com.ll.llgame.core.download.data.DownloadEvent;
import com.ll.llgame.core.download.listener.DownloadStateListener;
import com.ll.llgame.core.download.listener.DownloadTaskListener;
import com.ll.llgame.core.download.task.DownloadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The download listeners: state listeners under a key (a task's key or URL) or for every task,
 * and task listeners that see every task. Called on the main thread.
 */
public class DownloadRegistry {
    private static final DownloadRegistry INSTANCE = new DownloadRegistry();

    /**
     * Maps a key or URL to its listeners; a set, once created, stays in the map even after it
     * empties.
     */
    private final Map<String, Set<DownloadStateListener>> mKeyListeners = new HashMap<>();
    private final Set<DownloadStateListener> mListeners = new LinkedHashSet<>();
    private final Set<DownloadTaskListener> mTaskListeners = new LinkedHashSet<>();
    /**
     * The last state reported per task key, so a repeated state becomes a progress event; the
     * first event for a key is always type 1.
     */
    private final Map<String, Integer> mLastStates = new HashMap<>();

    public static DownloadRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(String key, DownloadStateListener listener) {
        Set<DownloadStateListener> set = mKeyListeners.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            mKeyListeners.put(key, set);
        }
        set.add(listener);
    }

    /** Listens to every task. */
    public void addListener(DownloadStateListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(DownloadStateListener listener) {
        mListeners.remove(listener);
        for (Set<DownloadStateListener> set : mKeyListeners.values()) {
            set.remove(listener);
        }
    }

    public void addTaskListener(DownloadTaskListener listener) {
        mTaskListeners.add(listener);
    }

    public void removeTaskListener(DownloadTaskListener listener) {
        mTaskListeners.remove(listener);
    }

    /** Sends a state event (type 1) or, when the state is unchanged, a progress event (type 2). */
    public void notifyChanged(DownloadTask task) {
        String key = task.getParams().getKey();
        Integer last = mLastStates.put(key, task.getState());
        // Example: a task seen at state 2 and notified again at state 2 gives type 2, while a move
        // from 2 to 6 gives type 1. The == compares after unboxing last, which the null check
        // guards.
        int type = last != null && last == task.getState() ? 2 : 1;
        DownloadEvent event = new DownloadEvent(type, TaskConverter.toRecord(task), task);

        // Merging into one fresh set calls a listener registered both globally and under the key
        // only once, and the copy lets listeners add or remove themselves during the loop.
        Set<DownloadStateListener> listeners = new LinkedHashSet<>(mListeners);
        addAll(listeners, mKeyListeners.get(key));
        addAll(listeners, mKeyListeners.get(task.getUrl()));
        for (DownloadStateListener listener : listeners) {
            listener.onEventChanged(event);
        }
        // Task listeners are copied for the same reason and run after all state listeners.
        List<DownloadTaskListener> taskListeners = new ArrayList<>(mTaskListeners);
        for (DownloadTaskListener listener : taskListeners) {
            listener.onTaskChanged(task);
        }
    }

    private static void addAll(Set<DownloadStateListener> to, Set<DownloadStateListener> from) {
        if (from != null) {
            to.addAll(from);
        }
    }
}
