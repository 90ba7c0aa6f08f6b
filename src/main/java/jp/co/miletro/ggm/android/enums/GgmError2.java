/*
 * Error categories with integer codes. valueOf(int) scans the constants and folds any undefined
 * code into UNEXPECTED.
 */
package jp.co.miletro.ggm.android.enums;

public enum GgmError2 {
    UNAUTHENTICATED(1),
    CLIENT         (2),
    SERVER         (3),
    NETWORK        (5),
    /**
     * Declaration order differs from code order. This affects only ordinal() and the order of
     * values(), not the lookup by code.
     */
    UNEXPECTED     (4),
    TIMEOUT        (6),
    EMPTY          (10),
    ;
    private int errorCode;
    
    /**
     * コンストラクタ
     * @param code エラーコード(そのまま使う)
     */
    GgmError2(int code) {
        errorCode = code;
    }
    
    public int getErrorCode() {
        return errorCode;
    }
    
    /**
     * 整数からEnumに変換。未定義はUNEXPECTEDに統合。
     * @param code エラーコード
     * @return 対応するEnum
     */
    public static GgmError2 valueOf(int code) {
        // For example, 7 matches nothing and yields UNEXPECTED, while 4 matches UNEXPECTED
        // directly.
        for (GgmError2 error : GgmError2.values()) {
            if (error.getErrorCode() == code) {
                return error;
            }
        }
        
        return UNEXPECTED;
    }
}
