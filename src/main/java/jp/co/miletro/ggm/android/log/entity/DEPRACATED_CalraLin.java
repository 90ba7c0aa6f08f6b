/*
 * Holds a structured behaviour log that Jackson serializes into keys such as "ver", "time",
 * "user", "env", "category", "action" and "content". A constructor fills in the identity fields
 * and an EnvironmentLog snapshot. Chained add… calls then fill in the behaviour fields. A
 * ContentBase subclass carries event-specific detail, and toDebugString renders the whole record,
 * optionally with its environment.
 */
package jp.co.miletro.ggm.android.log.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Date;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public class DEPRACATED_CalraLin {

    /**
     * Every record is stamped with this value as "ver".
     */
    private final static int sFormatVersion = 1;

    @JsonProperty("ver")
    private Integer mFormatVersion;

    @JsonProperty("time")
    private Long mTime;

    @JsonProperty("user")
    private String mUserId;

    @JsonProperty("env")
    private EnvironmentLog mEnvironment;

    /* essential behavior section */

    // category of log
    @JsonProperty("category")
    private String mLogCategory;

    // observed action
    @JsonProperty("action")
    private String mAction;

    // screen name which user watching
    @JsonProperty("screen")
    private String mScreenName;

    // user act source screen
    @JsonProperty("from")
    private String mFrom;

    @JsonProperty("foregroundId")
    private Integer mForegroundId;

    @JsonProperty("sessionId")
    private Integer mSessionId;

    // ab test patterns
    @JsonProperty("ab")
    private ArrayList<ABTestConditionLog> mABTestConditions;

    // observed content
    @JsonProperty("content")
    private ContentBase mContent;

    /**
     * Time is epoch milliseconds here, whereas CalraLin uses seconds.
     */
    public DEPRACATED_CalraLin(Integer foregroundId, Integer sessionId) {
        this(new Date().getTime(), foregroundId, sessionId);
    }

    /**
     * Reads the user id from CalraLinPreferences and takes the device snapshot at construction
     * time, so both reflect the moment the record is built.
     */
    public DEPRACATED_CalraLin(Long time, Integer foregroundId, Integer sessionId) {
        mFormatVersion = sFormatVersion;
        mTime = time;
        mUserId = CalraLinPreferences.getUserId();
        mForegroundId = foregroundId;
        mSessionId = sessionId;
        mEnvironment = new EnvironmentLog();
    }

    /**
     * The list is created on the first non-null log, so "ab" stays null until a condition is
     * added. A null argument is ignored, but this is still returned for chaining.
     */
    public DEPRACATED_CalraLin addABTestCondition(ABTestConditionLog log) {
        if (log != null) {
            if (mABTestConditions == null) {
                mABTestConditions = new ArrayList<>();
            }
            mABTestConditions.add(log);
        }
        return this;
    }

    /**
     * Each add… setter overwrites any earlier value and returns this, so calls can be chained in
     * any order.
     */
    public DEPRACATED_CalraLin addAction(String action) {
        mAction = action;
        return this;
    }

    public DEPRACATED_CalraLin addContent(ContentBase content) {
        mContent = content;
        return this;
    }

    public DEPRACATED_CalraLin addFrom(String from) {
        mFrom = from;
        return this;
    }

    public DEPRACATED_CalraLin addLogCategory(String logCategory) {
        mLogCategory = logCategory;
        return this;
    }

    public DEPRACATED_CalraLin addScreenName(String screenName) {
        mScreenName = screenName;
        return this;
    }

    /**
     * Category, action, foregroundId and sessionId are always printed, and unset ones show as
     * "null". Screen and from appear only when set. For example, category "epg", action "tap" with
     * ids 3 and 7 gives "[category=epg, action=tap, foregroundId=3, sessionId=7]".
     */
    public String toDebugString(boolean withEnvParam) {
        StringBuilder s = new StringBuilder("[");
        s.append("category=");
        s.append(mLogCategory);

        // action: required
        s.append(", action="); s.append(mAction);

        if (mScreenName != null) {
            // screen
            s.append(", screen=");
            s.append(mScreenName);
        }

        // from
        if (mFrom != null) {
            s.append(", from=");
            s.append(mFrom);
        }

        // foreground id
        s.append(", foregroundId=");
        s.append(mForegroundId);

        // session id
        s.append(", sessionId=");
        s.append(mSessionId);

        // Content is skipped both when none was added and when its own debug string is null.
        if (mContent != null) {
            String log = mContent.toDebugString();
            if (log != null) {
                s.append(", content=");
                s.append(log);
            }
        }

        // The environment part is long, so it is printed only on request and only if present.
        if (withEnvParam && mEnvironment != null) {
            s.append(", env=");
            s.append(mEnvironment.toDebugString());
        }

        s.append("]");
        return s.toString();
    }
}
