/*
 * A plain holder for profile values, two station-id lists, per-notification
 * receive/sound/vibration flags and display choices. DEPRECATED_UserSettingBuilder.build fills it
 * and callers read it through the accessors. Accessor names do not always follow field names: the
 * MyStationIDList pair maps to broadcaster_list, getStartupSiType to first_view_si_type, the
 * StartupCsGenreId pair to first_view_ggm_group_id, and setShowSynopsis with shouldShowDetail to
 * show_detail. toDebugString writes the fields out one per line.
 */
package jp.co.miletro.ggm.android.model;

import app.util.text.TextHelpers;

import jp.co.miletro.ggm.android.collection.StationIDList;

public class DEPRECATED_UserSetting {

    /**
     * Read only by toDebugString; nothing in this class assigns it.
     */
    private String user_name;
    private int area;
    private int age;
    private int gender;

    /**
     * Written by setMyStationIDList and may be null, a case toDebugString prints as null.
     */
    private StationIDList broadcaster_list;

    /**
     * The builder derives these three booleans from bits 0, 1 and 2 of its favoriteReminder flag
     * word.
     */
    private boolean receive_reminder;
    private boolean reminder_sound;
    private boolean reminder_vibration;
    /**
     * Takes the value of EpgPreferences.getFavoriteReminderMinutes unless the builder was given
     * one.
     */
    private int reminder_notification_time;

    /**
     * Bits 0, 1 and 2 of the builder's today-list flag word.
     */
    private boolean receive_today_list;
    private boolean today_list_sound;
    private boolean today_list_vibration;
    private int today_list_delivery_time;

    /**
     * Bits 0, 1 and 2 of the builder's info flag word.
     */
    private boolean receive_info;
    private boolean info_sound;
    private boolean info_vibration;

    /**
     * The builder always sets this to false.
     */
    private boolean auto_sound_catch;

    // 自分だけのチャンネル.
    private StationIDList custom_broadcaster_list;

    /**
     * Holds SiType.getValue(), an int, not the enum.
     */
    private int cs_si_type;
    private int first_view_si_type;
    /**
     * For a non-CS startup genre this is -1 when the EpgGenreCore came from the one-argument
     * constructor and 0 when it came from the two-argument one.
     */
    private int first_view_ggm_group_id;

    private boolean show_detail;
    private boolean show_image;
    /**
     * Set from UserPrefs.getBirthday by the builder; toDebugString does not print it.
     */
    private int birthday;
    /**
     * Filled from the builder's todayFavoriteReminder.
     */
    private int favorite_reminder_summary;

    public int getAge() {
        return age;
    }

    public int getArea() {
        return area;
    }

    public int getBirthday() {
        return birthday;
    }

    public int getCsSiType() {
        return cs_si_type;
    }

    /**
     * The setter for this field is setCustomStationIDList.
     */
    public StationIDList getCustom_broadcaster_list() {
        return custom_broadcaster_list;
    }

    public int getFavoriteReminderSummary() {
        return favorite_reminder_summary;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Returns broadcaster_list.
     */
    public StationIDList getMyStationIDList() {
        return broadcaster_list;
    }

    public int getReminderNotificationTime() {
        return reminder_notification_time;
    }

    /**
     * Returns first_view_ggm_group_id.
     */
    public int getStartupCsGenreId() {
        return first_view_ggm_group_id;
    }

    public int getStartupSiType() {
        return first_view_si_type;
    }

    public int getTodayListDeliveryTime() {
        return today_list_delivery_time;
    }

    /**
     * Pairs with setAutoSoundCatch.
     */
    public boolean isAuto_sound_catch() {
        return auto_sound_catch;
    }

    public boolean isInfoSound() {
        return info_sound;
    }

    public boolean isInfoVibration() {
        return info_vibration;
    }

    public boolean isReceiveInfo() {
        return receive_info;
    }

    public boolean isReceiveReminder() {
        return receive_reminder;
    }

    public boolean isReceiveTodayList() {
        return receive_today_list;
    }

    public boolean isReminderSound() {
        return reminder_sound;
    }

    public boolean isReminderVibration() {
        return reminder_vibration;
    }

    public boolean isTodayListSound() {
        return today_list_sound;
    }

    public boolean isTodayListVibration() {
        return today_list_vibration;
    }

    public void setAge( int age ) {
        this.age = age;
    }

    public void setArea( int area ) {
        this.area = area;
    }

    public void setAutoSoundCatch( boolean auto_sound_catch ) {
        this.auto_sound_catch = auto_sound_catch;
    }

    public void setBirthday( int birthday ) {
        this.birthday = birthday;
    }

    public void setCsSiType( int csSiType ) {
        this.cs_si_type = csSiType;
    }

    public void setCustomStationIDList( StationIDList customStationIDList ) {
        this.custom_broadcaster_list = customStationIDList;
    }

    public void setFavoriteReminderSummary( int favoriteReminderSummary ) {
        this.favorite_reminder_summary = favoriteReminderSummary;
    }

    public void setGender( int gender ) {
        this.gender = gender;
    }

    public void setInfoSound( boolean info_sound ) {
        this.info_sound = info_sound;
    }

    public void setInfoVibration( boolean info_vibration ) {
        this.info_vibration = info_vibration;
    }

    public void setMyStationIDList( StationIDList stationIDList ) {
        this.broadcaster_list = stationIDList;
    }

    public void setReceiveInfo( boolean receive_info ) {
        this.receive_info = receive_info;
    }

    public void setReceiveReminder( boolean receive_reminder ) {
        this.receive_reminder = receive_reminder;
    }

    public void setReceiveTodayList( boolean receive_today_list ) {
        this.receive_today_list = receive_today_list;
    }

    public void setReminderNotificationTime( int reminder_notification_time ) {
        this.reminder_notification_time = reminder_notification_time;
    }

    public void setReminderSound( boolean reminder_sound ) {
        this.reminder_sound = reminder_sound;
    }

    public void setReminderVibration( boolean reminder_vibration ) {
        this.reminder_vibration = reminder_vibration;
    }

    public void setShowImage( boolean showImage ) {
        this.show_image = showImage;
    }

    /**
     * Writes show_detail, which shouldShowDetail reads.
     */
    public void setShowSynopsis( boolean showDetail ) {
        this.show_detail = showDetail;
    }

    public void setStartupCsGenreId( int startupCsGenreId ) {
        this.first_view_ggm_group_id = startupCsGenreId;
    }

    public void setStartupSiType( int startupSiType ) {
        this.first_view_si_type = startupSiType;
    }

    public void setTodayListDeliveryTime( int today_list_delivery_time ) {
        this.today_list_delivery_time = today_list_delivery_time;
    }

    public void setTodayListSound( boolean today_list_sound ) {
        this.today_list_sound = today_list_sound;
    }

    public void setTodayListVibration( boolean today_list_vibration ) {
        this.today_list_vibration = today_list_vibration;
    }

    public boolean shouldShowDetail() {
        return show_detail;
    }

    public boolean shouldShowImage() {
        return show_image;
    }

    /**
     * Each field becomes "name=value,\n". A list prints its size and then each element with a
     * two-space indent, for example "broadcaster_list.size=2," followed by "
     * broadcaster_list[0]=..." and "  broadcaster_list[1]=...". A null list prints as "=null".
     */
    public String toDebugString() {
        StringBuilder sb = new StringBuilder();
        sb.append( "DEPRECATED_UserSetting: \n" );

        sb.append( TextHelpers.newBuilderString( "user_name=" ).append( user_name ).append( ",\n" ).toString() );
        sb.append( "area=" + area + ",\n" );
        sb.append( "age=" + age + ",\n" );
        sb.append( "gender=" + gender + ",\n" );

        if ( broadcaster_list == null ) {
            sb.append( "broadcaster_list=null,\n" );
        } else {
            sb.append( TextHelpers.newBuilderString( "broadcaster_list.size=" ).append( broadcaster_list.size() ).append( ",\n" ).toString() );

            for ( int i = 0; i < broadcaster_list.size(); i++ ) {
                sb.append( TextHelpers.newBuilderMixed( "  broadcaster_list[", i, "]=" ).append( broadcaster_list.get( i ) ).append( ",\n" ).toString() );
            }
        }

        sb.append( TextHelpers.newBuilderString( "receive_reminder=" ).append( receive_reminder ).append( ",\n" ).toString() );
        sb.append( "reminder_sound=" + reminder_sound + ",\n" );
        sb.append( "reminder_vibration=" + reminder_vibration + ",\n" );
        sb.append( "reminder_notification_time=" + reminder_notification_time + ",\n" );
        sb.append( "receive_today_list=" + receive_today_list + ",\n" );
        sb.append( "today_list_sound=" + today_list_sound + ",\n" );
        sb.append( "today_list_vibration=" + today_list_vibration + ",\n" );
        sb.append( "today_list_delivery_time=" + today_list_delivery_time + ",\n" );
        sb.append( "receive_info=" + receive_info + ",\n" );
        sb.append( "info_sound=" + info_sound + ",\n" );
        sb.append( "info_vibration=" + info_vibration + ",\n" );
        sb.append( "auto_sound_catch=" + auto_sound_catch + ",\n" );

        if ( this.custom_broadcaster_list == null ) {
            sb.append( "custom_broadcaster_list=null,\n" );
        } else {
            sb.append( TextHelpers.newBuilderString( "custom_broadcaster_list.size=" ).append( custom_broadcaster_list.size() ).append( ",\n" ).toString() );

            for ( int i = 0; i < custom_broadcaster_list.size(); i++ ) {
                sb.append( TextHelpers.newBuilderMixed( "  custom_broadcaster_list[", i, "]=" ).append( custom_broadcaster_list.get( i ) ).append( ",\n" ).toString() );
            }
        }

        sb.append( TextHelpers.newBuilderString( "cs_si_type=" ).append( cs_si_type ).append( ",\n" ).toString() );
        sb.append( "first_view_si_type=" + first_view_si_type + ",\n" );
        sb.append( "first_view_ggm_group_id=" + first_view_ggm_group_id + ",\n" );
        sb.append( "show_detail=" + show_detail + ",\n" );
        sb.append( "show_image=" + show_image + ",\n" );
        sb.append( "favorite_reminder_summary=" + favorite_reminder_summary + ",\n" );

        return sb.toString();
    }
}
