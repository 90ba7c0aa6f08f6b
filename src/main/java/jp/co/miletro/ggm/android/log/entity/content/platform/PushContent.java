/*
 * Describes a push notification as a Jackson log content: push id, URL, three primitive flags and
 * two optional Boolean flags. There is no explicit constructor, so instances start empty and the
 * chained setters, each returning this, fill them. toDebugString always prints the three primitive
 * flags, prints the push id even if null, and adds the URL and the two Boolean flags only when
 * set.
 */
package jp.co.miletro.ggm.android.log.entity.content.platform;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;

/**
 * プッシュ通知のログコンテンツ。
 */
public class PushContent extends ContentBase {

    private static final String KEY_PUSH_ID = "pushId";
    private static final String KEY_URL = "url";
    private static final String KEY_DISPLAYED = "displayed";
    /**
     * The notification-enabled flag is written under the key "common".
     */
    private static final String KEY_NOTIFICATION_ENABLED = "common";
    private static final String KEY_CHANNEL_ENABLED = "channel";
    /**
     * The screen-locked flag is written under the key "locked".
     */
    private static final String KEY_LOCK_OFF = "locked";
    private static final String KEY_DIALOG_DISPLAYED = "dialog";

    @JsonProperty(KEY_PUSH_ID)
    private Integer mPushId;

    @JsonProperty(KEY_URL)
    private String mUrl;

    /**
     * Primitive booleans default to false, so an unset flag is logged as false, not omitted.
     */
    @JsonProperty(KEY_DISPLAYED)
    private boolean mDisplayed;

    @JsonProperty(KEY_NOTIFICATION_ENABLED)
    private boolean mNotificationEnabled;

    @JsonProperty(KEY_CHANNEL_ENABLED)
    private boolean mChannelEnabled;

    /**
     * Boxed Boolean, so null means unknown and the debug line leaves it out.
     */
    @JsonProperty(KEY_LOCK_OFF)
    private Boolean mScreenLocked;

    @JsonProperty(KEY_DIALOG_DISPLAYED)
    private Boolean mDialogDisplayed;

    public PushContent addPushId(Integer pushId) {
        mPushId = pushId;
        return this;
    }

    public PushContent addUrl(String url) {
        mUrl = url;
        return this;
    }

    public PushContent setChannelEnabled(boolean channelEnabled) {
        mChannelEnabled = channelEnabled;
        return this;
    }

    /**
     * Accepts null to mark the dialog state as unknown.
     */
    public PushContent setDialogDisplayed(Boolean dialogDisplayed) {
        mDialogDisplayed = dialogDisplayed;
        return this;
    }

    public PushContent setDisplayed(boolean displayed) {
        mDisplayed = displayed;
        return this;
    }

    public PushContent setNotificationEnabled(boolean notificationEnabled) {
        mNotificationEnabled = notificationEnabled;
        return this;
    }

    public PushContent setScreenLocked(Boolean screenLocked) {
        mScreenLocked = screenLocked;
        return this;
    }

    @Override
    public String toDebugString() {
        // Push id is printed unconditionally, e.g. pushId=null when addPushId was never called.
        StringBuilder builder = new StringBuilder("[")
                .append(KEY_PUSH_ID).append("=").append(mPushId);
        if (mUrl != null) {
            builder.append(", ")
                    .append(KEY_URL).append("=").append(mUrl);
        }

        // Always present; e.g. a fresh instance prints [pushId=null, displayed=false,
        // common=false, channel=false].
        builder.append(", ")
                .append(KEY_DISPLAYED).append("=").append(mDisplayed)
                .append(", ")
                .append(KEY_NOTIFICATION_ENABLED).append("=").append(mNotificationEnabled)
                .append(", ")
                .append(KEY_CHANNEL_ENABLED).append("=").append(mChannelEnabled);

        // booleanValue() is called only after the null check, so unboxing cannot throw here.
        if (mScreenLocked != null) {
            builder.append(", ")
                    .append(KEY_LOCK_OFF).append("=").append(mScreenLocked.booleanValue());
        }

        if (mDialogDisplayed != null) {
            builder.append(", ")
                    .append(KEY_DIALOG_DISPLAYED).append("=").append(mDialogDisplayed.booleanValue());
        }

        builder.append("]");

        return builder.toString();
    }
}
