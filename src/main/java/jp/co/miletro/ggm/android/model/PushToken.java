package jp.co.miletro.ggm.android.model;

/**
 * Holds the push registration id. The field is public, so the accessors are not the only way to
 * reach it.
 */
public class PushToken {
	/**
	 * registration_id
	 */
	public String registrationId;

	/**
	 * registration_id を取得します。
	 * 
	 * @return registration_id
	 */
	public String getRegistrationId() {
		return registrationId;
	}

	/**
	 * registration_id を設定します。
	 * 
	 * @param registrationId
	 *            registration_id
	 */
	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}
}
