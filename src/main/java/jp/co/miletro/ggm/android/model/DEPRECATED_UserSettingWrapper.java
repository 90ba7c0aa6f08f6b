/*
 * Wraps one DEPRECATED_UserSetting, which the public constructor sets and getUserSetting returns;
 * the private constructor leaves it null.
 */
package jp.co.miletro.ggm.android.model;

public class DEPRECATED_UserSettingWrapper {
	
	private DEPRECATED_UserSetting settings;

	private DEPRECATED_UserSettingWrapper() {
	}
	
	public DEPRECATED_UserSetting getUserSetting() {
		return settings;
	}

    public DEPRECATED_UserSettingWrapper( DEPRECATED_UserSetting settings ) {
        this.settings = settings;
    }
}
