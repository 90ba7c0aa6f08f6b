/*
 * Describes an app launch as a Jackson log content: a launch id set in the constructor plus
 * optional push id, elapsed time and three Boolean flags. Each of the five setters stores one
 * value and returns this, so calls can be chained in any order. toDebugString prints the id and
 * each set value, except restart, which is always printed.
 */
package jp.co.miletro.ggm.android.log.entity.content.platform;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;

/**
 * アプリ起動時のコンテンツ。
 */
public class LaunchContent extends ContentBase {

    /**
     * The JSON key is "launchId" even though the constant is named for an activity id.
     */
    private static final String KEY_ACTIVITY_ID = "launchId";
    private static final String KEY_PUSH_ID = "pushId";
    private static final String KEY_ELAPSED = "elapsed";
    private static final String KEY_FROM_DIALOG_PUSH = "fromDialogPush";
    private static final String KEY_FIRST_TIME = "firstTime";
    private static final String KEY_RESTART = "restart";

    /**
     * Boxed types throughout this class, so each field can be null when its setter is never
     * called.
     */
    @JsonProperty(KEY_ACTIVITY_ID)
    private Integer mLaunchId;

    @JsonProperty(KEY_PUSH_ID)
    private Integer mPushId;

    @JsonProperty(KEY_ELAPSED)
    private Long mElapsedMilliSec;

    @JsonProperty(KEY_FROM_DIALOG_PUSH)
    private Boolean mFromDialogPush;

    @JsonProperty(KEY_FIRST_TIME)
    private Boolean mFirstTime;

    @JsonProperty(KEY_RESTART)
    private Boolean mRestart;

    /**
     * Only the launch id is required; e.g. new LaunchContent(2).addPushId(7).setFirstTime(true)
     * fills two more fields.
     */
    public LaunchContent(Integer launchId) {
        mLaunchId = launchId;
    }

    public LaunchContent addElapsedMilliSec(Long elapsed) {
        mElapsedMilliSec = elapsed;
        return this;
    }

    public LaunchContent addPushId(Integer pushId) {
        mPushId = pushId;
        return this;
    }

    public LaunchContent setFirstTime(Boolean firstTime) {
        mFirstTime = firstTime;
        return this;
    }

    public LaunchContent setFromDialogPush(Boolean fromDialogPush) {
        mFromDialogPush = fromDialogPush;
        return this;
    }

    public LaunchContent setRestart(Boolean restart) {
        mRestart = restart;
        return this;
    }

    @Override
    public String toDebugString() {
        StringBuilder builder = new StringBuilder("[")
                .append(KEY_ACTIVITY_ID).append("=").append(mLaunchId);

        // Optional fields are appended only when non-null, keeping the order push id, elapsed,
        // fromDialogPush, firstTime.
        if (mPushId != null) {
            builder.append(", ")
                    .append(KEY_PUSH_ID).append("=").append(mPushId);
        }

        if (mElapsedMilliSec != null) {
            builder.append(", ")
                    .append(KEY_ELAPSED).append("=").append(mElapsedMilliSec);
        }

        if (mFromDialogPush != null) {
            builder.append(", ")
                    .append(KEY_FROM_DIALOG_PUSH).append("=").append(mFromDialogPush);
        }

        if (mFirstTime != null) {
            builder.append(", ")
                    .append(KEY_FIRST_TIME).append("=").append(mFirstTime);
        }

        // restart is appended without a null check, so an unset value prints restart=null; e.g.
        // only the id 2 set gives [launchId=2, restart=null].
        builder.append(", ")
                .append(KEY_RESTART).append("=").append(mRestart)
                .append("]");

        return builder.toString();
    }
}
