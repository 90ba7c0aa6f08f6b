package com.ironsource.mediationsdk.adunit.d.a;

/**
 * Stand-in for the ironSource SDK's smash (one network instance in a waterfall), which no registry
 * serves: only its instance name, n().
 */
public abstract class c_2<Listener> {
    private final String instanceName;

    protected c_2(String instanceName) {
        this.instanceName = instanceName;
    }

    public String n() {
        return instanceName;
    }
}
