/*
 * Assembles a UserSetting from values a caller sets explicitly, falling back to stored preferences
 * and the UserSettingAgent singleton for anything left null. Callers chain newBuilder(), any
 * setters, then build(context). Each setter returns the same builder and takes null to mean use
 * the stored value. build first fills the builder's own null fields. It then copies them into a
 * new UserSetting, unpacking the three notification ints into enabled, sound and vibration flags
 * and splitting the startup genre into its SiType value and CS genre id.
 */
package jp.co.miletro.ggm.android.model;

import android.content.Context;

import app.preferences.EpgPreferences;
import app.preferences.UserPrefs;
import app.push.util.PushHelper;
import app.search.util.SearchUtil;

import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.collection.StationIDList;
import jp.co.miletro.ggm.android.enums.SiType;


public class UserSettingBuilder {

    /**
     * The fields are boxed or object types so that null can mean not set. build replaces each null
     * with a stored default.
     */
    private Integer areaCode;

    private Integer birthday;

    private StationIDList broadcasterList;

    private String userName;

    private StationIDList customBroadcasterList;

    /**
     * This is a bitmask, not a boolean: bit 0 enables, bit 1 turns on sound, bit 2 turns on
     * vibration. receiveTodayList and receiveInfo use the same layout.
     */
    private Integer receiveReminder;

    private Integer reminderNotificationTime;

    private Integer receiveTodayList;

    private Integer todayListDeliveryTime;

    private Integer receiveInfo;

    private SiType csSiType;

    /**
     * This supplies both firstViewSiType and firstViewGgmGroupId in the result.
     */
    private EpgGenreCore startupEpgGenreCore;

    private Boolean showDetail;

    private Boolean showImage;

    /**
     * Instances come only from newBuilder().
     */
    private UserSettingBuilder() {
    }

    public static UserSettingBuilder newBuilder() {
        return new UserSettingBuilder();
    }

    /**
     * Defaults are written back into the builder's fields. A second build on the same builder
     * therefore reuses the first call's looked-up values instead of reading storage again.
     */
    public UserSetting build(Context context) {
        if (areaCode == null) {
            areaCode = SearchUtil.getAreaCode(context, EpgPreferences.getAreaCode(context));
        }

        if (birthday == null) {
            birthday = UserPrefs.getBirthday(context);
        }

        // The default list depends on whether the CS SiType is premium: the one set here, else the
        // stored one.
        if (broadcasterList == null) {
            // csSiType may still be null here, because its own default is filled further down. The
            // ternary therefore asks UserSettingAgent directly in that case.
            broadcasterList = EpgPreferences.getVisibleStations(context,
                    SiType.getBasicList(csSiType != null ? csSiType == SiType.CSP : UserSettingAgent.getInstance().isCsSiTypePremium()));
        }

        if (userName == null) {
            userName = PushHelper.getUserName(context);
        }

        if (customBroadcasterList == null) {
            customBroadcasterList = EpgPreferences.getCustomLatteIds(context);
        }

        if (receiveReminder == null) {
            receiveReminder = EpgPreferences.getReminderNotification(context);
        }

        if (reminderNotificationTime == null) {
            reminderNotificationTime = EpgPreferences.getFavoriteReminderMinutes(context);
        }

        if (receiveTodayList == null) {
            receiveTodayList = EpgPreferences.getTodayNotification(context);
        }

        if (todayListDeliveryTime == null) {
            todayListDeliveryTime = EpgPreferences.getTodayDeliveryTime(context);
        }

        if (receiveInfo == null) {
            receiveInfo = EpgPreferences.getInfoNotification(context);
        }

        if (csSiType == null) {
            csSiType = UserSettingAgent.getInstance().getCsSiType();
        }

        if (startupEpgGenreCore == null) {
            startupEpgGenreCore = UserSettingAgent.getInstance().getStartupEpgGenreCore();
        }

        if (showDetail == null) {
            showDetail = EpgPreferences.isDetailVisible(context);
        }

        if (showImage == null) {
            showImage = EpgPreferences.isImageVisible(context);
        }

        UserSetting setting = new UserSetting();

        // Age and gender are not collected by this builder and are always sent as 0.
        setting.setAge(0);
        setting.setGender(0);
        setting.setAreaCode(areaCode);
        setting.setBroadcasterList(broadcasterList);
        // If no name was found, the setter is skipped and the result keeps a null userName.
        if (userName != null) {
            setting.setUserName(userName);
        }
        setting.setCustomBroadcasterList(customBroadcasterList);
        // Bit 0: enabled, bit 1: sound, bit 2: vibration
        setting.setReceiveReminder((receiveReminder & 0x01) == 0x01);
        // Each flag shifts the mask and tests its lowest bit. For receiveReminder = 6 (binary
        // 110), enabled is false, sound is true (6>>1 = 3, and 3&1 = 1) and vibration is true
        // (6>>2 = 1).
        setting.setReminderSound((receiveReminder >> 1 & 0x01) == 0x01);
        setting.setReminderVibration((receiveReminder >> 2 & 0x01) == 0x01);
        setting.setReminderNotificationTime(reminderNotificationTime);
        // This uses the same three-bit decoding as the reminder mask. For example, 3 gives enabled
        // and sound without vibration.
        setting.setReceiveTodayList((receiveTodayList & 0x01) == 0x01);
        setting.setTodayListSound((receiveTodayList >> 1 & 0x01) == 0x01);
        setting.setTodayListVibration((receiveTodayList >> 2 & 0x01) == 0x01);
        setting.setTodayListDeliveryTime(todayListDeliveryTime);
        // The info mask uses the same layout as the other two.
        setting.setReceiveInfo((receiveInfo & 0x01) == 0x01);
        setting.setInfoSound((receiveInfo >> 1 & 0x01) == 0x01);
        setting.setInfoVibration((receiveInfo >> 2 & 0x01) == 0x01);
        setting.setAutoSoundcatch(false);
        setting.setCustomBroadcasterList(customBroadcasterList);
        // The enum is flattened to its int value for storage in UserSetting.
        setting.setCsSiType(csSiType.getValue());
        // startupEpgGenreCore is never null at this point, because the default above fills it when
        // unset.
        setting.setFirstViewSiType(startupEpgGenreCore.getSiType().getValue());
        setting.setFirstViewGgmGroupId(startupEpgGenreCore.getCsGenreId());
        setting.setShowDetail(showDetail);
        setting.setShowImage(showImage);
        setting.setBirthday(birthday);

        return setting;
    }

    /**
     * Passing null resets a field to its default, to be looked up again at build time.
     */
    public UserSettingBuilder setAreaCode(Integer areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public UserSettingBuilder setBirthday(Integer birthday) {
        this.birthday = birthday;
        return this;
    }

    public UserSettingBuilder setBroadcasterList(StationIDList broadcasterList) {
        this.broadcasterList = broadcasterList;
        return this;
    }

    /**
     * Besides setting the CS type, this decides the default broadcasterList: SiType.CSP selects
     * the premium basic list.
     */
    public UserSettingBuilder setCsSiType(SiType csSiType) {
        this.csSiType = csSiType;
        return this;
    }

    public UserSettingBuilder setCustomBroadcasterList(StationIDList customBroadcasterList) {
        this.customBroadcasterList = customBroadcasterList;
        return this;
    }

    public UserSettingBuilder setReceiveInfo(Integer receiveInfo) {
        this.receiveInfo = receiveInfo;
        return this;
    }

    public UserSettingBuilder setReceiveReminder(Integer receiveReminder) {
        this.receiveReminder = receiveReminder;
        return this;
    }

    public UserSettingBuilder setReceiveTodayList(Integer receiveTodayList) {
        this.receiveTodayList = receiveTodayList;
        return this;
    }

    public UserSettingBuilder setReminderNotificationTime(Integer reminderNotificationTime) {
        this.reminderNotificationTime = reminderNotificationTime;
        return this;
    }

    public UserSettingBuilder setShowDetail(Boolean showDetail) {
        this.showDetail = showDetail;
        return this;
    }

    public UserSettingBuilder setShowImage(Boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    /**
     * The startup genre given here overrides the one UserSettingAgent would supply.
     */
    public UserSettingBuilder setStartupEpgGenreCore(EpgGenreCore startupEpgGenreCore) {
        this.startupEpgGenreCore = startupEpgGenreCore;
        return this;
    }
}
