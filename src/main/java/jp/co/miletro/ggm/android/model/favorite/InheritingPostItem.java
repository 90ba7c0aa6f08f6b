/*
 * Holds one password string, set only by the constructor.
 */
package jp.co.miletro.ggm.android.model.favorite;

public class InheritingPostItem {

    public InheritingPostItem(String v) {
        this.password = v;

    }

    private String password;

}
