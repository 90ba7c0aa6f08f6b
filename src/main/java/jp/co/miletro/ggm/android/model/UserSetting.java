/*
 * A mutable bag of user preferences with one getter and one setter per field.
 * UserSettingBuilder.build fills it from explicit values or stored preferences. That builder
 * decodes three notification bitmasks into the receive, sound and vibration flags here, stores
 * SiType values as raw ints and fixes age, gender and autoSoundcatch. Nothing in this class
 * validates values or ties fields together, so any consistency between them depends on the caller.
 */
package jp.co.miletro.ggm.android.model;

import jp.co.miletro.ggm.android.collection.StationIDList;

public class UserSetting {

    private String userName;

    /**
     * The builder defaults this to the stored visible stations for the basic list that matches
     * whether the CS SiType is premium.
     */
    private StationIDList broadcasterList;

    /**
     * The builder defaults this to the stored custom station list.
     */
    private StationIDList customBroadcasterList;

    /**
     * Together with reminderSound and reminderVibration, this comes from bits 0, 1 and 2 of the
     * builder's receiveReminder int. A value of 5 gives enabled, no sound, vibration on.
     */
    private boolean receiveReminder;

    private boolean reminderSound;

    private boolean reminderVibration;

    /**
     * This holds the number taken from the stored favorite reminder minutes; nothing here checks
     * its range.
     */
    private int reminderNotificationTime;

    /**
     * Together with todayListSound and todayListVibration, this is decoded from bits 0 to 2 of the
     * builder's receiveTodayList int.
     */
    private boolean receiveTodayList;

    private boolean todayListSound;

    private boolean todayListVibration;

    /**
     * This is copied unchanged from the stored today delivery time.
     */
    private int todayListDeliveryTime;

    /**
     * Together with infoSound and infoVibration, this is decoded from bits 0 to 2 of the builder's
     * receiveInfo int.
     */
    private boolean receiveInfo;

    private boolean infoSound;

    private boolean infoVibration;

    private boolean showDetail;

    private boolean showImage;

    /**
     * The builder always sets this to false.
     */
    private boolean autoSoundcatch;

    /**
     * This holds SiType.getValue(), not the enum, so callers must convert back themselves.
     */
    private int csSiType;

    /**
     * The builder fills this through SearchUtil.getAreaCode applied to the stored area code.
     */
    private int areaCode;

    /**
     * build does not set this, so it keeps Java's default false unless setRecievePush is called.
     */
    private boolean recievePush;

    /**
     * The builder always writes 0 here and to gender.
     */
    private int age;

    private int gender;

    /**
     * This and firstViewGgmGroupId come from the startup EpgGenreCore's SiType value and CS genre
     * id.
     */
    private int firstViewSiType;

    private int firstViewGgmGroupId;

    /**
     * This is kept as an int, copied from UserPrefs.getBirthday by the builder.
     */
    private int birthday;

    public int getAge() {
        return age;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public int getBirthday() {
        return birthday;
    }

    /**
     * This returns the held list reference, so changes the caller makes to it affect this setting.
     */
    public StationIDList getBroadcasterList() {
        return broadcasterList;
    }

    public int getCsSiType() {
        return csSiType;
    }

    public StationIDList getCustomBroadcasterList() {
        return customBroadcasterList;
    }

    public int getFirstViewGgmGroupId() {
        return firstViewGgmGroupId;
    }

    public int getFirstViewSiType() {
        return firstViewSiType;
    }

    public int getGender() {
        return gender;
    }

    public int getReminderNotificationTime() {
        return reminderNotificationTime;
    }

    public int getTodayListDeliveryTime() {
        return todayListDeliveryTime;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAutoSoundcatch() {
        return autoSoundcatch;
    }

    public boolean isInfoSound() {
        return infoSound;
    }

    public boolean isInfoVibration() {
        return infoVibration;
    }

    public boolean isReceiveInfo() {
        return receiveInfo;
    }

    public boolean isReceiveReminder() {
        return receiveReminder;
    }

    public boolean isReceiveTodayList() {
        return receiveTodayList;
    }

    public boolean isRecievePush() {
        return recievePush;
    }

    public boolean isReminderSound() {
        return reminderSound;
    }

    public boolean isReminderVibration() {
        return reminderVibration;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public boolean isTodayListSound() {
        return todayListSound;
    }

    public boolean isTodayListVibration() {
        return todayListVibration;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public void setAutoSoundcatch(boolean autoSoundcatch) {
        this.autoSoundcatch = autoSoundcatch;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    /**
     * The list is stored as given, and the same instance may also be held by the builder.
     */
    public void setBroadcasterList(StationIDList broadcasterList) {
        this.broadcasterList = broadcasterList;
    }

    public void setCsSiType(int csSiType) {
        this.csSiType = csSiType;
    }

    public void setCustomBroadcasterList(StationIDList customBroadcasterList) {
        this.customBroadcasterList = customBroadcasterList;
    }

    public void setFirstViewGgmGroupId(int firstViewGgmGroupId) {
        this.firstViewGgmGroupId = firstViewGgmGroupId;
    }

    public void setFirstViewSiType(int firstViewSiType) {
        this.firstViewSiType = firstViewSiType;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setInfoSound(boolean infoSound) {
        this.infoSound = infoSound;
    }

    public void setInfoVibration(boolean infoVibration) {
        this.infoVibration = infoVibration;
    }

    public void setReceiveInfo(boolean receiveInfo) {
        this.receiveInfo = receiveInfo;
    }

    public void setReceiveReminder(boolean receiveReminder) {
        this.receiveReminder = receiveReminder;
    }

    public void setReceiveTodayList(boolean receiveTodayList) {
        this.receiveTodayList = receiveTodayList;
    }

    public void setRecievePush(boolean recievePush) {
        this.recievePush = recievePush;
    }

    public void setReminderNotificationTime(int reminderNotificationTime) {
        this.reminderNotificationTime = reminderNotificationTime;
    }

    public void setReminderSound(boolean reminderSound) {
        this.reminderSound = reminderSound;
    }

    public void setReminderVibration(boolean reminderVibration) {
        this.reminderVibration = reminderVibration;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setTodayListDeliveryTime(int todayListDeliveryTime) {
        this.todayListDeliveryTime = todayListDeliveryTime;
    }

    public void setTodayListSound(boolean todayListSound) {
        this.todayListSound = todayListSound;
    }

    public void setTodayListVibration(boolean todayListVibration) {
        this.todayListVibration = todayListVibration;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
