/*
 * Holds one delivery entry read from a tab-separated line and decides whether it applies to the
 * running device. deserialize splits the line on tabs and fills the fields by fixed column index 0
 * to 18. It splits the carrier, version, device and area columns on commas and expands area ranges
 * such as "3-5". The matching methods isDateOK, containsCarrier, isDeviceOK, isAppVersionOK and
 * isAreaOK then test the current time, carrier, device name, app version and area against those
 * fields. The device and area lists switch from allow-list to deny-list when any entry is negative
 * or starts with "-". The array fields start as null, so deserialize or the setters must run
 * before the matching methods.
 */
package com.dalvavan.gguide.android.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.LinkUtil;

/**
 * PJ配信用データ
 */
public class PjDeliveryData implements Serializable {
	/** キャリアすべて */
	public static final int CARRIER_ALL = 0;
	/** パラメータ項目の番号:配信番号 */
	private final int PARAM_NUM_NUMBER = 0;
	/** パラメータ項目の番号:期間開始 */
	private final int PARAM_NUM_START_DATE = 1;
	/** パラメータ項目の番号:期間終了 */
	private final int PARAM_NUM_END_DATE = 2;
	/** パラメータ項目の番号:キャリア(複数指定可) */
	private final int PARAM_NUM_CARRIER = 3;
	/** パラメータ項目の番号:対象アプリバージョン(複数指定可) */
	private final int PARAM_NUM_TARGET_VERSION = 4;
	/** パラメータ項目の番号:対象端末(複数指定可) */
	private final int PARAM_NUM_DEVICE = 5;
	/** パラメータ項目の番号:性別 */
	private final int PARAM_NUM_SEX = 6;
	/** パラメータ項目の番号:エリア(複数指定可) */
	private final int PARAM_NUM_AREA = 7;
	/** パラメータ項目の番号:WEBView URL */
	private final int PARAM_NUM_WEBVIEW_URL = 8;
	/** パラメータ項目の番号:ボタン1の名称 */
	private final int PARAM_NUM_BTN_1_NAME = 9;
	/** パラメータ項目の番号:ボタン1のアクション */
	private final int PARAM_NUM_BTN_1_ACTION = 10;
	/** パラメータ項目の番号:ボタン2の名称 */
	private final int PARAM_NUM_BTN_2_NAME = 11;
	/** パラメータ項目の番号:ボタン2のアクション */
	private final int PARAM_NUM_BTN_2_ACTION = 12;
	/** パラメータ項目の番号:ボタン3の名称 */
	private final int PARAM_NUM_BTN_3_NAME = 13;
	/** パラメータ項目の番号:ボタン3のアクション */
	private final int PARAM_NUM_BTN_3_ACTION = 14;
	/** パラメータ項目の番号:ボタン4の名称 */
	private final int PARAM_NUM_BTN_4_NAME = 15;
	/** パラメータ項目の番号:ボタン4のアクション */
	private final int PARAM_NUM_BTN_4_ACTION = 16;
	/** パラメータ項目の番号:リピート表示フラグ */
	private final int PARAM_NUM_REPEAT_FLAG = 17;
	/** パラメータ項目の番号:ビューポイント */
	private final int PARAM_NUM_VIEW_POINT = 18;


	/** リピート表示なし */
	public static final int REPEAT_DISPLAY_NONE = 0;
	/** リピート表示あり */
	public static final int REPEAT_DISPLAY = 1;

	/** 表示場所すべて */
	public static final int VIEW_POSITION_ALL = 0;
	/** EPG */
	public static final int VIEW_POSITION_EPG = 1;
	/** WEB */
	public static final int VIEW_POSITION_WEB = 2;

	/** 文字列が"0-7"の形式かどうかチェックする正規表現 */
	public static final String MATCH_SERIES = "^.+-.+$";

	/** 配信番号 */
	private int id;
	/** 配信開始日時 */
	private long startDate;
	/** 配信終了日時 */
	private long endDate;
	/** 対象キャリア */
	private int[] carrier;
	/** 対象アプリバージョン */
	private String[] targetVersion;
	/** 対象端末 */
	private String[] device;
	/** 対象ユーザの性別 */
	private int sex;
	/** 対象エリア */
	private int[] area;
	/** WEBView URL */
	private String webViewUrl;
	/** ボタン1の名称 */
	private String btn1Name;
	/** ボタン1のアクション */
	private String btn1Action;
	/** ボタン2の名称 */
	private String btn2Name;
	/** ボタン2のアクション */
	private String btn2Action;
	/** ボタン3の名称 */
	private String btn3Name;
	/** ボタン3のアクション */
	private String btn3Action;
	/** ボタン4の名称 */
	private String btn4Name;
	/** ボタン4のアクション */
	private String btn4Action;
	/** リピート表示フラグ */
	private boolean dispRepeat;
	/** ビューポイント */
	private int viewPoint;
	/** 繰り返し実行フラグ */
	private boolean isRepeat;

	/**
	 * コンストラクタ
	 */
	public PjDeliveryData() {
		super();
		// 初期化
		id = 0;
		// Only the scalar and string fields get defaults here. Strings start empty rather than
		// null; carrier, targetVersion, device and area stay null until set.
		startDate = 0;
		endDate = 0;
		sex = 0;
		webViewUrl = "";
		btn1Name = "";
		btn1Action = "";
		btn2Name = "";
		btn2Action = "";
		btn3Name = "";
		btn3Action = "";
		btn4Name = "";
		btn4Action = "";
		dispRepeat = false;
		viewPoint = 0;
		isRepeat = false;
	}

	/**
	 * 現在の日付・時刻が表示期間内か判定する
	 * @param currentDate 現在の日付・時刻
	 */
	public boolean isDateOK(long currentDate) {
		// 開始時刻と同じか、現在が開始時刻以降
		if (currentDate >= getStartDate()) {
			// 終了時刻と同じか、現在が終了時刻以前
			if (currentDate <= getEndDate()) {
				// Both bounds are inclusive: with start 100 and end 200, currentDate 200 returns
				// true and 201 returns false.
				return true;
			}
		}
		return false;
	}

	/**
	 * キャリアコード一覧に対象のキャリアが含まれるか判定する
	 * @param targetCarrier 対象のキャリアコード
	 */
	public boolean containsCarrier(int targetCarrier) {
		// Needs carrier to be set first, by deserialize or setCarrier. The match is exact, and
		// CARRIER_ALL only matches when 0 is in the list.
		for (final int carrier : getCarrier()) {
			if (carrier == targetCarrier) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 対象端末情報を見て、利用端末は対象かどうかを判定する判定
	 * @param selfDevice 自端末
	 */
	public boolean isDeviceOK(String selfDevice) {
		// A single empty entry is what split(",") returns for an empty device column, and it is
		// treated as targeting every device.
		if ( getDevice().length == 1 && getDevice()[0].equals("") ){
			return true;
		}

		// One "-" entry turns the whole list into a deny-list. For example, {"-A","-B"} rejects A
		// and accepts C. Plain entries in such a list are then ignored; without any "-" entry,
		// only exact names match.
		boolean minusCheck = false;
		// マイナス指定の端末が含まれているか
		for ( String deviceName : getDevice() ){
			if ( isMinusText( deviceName)) {
				minusCheck = true;
			}
		}
		if ( minusCheck ){
			for ( String deviceName : getDevice()){
				if ( deviceName.equals("-" + selfDevice)){
					return false;
				}
			}
			return true;
		}else{
			for ( String deviceName : getDevice()){
				if ( deviceName.equals(selfDevice)){
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * パラメータのバージョンが存在するか調べる
	 * @param selfVersion バージョン
	 */
	public boolean isAppVersionOK(String selfVersion){
		// 空文字の場合はすべて対象
		if ( getTargetVersion().length == 1 && getTargetVersion()[0].equals("")){
			// Uses the same empty-column rule as isDeviceOK; otherwise the version must equal an
			// entry exactly.
			return true;
		}
		for ( String version :getTargetVersion()){
			if ( version.equals(selfVersion)){
				return true;
			}
		}
		return false;
	}

	/**
	 * エリア情報をチェックし、条件を満たすかを返す
	 * @param selfArea 自端末のエリア情報
	 */
	public boolean isAreaOK(int selfArea) {
		//エリア指定がなければtrue
		if ( getArea() == null || getArea().length == 0 ){
			// deserialize produces an empty array when the area column holds no numeric entries,
			// and that means every area.
			return true;
		}
		//マイナスのエリア指定があるか
		boolean minusFlg = false;
		for( int checkArea : getArea()){
			if ( checkArea < 0 ){
				minusFlg = true;
			}
		}

		// Negative values mark exclusions, and only their negations are rejected. For example,
		// {5,-13} rejects 13 but accepts both 5 and 7.
		if ( minusFlg ){
			//除外以外はすべておｋ
			for( int checkArea : getArea()){
				if ( (checkArea*-1) == selfArea ){
					return false;
				}
			}
			return true;
		}else{
			//指定エリアのみｋ
			for( int checkArea : getArea()){
				if ( checkArea == selfArea ){
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * パラメータ文字列からクラスのデータを設定する
	 * @param text パラメータ文字列
	 */
	public void deserialize(String text) throws Throwable {
		// The line must supply every column up to the view point at index 18. split drops trailing
		// empty fields, so a blank last column leaves fewer entries. Any unparsable number throws,
		// which is why Throwable is declared.
		String[] param = text.split("\t");

		// 間のタブ文字に空白が入ってる場合、ミス防止のため trim しておく
		setId(Integer.parseInt(param[PARAM_NUM_NUMBER].trim()));
		setStartDate(Long.parseLong(param[PARAM_NUM_START_DATE].trim()));
		setEndDate(Long.parseLong(param[PARAM_NUM_END_DATE].trim()));

		// Each comma-separated carrier must parse as an integer. A non-numeric entry throws
		// NumberFormatException.
		String[] carrier_paramArray = param[PARAM_NUM_CARRIER].trim().split(",");

		int[] carrier_paramNumArray = new int[carrier_paramArray.length];
		for ( int i = 0 ; i < carrier_paramArray.length ; i++ ){
			carrier_paramNumArray[i] = Integer.parseInt(carrier_paramArray[i]);
		}
		setCarrier(carrier_paramNumArray);
		setTargetVersion(param[PARAM_NUM_TARGET_VERSION].trim().split(","));
		setDevice(param[PARAM_NUM_DEVICE].trim().split(","));
		// A blank sex column is stored as 9999 instead of failing to parse.
		if (param[PARAM_NUM_SEX].trim().equals("")) {
			param[PARAM_NUM_SEX] = "9999";
		}
		setSex(Integer.parseInt(param[PARAM_NUM_SEX].trim()));

		// Worked example: "1,3-5,-7,x" becomes {1,3,4,5,-7}. "3-5" is expanded by getSeriesNum,
		// and "-7" does not match MATCH_SERIES because no character precedes its dash. "x" fails
		// isNumber and is dropped.
		String param_area[] = param[PARAM_NUM_AREA].trim().split(",");
		ArrayList<Integer> parseInt_area = new ArrayList<Integer>();
		for ( String str : param_area ){
			int[] seriesNum = getSeriesNum( str );
			if ( seriesNum != null ) {
				for ( int num : seriesNum ) {
					parseInt_area.add(num);
				}
			} else {
				if ( isNumber(str) ){
					parseInt_area.add(Integer.parseInt(str));
				}
			}
		}
		setArea(convertIntegers(parseInt_area));
		setWebViewUrl(param[PARAM_NUM_WEBVIEW_URL].trim());
		setBtn1Name(param[PARAM_NUM_BTN_1_NAME].trim());
		setBtn1Action(param[PARAM_NUM_BTN_1_ACTION].trim());
		setBtn2Name(param[PARAM_NUM_BTN_2_NAME].trim());
		setBtn2Action(param[PARAM_NUM_BTN_2_ACTION].trim());
		setBtn3Name(param[PARAM_NUM_BTN_3_NAME].trim());
		setBtn3Action(param[PARAM_NUM_BTN_3_ACTION].trim());
		setBtn4Name(param[PARAM_NUM_BTN_4_NAME].trim());
		setBtn4Action(param[PARAM_NUM_BTN_4_ACTION].trim());
		// A blank flag becomes "0", which setDispRepeat turns into false.
		if (param[PARAM_NUM_REPEAT_FLAG].trim().equals("")) {
			param[PARAM_NUM_REPEAT_FLAG] = "0";
		}
		setDispRepeat(Integer.parseInt(param[PARAM_NUM_REPEAT_FLAG].trim()));
		// This column has no blank default, so an empty or missing view point throws.
		setViewPoint(Integer.parseInt(param[PARAM_NUM_VIEW_POINT].trim()));
	}

	public int[] getArea() {
		return area;
	}

	public String getBtn1Action() {
		return btn1Action;
	}

	public String getBtn1Name() {
		return btn1Name;
	}

	public String getBtn2Action() {
		return btn2Action;
	}

	public String getBtn2Name() {
		return btn2Name;
	}

	public String getBtn3Action() {
		return btn3Action;
	}

	public String getBtn3Name() {
		return btn3Name;
	}

	public String getBtn4Action() {
		return btn4Action;
	}

	public String getBtn4Name() {
		return btn4Name;
	}


	public int[] getCarrier() {
		return carrier;
	}

	public String[] getDevice() {
		return device;
	}

	public boolean getDispRepeat(){
		return dispRepeat;
	}

	public long getEndDate() {
		return endDate;
	}

	public int getId() {
		return id;
	}

	public boolean getIsRepeat() {
		return isRepeat;
	}

	/**
	 * 文字列が"0-7"の形式の場合0～7の番号を返す
	 * @param s 範囲指定の文字列
	 * @return int[] 0～7の番号、形式が異なる場合は null
	 */
	public int[] getSeriesNum( String s ) {
		// Worked example: "3-5" gives start 3 and length 5-3+1=3, so the result is {3,4,5}. "5-5"
		// gives {5}, "5-4" gives an empty array, and "5-3" throws NegativeArraySizeException.
		if ( s.matches( MATCH_SERIES ) ) {
			String[] ss = s.split( "-" );
			int startNum = Integer.parseInt(ss[0]);
			int length = Integer.parseInt(ss[1]) - startNum + 1;
			int[] nums = new int[length];
			for ( int i = 0 ; i < length ; i++ ) {
				int num = startNum + i;
				nums[i]=(num);
			}
			return nums;
		} else {
			return null;
		}
	}

	public int getSex(){
		return sex;
	}

	public long getStartDate() {
		return startDate;
	}

	public String[] getTargetVersion() {
		return targetVersion;
	}

	public int getViewPoint(){
		return viewPoint;
	}

	public String getWebViewUrl() {
		String webViewUrl = this.webViewUrl;
		// The stored value is passed through LinkUtil.toHttps on every read, and null is returned
		// as null.
		return webViewUrl != null ? LinkUtil.toHttps( webViewUrl ) : null;
	}

	public boolean isMinusText(String selfDevice) {
		// The empty check comes first, so substring(0,1) is never called on empty text.
		if ( selfDevice.equals("")){
			 return false;
		}
		String minusText = selfDevice.substring(0,1);
		if ( minusText.equals("-")){
			return true;
		}
		return false;
	}

	public boolean isNumber(String checkText){
		// The whole string must be an optional minus sign followed by digits. "12" and "-7" pass,
		// while "1.5", "" and " 3" fail.
		Pattern pattern = Pattern.compile("\\A[-]?[0-9]+\\z"); // 数値フォーマットの文字列
		Matcher m = pattern.matcher(checkText);
		return m.find();
	}

	public void setArea(int[] area) {
		this.area = area;
	}


	public void setBtn1Action(String btn1Action) {
		this.btn1Action = btn1Action;
	}


	public void setBtn1Name(String btn1Name) {
		this.btn1Name = btn1Name;
	}


	public void setBtn2Action(String btn2Action) {
		this.btn2Action = btn2Action;
	}


	public void setBtn2Name(String btn2Name) {
		this.btn2Name = btn2Name;
	}


	public void setBtn3Action(String btn3Action) {
		this.btn3Action = btn3Action;
	}


	public void setBtn3Name(String btn3Name) {
		this.btn3Name = btn3Name;
	}


	public void setBtn4Action(String btn4Action) {
		this.btn4Action = btn4Action;
	}


	public void setBtn4Name(String btn4Name) {
		this.btn4Name = btn4Name;
	}


	public void setCarrier(int[] carrier) {
		this.carrier = carrier;
	}


	public void setDevice(String[] device) {
		this.device = device;
	}


	public void setDispRepeat( int dispRepeat ){
		// Only REPEAT_DISPLAY (1) gives true; 0 and any other value give false.
		this.dispRepeat = dispRepeat == REPEAT_DISPLAY;
	}


	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setIsRepeat(boolean isRepeat) {
		this.isRepeat = isRepeat;
	}


	public void setSex( int sex ){
		this.sex = sex;
	}


	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}


	public void setTargetVersion(String[] targetVersion) {
		this.targetVersion = targetVersion;
	}


	public void setViewPoint( int viewPoint ){
		this.viewPoint = viewPoint;
	}


	public void setWebViewUrl(String webViewUrl) {
		this.webViewUrl = webViewUrl;
	}

	/**
	 * Copies the list in order into a primitive array, and an empty list gives an empty array.
	 */
	public static int[] convertIntegers(ArrayList<Integer> integers) {
		int[] ret = new int[integers.size()];
		for (int i=0; i < ret.length; i++) {
			ret[i] = integers.get( i );
		}
		return ret;
	}

}
