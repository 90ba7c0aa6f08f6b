package net.belvevo.sdk.rewardedad.internal;

import android.app.Activity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the rewarded-ad SDK's EventBus, which no registry serves: a per-session map of
 * subscribers with only the members this project calls.
 */
public final class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private final Map<UUID, Subscriber> subscribers = new ConcurrentHashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public Subscriber getSubscriber(UUID sessionId) {
        return subscribers.get(sessionId);
    }

    public interface Subscriber {
        void onOpened();

        void onClosed(Activity activity);
    }
}
