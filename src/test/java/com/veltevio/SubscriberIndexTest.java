/*
 * Checks the generated EventBus subscriber index. Every class in its private static map must
 * resolve to at least one subscriber method, and the default bus must report exactly one index.
 */
package com.veltevio;

import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SubscriberIndexTest {

    @Test
    public void resolvesEverySubscriberMethodOfTheClassesItNames() throws Exception {
        Field field = SubscriberIndex.class.getDeclaredField("subscriberInfoMap");
        field.setAccessible(true);
        // The field is static, so get takes null; the map's keys are the subscriber classes that
        // the index names.
        Map<?, ?> map = (Map<?, ?>) field.get(null);
        assertTrue(map.size() > 0);
        SubscriberIndex index = new SubscriberIndex();
        for (Object key : map.keySet()) {
            SubscriberInfo info = index.getSubscriberInfo((Class<?>) key);
            // Throws when a named method is missing or takes another event type.
            assertTrue(info.getSubscriberMethods().length > 0);
        }
    }

    @Test
    public void theApplicationInstallsTheIndexInTheDefaultBus() {
        // Relies on the EventBus toString text, which lists how many indexes the bus holds.
        assertTrue(EventBus.getDefault().toString().contains("indexCount=1"));
    }
}
