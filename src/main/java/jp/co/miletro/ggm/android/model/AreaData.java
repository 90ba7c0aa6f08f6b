/*
 * Immutable pair of a numeric area code and its name, both set once in the constructor.
 */
package jp.co.miletro.ggm.android.model;

/**
 * エリアデータクラス
 */
public class AreaData {

    private int mCode;

    private String mName;

    public AreaData(int code, String name) {
        mCode = code;
        mName = name;
    }

    public int getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    public String toDebugString() {
        // Renders both values, e.g. code 13 with name "X" gives "code=13, name=X]".
        StringBuilder builder = new StringBuilder("code=").append(mCode)
                .append(", name=").append(mName)
                .append("]");
        return builder.toString();
    }
}
