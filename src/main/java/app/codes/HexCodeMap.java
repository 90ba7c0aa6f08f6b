/*
 * Holds a fixed, order-preserving lookup from particular hex code strings to their dedicated
 * replacement codes, filled once when the class loads.
 */
package app.codes;

import java.util.LinkedHashMap;

/**
 * 特定コードを専用の変換先コードに対応付けるマップ。
 */
public class HexCodeMap {
    public static final LinkedHashMap<String, String> codeMap = new LinkedHashMap<>();

    static {
        // 特殊変換対象のコードマップ
        codeMap.put("0x7FE6", "0x0430");
        codeMap.put("0x7D76", "0xA030");
        codeMap.put("0x7DE6", "0x8430");
        codeMap.put("0x7FB6", "0x1030");
        codeMap.put("0x7FA5", "0x1428");
        codeMap.put("0x7C85", "0xDC28");
        codeMap.put("0x0004", "0x00AB");
    }

}
