/*
 * Error codes that the Belvevo adapter reports to AdMob by ordinal, so declaration order fixes
 * each number; NO_INVENTORY is 3.
 */
package jp.co.miletro.ggm.android.ad.belvevo;

public enum BelvevoAdMobErrorCode {

    /**
     * リクエストの際に内部エラーが発生しました。
     */
    UNKNOWN,

    /**
     * 無効なリクエストです。
     */
    BAD_REQUEST,

    /**
     * 広告リクエストはネットワークエラーにより失敗しました。
     */
    NETWORK_ERROR,

    /**
     * 広告インベントリーがありません。
     */
    NO_INVENTORY
}
