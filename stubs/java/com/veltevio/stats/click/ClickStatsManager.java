/*
 * Stand-in for the veltevio click-statistics client (no registry serves it): an event is built
 * with newEvent().put(key, value)... and recorded on send(id) in the local log. It stands in for
 * the statistics service and sends nothing.
 */
package com.veltevio.stats.click;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class ClickStatsManager {
    private static final String TAG = "ClickStats";
    private static final ClickStatsManager INSTANCE = new ClickStatsManager();

    public static ClickStatsManager getInstance() {
        return INSTANCE;
    }

    public Builder newEvent() {
        return new Builder();
    }

    public static class Builder {
        private final Map<String, String> mParams = new LinkedHashMap<>();

        public Builder put(String key, String value) {
            mParams.put(key, value);
            return this;
        }

        public Builder clear() {
            mParams.clear();
            return this;
        }

        /** Records the event with this id and the parameters put so far. */
        public void send(int eventId) {
            Log.i(TAG, "event " + eventId + " " + mParams);
        }
    }
}
