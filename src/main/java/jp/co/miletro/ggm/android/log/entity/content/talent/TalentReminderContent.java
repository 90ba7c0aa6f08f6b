/*
 * Log content that records a talent ID and which UI entry point a reminder action came from. The
 * constructor maps a boolean to one of the two FromAction values, and only that value's string is
 * stored under the key from.
 */
package jp.co.miletro.ggm.android.log.entity.content.talent;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;

/**
 * リマインダの登録/解除のイベントにおける
 * コンテント
 */
public class TalentReminderContent extends ContentBase {

    /**
     * Each constant holds the exact string that is written to the log.
     */
    public enum FromAction {
        // リマインダボタンからの登録
        REMINDER_BUTTON("reminderButton"),

        // ヘッダーメニューからの登録
        HEADER("navigationMenu"),
        ;

        private String mValue;

        FromAction(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    @JsonProperty("talentId")
    private String mTalentId;

    @JsonProperty("from")
    private String mFromAction;

    public TalentReminderContent(
            String talentId,
            boolean isFromHeader) {
        mTalentId = talentId;
        // true gives "navigationMenu" and false gives "reminderButton"; the talent ID is stored as
        // passed.
        FromAction fromAction = (isFromHeader) ? FromAction.HEADER : FromAction.REMINDER_BUTTON;
        mFromAction = (fromAction != null) ? fromAction.getValue() : null;
    }

    @Override
    public String toDebugString() {
        return new StringBuilder("[talentId=").append(mTalentId)
                .append(", fromAction=").append(mFromAction)
                .append("]")
                .toString();

    }
}
