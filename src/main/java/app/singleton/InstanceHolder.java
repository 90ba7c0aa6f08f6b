/*
 * A lazily created, process-wide InstanceHolder. getInstance is synchronized, so concurrent first
 * calls through it create only one instance.
 */
package app.singleton;

public class InstanceHolder {

    public static InstanceHolder instance;

    public static synchronized InstanceHolder getInstance() {
        if (instance == null) {
            instance = new InstanceHolder();
        }
        return instance;
    }
}
