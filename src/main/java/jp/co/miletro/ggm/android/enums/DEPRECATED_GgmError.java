/*
 * Maps numeric error codes to named error kinds. valueOf(int) scans every constant and returns
 * UNKNOWN when no code matches.
 */
package jp.co.miletro.ggm.android.enums;

public enum DEPRECATED_GgmError
{
    NOT_FOUND_404(1),
    FORBIDDEN_403(2),
    CONFLICT_409(3),
    SERVER_500(4),
    NETWORK(5),
    JSON_PARSE(6),
    INVALID_DATA(7),
    REMINDER_4K(10),

    UNKNOWN(99);
    private int mCode;
    
    private DEPRECATED_GgmError(int code)
    {
        mCode = code;
    }
    
    public int getCode()
    {
        return mCode;
    }
    
    /**
     * Overloads the built-in valueOf(String) by parameter type. For example, code 8 matches no
     * constant and yields UNKNOWN.
     */
    public static DEPRECATED_GgmError valueOf(int code)
    {
        for (DEPRECATED_GgmError e : DEPRECATED_GgmError.values()) {
            if (e.getCode() == code) {
                return e;
            }
        }
        
        return UNKNOWN;
    }
}
