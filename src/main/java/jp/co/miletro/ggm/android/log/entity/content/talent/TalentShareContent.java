/*
 * Log content that records a talent ID and which UI entry point a share came from. The constructor
 * turns a boolean into one of the two FromAction values and keeps only that value's string under
 * the key from.
 */
package jp.co.miletro.ggm.android.log.entity.content.talent;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;

/**
 * タレント情報の共有のイベント
 * のコンテント
 */
public class TalentShareContent extends ContentBase {

    /**
     * Each constant holds the exact string that is written to the log.
     */
    public enum FromAction {
        // 共有ボタンから
        SHARE_BUTTON("shareButton"),

        // ヘッダーメニューから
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

    public TalentShareContent(
            String talentId,
            boolean isFromHeader) {
        mTalentId = talentId;
        // true gives "navigationMenu" and false gives "shareButton".
        FromAction fromAction = (isFromHeader) ? FromAction.HEADER : FromAction.SHARE_BUTTON;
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
