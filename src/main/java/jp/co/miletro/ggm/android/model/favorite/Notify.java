/*
 * Wraps one notify flag, readable through the public field or isNotify.
 */
package jp.co.miletro.ggm.android.model.favorite;

public class Notify {
    public Notify(boolean v) {
        this.notifyOn = v;
    }

    public boolean notifyOn;

    public boolean isNotify() {
        return notifyOn;
    }
}
