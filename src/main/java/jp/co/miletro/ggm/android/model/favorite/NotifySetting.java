/*
 * Holds a push-together flag and an int notification time, which default to false and 0 until set.
 */
package jp.co.miletro.ggm.android.model.favorite;

public class NotifySetting {

    private boolean pushTogether;
    /**
     * Public, so it can also be written without setNotificationTime.
     */
    public int notificationTime;

    public int getNotificationTime() {
        return notificationTime;
    }

    public boolean isPushTogether() {
        return pushTogether;
    }

    public void setNotificationTime(int notificationTime) {
        this.notificationTime = notificationTime;
    }

    public void setPushTogether(boolean pushTogether) {
        this.pushTogether = pushTogether;
    }
}
