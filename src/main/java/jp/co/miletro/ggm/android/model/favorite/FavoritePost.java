/*
 * Carries kind, target id, title and notify flag for a favourite post in public fields.
 */
package jp.co.miletro.ggm.android.model.favorite;

public class FavoritePost {

    public FavoritePost(String kind, int targetId, String title, boolean notifyOn) {

        // Each setter writes a separate field, so the call order has no effect.
        setKind(kind);
        setTargetId(targetId);
        setNotifyOn(notifyOn);
        setTitle(title);

    }

    public String kind;
    public boolean notifyOn;
    public int targetId;
    public String title;

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setNotifyOn(boolean v) {
        this.notifyOn = v;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
