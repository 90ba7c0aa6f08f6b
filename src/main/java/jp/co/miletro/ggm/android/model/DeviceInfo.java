/*
 * Jackson binds the JSON keys "corrected" and "matched" to two nested device-info objects; a
 * missing key leaves its field null.
 */
package jp.co.miletro.ggm.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeviceInfo {
	@JsonProperty("corrected")
	private CorrectedDeviceInfo mCorrectedDeviceInfo;
	
	@JsonProperty("matched")
	private MatchedDeviceInfo mMatchedDeviceInfo;

	public CorrectedDeviceInfo getCorrectedDeviceInfo() {
		return mCorrectedDeviceInfo;
	}

	public MatchedDeviceInfo getMatchedDeviceInfo() {
		return mMatchedDeviceInfo;
	}
	
}
