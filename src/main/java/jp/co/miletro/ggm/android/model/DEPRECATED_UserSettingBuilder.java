/*
 * Builds a DEPRECATED_UserSetting. Each setter records an override, and build fills every field
 * still null from EpgPreferences, UserPrefs, SearchUtil or UserSettingAgent. It then unpacks the
 * three notification flag words bit by bit into the setting's booleans. build writes those
 * fallbacks back into the builder's fields, so calling build again on the same builder reuses them
 * instead of reading preferences again. Age and gender are always set to 0 and auto sound catch to
 * false.
 */
package jp.co.miletro.ggm.android.model;

import android.content.Context;

import app.search.util.SearchUtil;

import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.collection.StationIDList;
import jp.co.miletro.ggm.android.enums.SiType;

import app.preferences.UserPrefs;
import app.preferences.EpgPreferences;

public class DEPRECATED_UserSettingBuilder {

	/**
	 * Wrapper types let null mean not set, so build falls back to the stored value.
	 */
	private Integer mAreaCode;
	private StationIDList mMyStationIDList;
	private Integer favoriteReminder;
	private Integer favoriteReminderTime;
    private Integer todayFavoriteReminder;

    /**
     * Flag words: bit 0 means receive, bit 1 sound, bit 2 vibration.
     */
    private Integer mTodayListFlags;
    private Integer mTodayListDeliveryTime;
    private Integer mInfoFlags;

    // 自分だけのチャンネル.
    private StationIDList mCustomStationIDList;

    private SiType mCsSiType;
    private EpgGenreCore mStartupEpgGenreCore;

    private Boolean mShowSynopsis;
    private Boolean mShowImage;
    private Integer mBirthday;
    
    /**
     * Instances come only from newBuilder.
     */
    private DEPRECATED_UserSettingBuilder() { /* do nothing */}

    public static DEPRECATED_UserSettingBuilder newBuilder() {
        return new DEPRECATED_UserSettingBuilder();
    }
    
    
    /**
     * Any value still null after its fallback would throw NullPointerException when unboxed below,
     * and mCsSiType and mStartupEpgGenreCore are dereferenced below.
     */
    public DEPRECATED_UserSetting build(Context context) {
    	// 未設定値は前回値を使用
    	//エリアコード
        if (mAreaCode == null) {
        	mAreaCode = EpgPreferences.getAreaCode(context);
            // Runs after the stored code is read because that code is its input; its result
            // replaces it.
            mAreaCode = SearchUtil.getAreaCode(context, mAreaCode);
        }
        
    	
        if (mMyStationIDList == null) {
        	// The base station list depends on whether UserSettingAgent reports the CS SI type as
        	// premium.
        	mMyStationIDList = EpgPreferences.getVisibleStations(context, SiType.getBasicList(UserSettingAgent.getInstance().isCsSiTypePremium()));
        }
        
    	//お気に入り番組の通知設定
        if (favoriteReminder == null) {
        	favoriteReminder = EpgPreferences.getReminderNotification(context);
        }
        
    	//今日の番組表
        if (mTodayListFlags == null) {
        	mTodayListFlags = EpgPreferences.getTodayNotification(context);
        }

    	//今日の番組表配信時刻
        if (mTodayListDeliveryTime == null) {
        	mTodayListDeliveryTime = EpgPreferences.getTodayDeliveryTime(context);
        }

    	//お知らせ
        if (mInfoFlags == null) {
            mInfoFlags = EpgPreferences.getInfoNotification(context);
        }
        
    	// 自分だけのチャンネル.
        if (mCustomStationIDList == null) {
            mCustomStationIDList = EpgPreferences.getCustomLatteIds(context);
        }
        
    	//CSのSITYPE
        if (mCsSiType == null) {
            mCsSiType = UserSettingAgent.getInstance().getCsSiType();
        }
        
    	//トップページで開くCSジャンルのチャンネル
        if (mStartupEpgGenreCore == null) {
            mStartupEpgGenreCore = UserSettingAgent.getInstance().getStartupEpgGenreCore();
        }
        
    	//あらすじ表示 true=する false=しない
        if (mShowSynopsis == null) {
            mShowSynopsis = EpgPreferences.isDetailVisible(context);
        }

        // 番組画像.
        if (mShowImage == null) {
            mShowImage = EpgPreferences.isImageVisible(context);
        }

        // 誕生日.
        if (mBirthday == null) {
            mBirthday = UserPrefs.getBirthday( context );
        }

    	// お気に入り番組の通知時間.
        if (favoriteReminderTime == null) {
            favoriteReminderTime = EpgPreferences.getFavoriteReminderMinutes(context);
        }

        // 今日の番組表の、お気に入り番組設定.
        if ( todayFavoriteReminder == null ) {
            todayFavoriteReminder = EpgPreferences.getFavoriteReminderSummary(context);
        }

        // 保持している情報からデータを再構築.
    	DEPRECATED_UserSetting settings = new DEPRECATED_UserSetting();
    	settings.setAge(0);
    	settings.setGender(0);
    	settings.setArea(mAreaCode);
    	settings.setMyStationIDList(mMyStationIDList);
    	// Each bit is masked down to 0 or 1 before comparing with 1. Example: 5 (binary 101) gives
    	// receive true, sound false and vibration true.
    	settings.setReceiveReminder((favoriteReminder & 0x0001) == 1);
    	settings.setReminderSound(((favoriteReminder >> 1) & 0x0001) == 1);
    	settings.setReminderVibration(((favoriteReminder >> 2) & 0x0001) == 1);
    	settings.setReminderNotificationTime(favoriteReminderTime);
    	settings.setReceiveTodayList((mTodayListFlags & 0x0001) == 1);
    	settings.setTodayListSound(((mTodayListFlags >> 1) & 0x0001) == 1);
    	settings.setTodayListVibration(((mTodayListFlags >> 2) & 0x0001) == 1);
    	settings.setTodayListDeliveryTime(mTodayListDeliveryTime);
    	settings.setReceiveInfo((mInfoFlags & 0x0001) == 1);
    	settings.setInfoSound(((mInfoFlags >> 1) & 0x0001) == 1);
    	settings.setInfoVibration(((mInfoFlags >> 2) & 0x0001) == 1);
    	settings.setAutoSoundCatch(false);

    	settings.setCustomStationIDList(mCustomStationIDList);
    	settings.setCsSiType(mCsSiType.getValue());
    	// getCsGenreId returns a boxed Integer, which is unboxed here.
    	settings.setStartupSiType(mStartupEpgGenreCore.getSiType().getValue());
    	settings.setStartupCsGenreId(mStartupEpgGenreCore.getCsGenreId());

    	settings.setShowSynopsis(mShowSynopsis);
        settings.setShowImage(mShowImage);

        settings.setBirthday(mBirthday);
        settings.setFavoriteReminderSummary(todayFavoriteReminder);

    	return settings;
    }

    public DEPRECATED_UserSettingBuilder setAreaCode(int areaCode) {
        mAreaCode = areaCode;
        return this;
    }

    public DEPRECATED_UserSettingBuilder setBirthday( int birthday ) {
        mBirthday = birthday;
        return this;
    }

    public DEPRECATED_UserSettingBuilder setCsSiType(SiType csSiType) {
		mCsSiType = csSiType;
		return this;
	}
    
    public DEPRECATED_UserSettingBuilder setCustomStationIDList(StationIDList stationIDList){
    	mCustomStationIDList = stationIDList;
    	return this;
    }

    /**
     * The Integer and Boolean setters accept null, which restores the fallback; setAreaCode,
     * setBirthday and setFavoriteReminderTime take int and cannot.
     */
    public DEPRECATED_UserSettingBuilder setFavoriteReminder(Integer favoriteReminder) {
		this.favoriteReminder = favoriteReminder;
		return this;
	}

    public DEPRECATED_UserSettingBuilder setFavoriteReminderTime( int favoriteReminderTime) {
		this.favoriteReminderTime = favoriteReminderTime;
		return this;
	}

    public DEPRECATED_UserSettingBuilder setInfoFlags(Integer info) {
    	this.mInfoFlags = info;
		return this;
	}

    public DEPRECATED_UserSettingBuilder setMyStationIDList(StationIDList myStationIDList) {
		mMyStationIDList = myStationIDList;
		return this;
	}

    public DEPRECATED_UserSettingBuilder setShowImage( Boolean showImage) {
        mShowImage = showImage;
        return this;
    }

    public DEPRECATED_UserSettingBuilder setShowSynopsis(Boolean showSynopsis) {
        mShowSynopsis = showSynopsis;
        return this;
    }

    public DEPRECATED_UserSettingBuilder setStartupEpgGenreCore(EpgGenreCore genre) {
		mStartupEpgGenreCore = genre;
		return this;
	}

    public DEPRECATED_UserSettingBuilder setTodayFavoriteReminder( Integer todayFavoriteReminder) {
        this.todayFavoriteReminder = todayFavoriteReminder;
        return this;
    }

    public DEPRECATED_UserSettingBuilder setTodayListDeliveryTime(Integer todayListDeliveryTime) {
		this.mTodayListDeliveryTime = todayListDeliveryTime;
		return this;
	}

    public DEPRECATED_UserSettingBuilder setTodayListFlags(Integer todayListFlags) {
		this.mTodayListFlags = todayListFlags;
		return this;
	}

}
