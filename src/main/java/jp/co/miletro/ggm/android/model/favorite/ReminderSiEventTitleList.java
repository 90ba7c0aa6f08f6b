/*
 * Holds a single string paired with an int Type; despite the List name it stores one pair, not a
 * collection.
 */
package jp.co.miletro.ggm.android.model.favorite;

public class ReminderSiEventTitleList {
    private String string;
    private int Type;

    public String getString() {
        return string;
    }

    public int getType() {
        return Type;
    }

    public void setString(String string) {
        this.string = string;
    }

    public void setType(int type) {
        Type = type;
    }
}
