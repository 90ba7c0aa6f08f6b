/*
 * Plain push kinds with integer codes. getType looks a kind up by code and toPlainPushType by
 * PushType, and both fall back to UNKNOWN. For example, code 5 gives INFO and code 7 gives
 * UNKNOWN.
 */
package jp.co.belsatia.ggm.android.enumation;

import jp.co.miletro.ggm.android.log.PushType;

public enum PlainPushType {
	INFO(5),
	UNKNOWN(99),
	;
	
	private int mValue;
	
	private PlainPushType(int value) {
		mValue = value;
	}
	
	public int getValue() {
		return mValue;
	}
	
	public static PlainPushType getType(int value) {
		PlainPushType[] types = PlainPushType.values();
		for (PlainPushType type : types) {
			if (type.getValue() == value) {
				return type;
			}
		}
		return UNKNOWN;
	}
	
	public static PlainPushType toPlainPushType(PushType type) {
		// Only PushType.INFO maps to INFO; a null type throws a NullPointerException, since
		// switching on a null enum does.
		switch ( type ) {
		case INFO:
			return INFO;
		default:
			return UNKNOWN;
		}
	}
}
