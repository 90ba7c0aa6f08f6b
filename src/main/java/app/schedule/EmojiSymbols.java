/*
 * Maps symbol characters found in text to plain-text labels in brackets or parentheses; the map is
 * filled in the constructor and keeps insertion order.
 */
package app.schedule;

import java.util.LinkedHashMap;

public class EmojiSymbols {
	/**
	 * Shared instance; the constructor stays public, so each separately built instance gets its
	 * own map.
	 */
	public static final EmojiSymbols instance = new EmojiSymbols();
	public LinkedHashMap<String, String> symbolMap = new LinkedHashMap<>();

	public EmojiSymbols() {
		symbolMap.put("🅊", "[HV]");
		symbolMap.put("🅌", "[SD]");
		// Some keys are written as UTF-16 surrogate-pair escapes; each is still one character made
		// of two Java chars.
		symbolMap.put("\ud83c\udd3f", "[P]");
		symbolMap.put("\ud83c\udd46", "[W]");
		symbolMap.put("🅋", "[MV]");
		symbolMap.put("🈐", "[手]");
		symbolMap.put("🈑", "[字]");
		symbolMap.put("🈒", "[双]");
		symbolMap.put("🈓", "[デ]");
		symbolMap.put("🅂", "[S]");
		symbolMap.put("🈔", "[二]");
		symbolMap.put("🈕", "[多]");
		symbolMap.put("🈖", "[解]");
		symbolMap.put("🅍", "[SS]");
		symbolMap.put("\ud83c\udd31", "[B]");
		symbolMap.put("\ud83c\udd3d", "[N]");
		symbolMap.put("🈗", "[天]");
		symbolMap.put("🈘", "[交]");
		symbolMap.put("🈙", "[映]");
		symbolMap.put("🈚", "[無]");
		symbolMap.put("🈛", "[料]");
		symbolMap.put("⚿", "[鍵]");
		symbolMap.put("🈜", "[前]");
		symbolMap.put("🈝", "[後]");
		symbolMap.put("🈞", "[再]");
		symbolMap.put("🈟", "[新]");
		symbolMap.put("🈠", "[初]");
		symbolMap.put("🈡", "[終]");
		symbolMap.put("🈢", "[生]");
		symbolMap.put("🈣", "[販]");
		symbolMap.put("🈤", "[声]");
		symbolMap.put("🈥", "[吹]");
		symbolMap.put("🅎", "[PPV]");
		symbolMap.put("🆞", "[4K]");
		symbolMap.put("🆟", "[8K]");
		symbolMap.put("🆧", "[HDR]");
		symbolMap.put("🆢", "[22.2]");
		symbolMap.put("🆠", "[5.1]");
		// The last two entries use parentheses instead of square brackets.
		symbolMap.put("㊙", "(秘)");
		symbolMap.put("🈀", "(他)");
	}
}
