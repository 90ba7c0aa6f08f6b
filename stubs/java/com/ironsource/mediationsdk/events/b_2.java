package com.ironsource.mediationsdk.events;

import com.ironsource.environment.c.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ironSource SDK's event tracker base, which no registry serves: it keeps the
 * events it is given, in order, instead of sending them.
 */
public abstract class b_2 {
    public final List<a> events = new ArrayList<>();

    public synchronized void track(a event) {
        events.add(event);
    }
}
