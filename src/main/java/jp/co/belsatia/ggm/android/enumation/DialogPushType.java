/*
 * Dialog push kinds with integer codes; getActType maps a code back to its kind, so 1 gives TODAY
 * while 99 or any unmatched code gives LAUNCH.
 */
package jp.co.belsatia.ggm.android.enumation;

public enum DialogPushType {
	TODAY(1),
	LAUNCH(99),
	;
	
	private int mValue;
	
	private DialogPushType(int value) {
		mValue = value;
	}
	
	public int getValue() {
		return mValue;
	}
	
	public static DialogPushType getActType(int value) {
		DialogPushType[] types = DialogPushType.values();
		for (DialogPushType type : types) {
			if (type.getValue() == value) {
				return type;
			}
		}
		return LAUNCH;
	}
}
