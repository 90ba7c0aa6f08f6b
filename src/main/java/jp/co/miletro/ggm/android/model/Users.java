/*
 * Holds a user's profile and app settings as a plain mutable bean. It covers user, terminal and
 * carrier identifiers, an area code with its data version, and two station ID lists. It also holds
 * display flags and notification preferences, grouped into today's-list, reminder and info
 * switches, each with sound and vibration options. Each field has a getter and a setter that read
 * or write it directly, with no validation, copying or side effects. Fields never set keep Java
 * defaults (null for strings and lists, 0 for ints, false for booleans), so callers must allow for
 * those.
 */
package jp.co.miletro.ggm.android.model;

import jp.co.miletro.ggm.android.collection.StationIDList;

public class Users {
    /**
     * The identifier strings (userId, userName, terminalId) are stored exactly as given, null
     * included.
     */
    private String userId;
    private String userName;
    private String terminalId;
    /**
     * Area code as a plain int. It reads 0 until setAreaCode runs, so an unset code cannot be told
     * apart from a real 0 here.
     */
    private int areaCode;
    /**
     * Version string of the area data, kept as-is and never compared or parsed in this class.
     */
    private String areaVersion;
    /**
     * Held by reference: setBroadcasterList stores the caller's list and getBroadcasterList
     * returns that same object. Edits made through either side therefore show up in this Users.
     */
    private StationIDList broadcasterList;
    /**
     * A second station ID list, handled by reference like broadcasterList. Nothing here keeps the
     * two lists in step.
     */
    private StationIDList customBroadcasterList;
    /**
     * Display switches for images and details. Both stay false until set.
     */
    private boolean showImage;
    private boolean showDetail;
    /**
     * Today's-list notification group: a receive switch plus separate sound and vibration
     * switches. Turning receiving off does not clear sound or vibration here.
     */
    private boolean receiveTodayList;
    private boolean todayListSound;
    private boolean todayListVibration;
    /**
     * Reminder group, laid out like the today's-list group. reminderNotificationTime is an int
     * with no unit or range check in this class.
     */
    private boolean receiveReminder;
    private int reminderNotificationTime;
    private boolean reminderSound;
    private boolean reminderVibration;
    /**
     * Two separate token strings, fcmToken and gcmRegistrationId. Setting one never touches the
     * other.
     */
    private String fcmToken;
    /**
     * firstViewSiType and firstViewGgmGroupId are set independently, so a caller must set both to
     * describe one starting view consistently.
     */
    private int firstViewSiType;
    private int firstViewGgmGroupId;
    private int carrierId;
    private String gcmRegistrationId;
    /**
     * SI type value held as a raw int. Nothing maps it to an enum here.
     */
    private int csSiType;
    private int gender;
    /**
     * Single switch for bundled notifications. It is independent of the three per-group receive
     * switches.
     */
    private boolean pushTogether;
    /**
     * Info-delivery group: a receive switch with its own sound and vibration switches.
     */
    private boolean receiveInfo;
    private boolean infoSound;
    private boolean infoVibration;
    /**
     * Delivery time for today's list as a raw int; any value, negative included, is accepted.
     */
    private int todayListDeliveryTime;
    /**
     * Birthday kept as an int with no format or range check.
     */
    private int birthday;

    /**
     * 地域コード取得
     *
     * @return
     */
    public int getAreaCode() {
        return areaCode;
    }

    /**
     * 地域データバージョン取得
     *
     * @return
     */
    public String getAreaVersion() {
        return areaVersion;
    }

    /**
     * 視聴局IDList取得
     *
     * @return
     */
    public StationIDList getBroadcasterList() {
        return broadcasterList;
    }

    /**
     * カスタム視聴局IDList取得
     *
     * @return
     */
    public StationIDList getCustomBroadcasterList() {
        return customBroadcasterList;
    }

    /**
     * ユーザ詳細: 誕生日
     *
     * @return
     */
    public int getBirthday() {
        return birthday;
    }

    /**
     * fcmトークン取得
     *
     * @return
     */
    public String getFcmToken() {
        return fcmToken;
    }

    /**
     * 初回起動時に表示される局のSITypeを取得
     *
     * @return
     */
    public int getFirstViewSiType() {
        return firstViewSiType;
    }

    /**
     * 初回起動時に表示されるGGMGroupIdを取得
     *
     * @return
     */
    public int getFirstViewGgmGroupId() {
        return firstViewGgmGroupId;
    }

    /**
     * リマインダーの通知時間
     *
     * @return
     */
    public int getReminderNotificationTime() {
        return reminderNotificationTime;
    }

    /**
     * ユーザ詳細: 性別
     *
     * @return
     */
    public int getGender() {
        return gender;
    }

    /**
     * ユーザ詳細: ユーザ名
     *
     * @return
     */
    public String getUserName() {
        return userName;
    }

    /**
     * ユーザーIDを取得
     *
     * @return
     */
    public String getUserId() {
        return userId;
    }

    /**
     * ターミナルIDを取得
     *
     * @return
     */
    public String getTerminalId() {
        return terminalId;
    }

    /**
     * Gcmトークンを取得
     *
     * @return
     */
    public String getGcmRegistrationId() {
        return gcmRegistrationId;
    }

    /**
     * 画像表示
     *
     * @return
     */
    public boolean isShowImage() {
        return showImage;
    }

    /**
     * 詳細表示
     *
     * @return
     */
    public boolean isShowDetail() {
        return showDetail;
    }

    /**
     * 今日の一覧表示の受信・非受信
     *
     * @return
     */
    public boolean isReceiveTodayList() {
        return receiveTodayList;
    }

    /**
     * リマインダーの受信・非受信
     *
     * @return
     */
    public boolean isReceiveReminder() {
        return receiveReminder;
    }

    /**
     * リマインダーの音
     *
     * @return
     */
    public boolean isReminderSound() {
        return reminderSound;
    }

    /**
     * Returns the raw SI type int last passed to setCsSiType, or 0 if it was never set.
     */
    public int getCsSiType() {
        return csSiType;
    }

    /**
     * 情報配信通知の音
     *
     * @return
     */
    public boolean isInfoSound() {
        return infoSound;
    }

    /**
     * 今日の一覧お知らせの音
     *
     * @return
     */
    public boolean isTodayListSound() {
        return todayListSound;
    }

    /**
     * Vibration flags for the three notification groups are kept apart, so each group's vibration
     * must be read by its own getter.
     */
    public boolean isTodayListVibration() {
        return todayListVibration;
    }

    public boolean isInfoVibration() {
        return infoVibration;
    }

    public boolean isReminderVibration() {
        return reminderVibration;
    }

    /**
     * 今日の一覧お知らせ時間
     *
     * @return
     */
    public int getTodayListDeliveryTime() {
        return todayListDeliveryTime;
    }

    /**
     * 通知まとめ
     *
     * @return
     */
    public boolean isPushTogether() {
        return pushTogether;
    }

    /**
     * 情報受信
     *
     * @return
     */
    public boolean isReceiveInfo() {
        return receiveInfo;
    }

    /**
     * キャリアID
     *
     * @return
     */
    public int getCarrierId() {
        return carrierId;
    }

    /**
     * 地域コード設定<br>
     *
     * @param areaCode ユーザの地域コード
     */
    public void setAreaCode(final int areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * 地域データバージョン設定
     *
     * @param areaVersion
     */
    public void setAreaVersion(final String areaVersion) {
        this.areaVersion = areaVersion;
    }

    /**
     * 視聴局IDList 設定
     *
     * @param broadcasterList 設定値
     */
    public void setBroadcasterList(final StationIDList broadcasterList) {
        // Stores the caller's list itself. A null argument makes getBroadcasterList return null
        // afterwards.
        this.broadcasterList = broadcasterList;
    }

    /**
     * カスタム視聴局IDList設定
     *
     * @param customBroadcasterList
     */
    public void setCustomBroadcasterList(StationIDList customBroadcasterList) {
        this.customBroadcasterList = customBroadcasterList;
    }

    /**
     * ユーザ詳細: 誕生日
     *
     * @param birthday
     */
    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    /**
     * fcmトークン設定<br>
     *
     * @param token
     */
    public void setFcmToken(final String token) {
        this.fcmToken = token;
    }

    /**
     * 初回起動時に表示される局のSITypeを設定<br>
     *
     * @param index
     */
    public void setFirstViewSiType(final int index) {
        // The parameter named index is stored as the first-view SI type, unchanged.
        this.firstViewSiType = index;
    }

    /**
     * 初回起動時に表示されるGGMGroupIdを設定<br>
     *
     * @param index
     */
    public void setFirstViewGgmGroupId(final int index) {
        this.firstViewGgmGroupId = index;
    }

    /**
     * リマインダーの通知時間<br>
     *
     * @param time
     */
    public void setReminderNotificationTime(final int time) {
        this.reminderNotificationTime = time;
    }

    /**
     * ユーザ詳細: 性別
     *
     * @param gender
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * ユーザー名を設定<br>
     *
     * @param userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * ユーザーId設定
     *
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * ターミナルID設定
     *
     * @param terminalId
     */
    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * Gcmトークン設定
     *
     * @param gcmRegistrationId
     */
    public void setGcmRegistrationId(String gcmRegistrationId) {
        this.gcmRegistrationId = gcmRegistrationId;
    }

    /**
     * 画像表示
     *
     * @param showImage
     */
    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    /**
     * 詳細表示
     *
     * @param showDetail
     */
    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    /**
     * 今日の一覧表示の受信・非受信
     *
     * @param receiveTodayList
     */
    public void setReceiveTodayList(boolean receiveTodayList) {
        this.receiveTodayList = receiveTodayList;
    }

    /**
     * リマインダーの受信・非受信
     *
     * @param autoSearch
     */
    public void setReceiveReminder(boolean autoSearch) {
        // The parameter autoSearch is the value stored as receiveReminder and later returned by
        // isReceiveReminder.
        this.receiveReminder = autoSearch;
    }

    /**
     * リマインダーの音設定
     *
     * @param sound
     */
    public void setReminderSound(boolean sound) {
        this.reminderSound = sound;
    }

    /**
     * The parameter named index is stored as csSiType, unchanged.
     */
    public void setCsSiType(int index) {
        this.csSiType = index;
    }

    /**
     * 情報配信通知の音
     *
     * @param sound
     */
    public void setInfoSound(boolean sound) {
        this.infoSound = sound;
    }

    /**
     * 今日の一覧お知らせの音設定
     *
     * @param todayListSound
     */
    public void setTodayListSound(boolean todayListSound) {
        this.todayListSound = todayListSound;
    }

    /**
     * Only the today's-list vibration flag changes; the reminder and info vibration flags are
     * untouched.
     */
    public void setTodayListVibration(boolean b) {
        this.todayListVibration = b;
    }

    public void setInfoVibration(boolean b) {
        this.infoVibration = b;
    }

    public void setReminderVibration(boolean b) {
        this.reminderVibration = b;
    }

    /**
     * 今日の一覧お知らせ設定時間
     *
     * @param time
     */
    public void setTodayListDeliveryTime(int time) {
        this.todayListDeliveryTime = time;
    }

    /**
     * 通知まとめ
     *
     * @param b
     */
    public void setPushTogether(boolean b) {
        this.pushTogether = b;
    }

    /**
     * 情報受信
     *
     * @param b
     */
    public void setReceiveInfo(boolean b) {
        this.receiveInfo = b;
    }

    /**
     * キャリアID設定
     *
     * @param carrierId
     */
    public void setCarrierId(int carrierId) {
        this.carrierId = carrierId;
    }
}
