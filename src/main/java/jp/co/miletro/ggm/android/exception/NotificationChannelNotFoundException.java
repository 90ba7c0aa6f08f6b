/*
 * Checked exception whose message quotes, between double quotes, the notification channel id that
 * could not be found.
 */
package jp.co.miletro.ggm.android.exception;

import app.util.text.TextHelpers;

public class NotificationChannelNotFoundException extends Exception {

    public NotificationChannelNotFoundException(String channelId) {
        super(TextHelpers.concatThree("The notification channel of \"", channelId, "\" is not found."));
    }
}
