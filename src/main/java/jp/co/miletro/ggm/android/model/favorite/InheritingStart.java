/*
 * Mutable holder for an expiration date and a user name, kept as plain strings without parsing or
 * checks.
 */
package jp.co.miletro.ggm.android.model.favorite;

public class InheritingStart {
    private String expirationDate;
    private String userName;

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
