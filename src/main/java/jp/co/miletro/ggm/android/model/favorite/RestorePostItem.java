/*
 * Carries a user name and password fixed at construction; the class offers no methods to read or
 * change them.
 */
package jp.co.miletro.ggm.android.model.favorite;

public class RestorePostItem {
    private String userName;
    private String password;

    public RestorePostItem(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
