/*
 * Builds, for one ad unit, four lookup tables that pair each event constant with two integer
 * codes: one for the mediation level and one for the provider level. The constructor stores its
 * arguments, picks an event tracker instance from the ad unit type, fills the tables, and only
 * then hands itself to six event handlers. Those handlers can then reach the tables, tracker,
 * source and config through this object's public fields. A code is read by getting an entry from a
 * table and calling its a method with a nested b_2 value, which returns the first code for
 * MEDIATION and the second code otherwise.
 */
package com.ironsource.mediationsdk.adunit.b;

import com.ironsource.mediationsdk.IronSource;

import sdk.auction.events.handlers.AuctionEventHandler;
import sdk.auction.events.handlers.CollectTokenEventHandler;
import sdk.auction.events.handlers.EventConfig;
import sdk.auction.events.handlers.InitEventHandler;
import sdk.auction.events.handlers.LoadEventHandler;
import sdk.auction.events.handlers.ShowEventHandler;
import sdk.auction.events.handlers.TimeoutEventHandler;
import sdk.auction.tracking.EventTracker;
import sdk.auction.tracking.RewardedEventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-ad-unit event setup. Apart from a_4 and b, every field is public and non-final, so a holder
 * of this object can replace the tracker, config, tables or handlers after construction.
 */
public final class d_2 {

    /**
     * The ad unit given to the constructor. It also decides which tracker instance lands in d.
     */
    public final IronSource.AD_UNIT a_4;
    /**
     * The source given at construction, a nested b_2 value. When passed to a.a, MEDIATION selects
     * the first code, while PROVIDER and null select the second.
     */
    public final b_2 b;

    /**
     * Set once in the constructor from one of two getInstance calls, chosen by a_4.
     */
    public com.ironsource.mediationsdk.events.b_2 d;
    /**
     * Stored as given; nothing in this class reads it.
     */
    public EventConfig c;

    /**
     * The keys use the fully qualified name because inside this class the simple name b_2 resolves
     * to the nested enum, not to the package-level event type. Each table holds its own set of
     * constants: RELOAD_AD is put only in m, and AD_REWARDED only in l. HashMap.get returns null
     * for a constant that was never put, and calling a on that null throws NullPointerException.
     * Mediation codes in k fall in the 2xxx and 82xxx ranges.
     */
    public Map<com.ironsource.mediationsdk.adunit.b.b_2, a> k;
    /**
     * Mediation codes in this table fall in the 1xxx and 81xxx ranges.
     */
    public Map<com.ironsource.mediationsdk.adunit.b.b_2, a> l;
    /**
     * Mediation codes in this table fall in the 3xxx and 83xxx ranges.
     */
    public Map<com.ironsource.mediationsdk.adunit.b.b_2, a> m;
    /**
     * Mediation codes in this table fall in the 4xxx and 84xxx ranges.
     */
    public Map<com.ironsource.mediationsdk.adunit.b.b_2, a> n;

    /**
     * The six handlers are created at the end of the constructor, each taking this instance.
     */
    public InitEventHandler e;
    public LoadEventHandler f;
    public ShowEventHandler g;
    public AuctionEventHandler h;
    public CollectTokenEventHandler i_4;
    public TimeoutEventHandler j;

    /**
     * The steps run in a fixed order: store the arguments, choose the tracker, fill k, l, m and n,
     * then create the handlers. Because of this order, every handler receives an object whose
     * tables and tracker are already assigned.
     */
    public d_2(IronSource.AD_UNIT adUnit, b_2 source, EventConfig config) {
        this.a_4 = adUnit;
        this.b = source;
        this.c = config;

        // REWARDED_VIDEO and OFFERWALL get the RewardedEventTracker instance; every other ad unit
        // gets the EventTracker instance. A null adUnit throws NullPointerException here, because
        // equals is called on it.
        d = (adUnit.equals(IronSource.AD_UNIT.REWARDED_VIDEO) || adUnit.equals(IronSource.AD_UNIT.OFFERWALL))
                ? RewardedEventTracker.getInstance() : EventTracker.getInstance();

        // Each put creates a fresh entry, and the first argument of a is always the mediation
        // code. A second put of the same constant would replace the earlier entry.
        k = new HashMap<>();

        // Worked lookup: the entry here is a(82312, -1). a(MEDIATION) returns 82312 and
        // a(PROVIDER) returns -1, and a.a passes the -1 back unchanged.
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_STARTED, new a(82312, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_ENDED, new a(82313, -1));
        // SESSION_CAPPED and PLACEMENT_CAPPED fill opposite columns. A MEDIATION lookup of
        // SESSION_CAPPED gets -1, while a PROVIDER lookup gets 2401.
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.SESSION_CAPPED, new a(-1, 2401));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.PLACEMENT_CAPPED, new a(2400, -1));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_REQUEST, new a(2000, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_SUCCESS, new a(2301, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_FAILED, new a(2300, -1));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_REQUEST_WATERFALL, new a(2310, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_RESULT_WATERFALL, new a(2311, -1));

        // INIT_SUCCESS and INIT_FAILED hold -1 in both columns in all four tables, so a.a returns
        // -1 whatever the source.
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_SUCCESS, new a(-1, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_FAILED, new a(-1, -1));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.SHOW_AD_SUCCESS, new a(-1, 2202));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_OPENED, new a(-1, 2005));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_CLOSED, new a(-1, 2204));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_CLICKED, new a(-1, 2006));

        // Both columns are set here. a(MEDIATION) returns 2001 and a(PROVIDER) returns 2002.
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD, new a(2001, 2002));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_SUCCESS, new a(2004, 2003));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_FAILED_WITH_REASON, new a(2110, 2200));
        // LOAD_AD_NO_FILL has only a provider code in every table that has it, so a MEDIATION
        // lookup returns -1.
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_NO_FILL, new a(-1, 2213));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.SHOW_AD, new a(2100, 2201));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.SHOW_AD_FAILED, new a(2111, 2203));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_UNIT_CAPPED, new a(2303, -1));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKEN, new a(2320, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKENS_COMPLETED, new a(2321, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKENS_FAILED, new a(2322, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN, new a(2020, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_SUCCESS, new a(2021, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_FAILED, new a(2022, -1));
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new a(2023, -1));

        // From here on, most troubleshooting entries repeat the same number in both columns, so
        // the source does not change the result. For example, both columns give 82040.
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING,
                new a(82040, 82040));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_BIDDING_DATA_MISSING,
                new a(82041, 82041));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS,
                new a(82050, 82050));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_INIT_FAILED,
                new a(82051, 82051));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS,
                new a(82060, 82060));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED,
                new a(82061, 82061));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS,
                new a(82070, 82070));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED,
                new a(82071, 82071));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED,
                new a(82074, 82074));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_CLOSED,
                new a(82075, 82075));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_TIMEOUT,
                new a(82073, 82073));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_INTERNAL_ERROR,
                new a(82072, 82072));

        // 88001 and 88002 are the same in every table that holds them; they do not follow the
        // per-table ranges. Table l holds 88001 but has no entry for
        // TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR.
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR,
                new a(88001, 88001));

        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new a(88002,
                88002));

        // Unlike the troubleshooting entries above it, this one fills only the mediation column,
        // so a PROVIDER lookup returns -1.
        k.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_NOTIFICATION_ERROR, new a(82317, -1));

        // This table is the only one holding AD_VISIBLE, AD_STARTED, AD_ENDED, AD_REWARDED, both
        // AD_AVAILABILITY_CHANGED constants, LOAD_AD_FAILED, SHOW_AD_CHANCE,
        // TROUBLESHOOT_LOAD_FAILED, TROUBLESHOOTING_WATERFALL_OVERHEAD and
        // TROUBLESHOOT_AD_EXPIRED. It has no SHOW_AD_SUCCESS, which only k holds.
        l = new HashMap<>();

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_STARTED, new a(81312, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_ENDED, new a(81313, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.SESSION_CAPPED, new a(-1, 1401));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.PLACEMENT_CAPPED, new a(1400, -1));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_REQUEST, new a(1300, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_SUCCESS, new a(1302, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_FAILED, new a(1301, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_REQUEST_WATERFALL, new a(1310, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_RESULT_WATERFALL, new a(1311, -1));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_SUCCESS, new a(-1, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_FAILED, new a(-1, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_VISIBLE, new a(-1, 1206));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_OPENED, new a(-1, 1005));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_CLOSED, new a(-1, 1203));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_STARTED, new a(-1, 1204));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_ENDED, new a(-1, 1205));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_CLICKED, new a(-1, 1006));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_REWARDED, new a(-1, 1010));
        // Availability entries carry both codes. For the TRUE change, MEDIATION returns 1111 and
        // PROVIDER returns 1207.
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_AVAILABILITY_CHANGED_TRUE,
                new a(1111, 1207));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_AVAILABILITY_CHANGED_FALSE,
                new a(1112, 1208));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD, new a(1000, 1001));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_SUCCESS, new a(1003, 1002));
        // This table has LOAD_AD_FAILED next to LOAD_AD_FAILED_WITH_REASON. The plain form fills
        // only the provider column, so a MEDIATION lookup gets -1.
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_FAILED, new a(-1, 1200));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_FAILED_WITH_REASON,
                new a(1220, 1212));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_NO_FILL, new a(-1, 1213));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.SHOW_AD, new a(1100, 1201));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.SHOW_AD_CHANCE, new a(-1, 1209));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.SHOW_AD_FAILED, new a(1113, 1202));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_UNIT_CAPPED, new a(1303, -1));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKEN, new a(1320, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKENS_COMPLETED, new a(1321, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKENS_FAILED, new a(1322, -1));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN, new a(1020, -1));
        // In l, m and n the per-instance token entries repeat one number in both columns. In k the
        // same constants hold -1 as the provider code, so a PROVIDER lookup for
        // INSTANCE_COLLECT_TOKEN_SUCCESS gets 1021 here but -1 from k.
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_SUCCESS, new a(1021, 1021));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_FAILED, new a(1022, 1022));
        l.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new a(1023, 1023));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING,
                new a(81040, 81040));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_BIDDING_DATA_MISSING,
                new a(81041, 81041));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS,
                new a(81050, 81050));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_INIT_FAILED,
                new a(81051, 81051));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS,
                new a(81060, 81060));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED,
                new a(81061, 81061));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS,
                new a(81070, 81070));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED,
                new a(81071, 81071));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED,
                new a(81074, 81074));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_TIMEOUT,
                new a(81073, 81073));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_CLOSED,
                new a(81075, 81075));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_LOAD_FAILED,
                new a(81001, 81001));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_INTERNAL_ERROR,
                new a(81072, 81072));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR,
                new a(88001, 88001));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOTING_WATERFALL_OVERHEAD, new a(81318,
                81318));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_NOTIFICATION_ERROR, new a(81317, -1));

        l.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_AD_EXPIRED, new a(81323, 81323));

        // Only m holds RELOAD_AD, its success, failure and no-fill variants, SKIP_RELOAD_AD,
        // AD_LEFT_APPLICATION, AD_PRESENT_SCREEN, AD_DISMISS_SCREEN and the two unexpected-reload
        // troubleshooting constants. Like n, it has no SESSION_CAPPED entry, so get returns null
        // for it.
        m = new HashMap<>();

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_STARTED, new a(83312, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_ENDED, new a(83313, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.PLACEMENT_CAPPED, new a(3400, -1));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_REQUEST, new a(3500, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_SUCCESS, new a(3502, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_FAILED, new a(3501, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_REQUEST_WATERFALL, new a(3510, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_RESULT_WATERFALL, new a(3511, -1));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_SUCCESS, new a(-1, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_FAILED, new a(-1, -1));
        // Here AD_OPENED and AD_CLICKED carry mediation codes as well. In k and l they fill only
        // the provider column.
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_OPENED, new a(3119, 3009));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_CLICKED, new a(3112, 3008));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD, new a(3001, 3002));
        // Reload codes sit ten above the matching load codes in each column: LOAD_AD gives 3001
        // and 3002, and RELOAD_AD gives 3011 and 3012.
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.RELOAD_AD, new a(3011, 3012));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_SUCCESS, new a(3110, 3005));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.RELOAD_AD_SUCCESS, new a(3116, 3015));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_FAILED_WITH_REASON, new a(3111, 3300));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.RELOAD_AD_FAILED_WITH_REASON, new a(3201, 3301));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_NO_FILL, new a(-1, 3306));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.RELOAD_AD_NO_FILL, new a(-1, 3307));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_UNIT_CAPPED, new a(3506, -1));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKEN, new a(3520, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKENS_COMPLETED, new a(3521, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKENS_FAILED, new a(3522, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN, new a(3020, -1));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_SUCCESS, new a(3021, 3021));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_FAILED, new a(3022, 3022));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new a(3023, 3023));

        // DESTROY_AD exists only in m and n. Here MEDIATION returns 3100 and PROVIDER returns
        // 3305.
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.DESTROY_AD, new a(3100, 3305));
        // SKIP_RELOAD_AD fills only the mediation column.
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.SKIP_RELOAD_AD, new a(3200, -1));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_LEFT_APPLICATION, new a(3115, 3304));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_PRESENT_SCREEN, new a(3113, 3302));
        m.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_DISMISS_SCREEN, new a(3114, 3303));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING,
                new a(83040, 83040));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_BIDDING_DATA_MISSING,
                new a(83041, 83041));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS,
                new a(83050, 83050));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_INIT_FAILED,
                new a(83051, 83051));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS,
                new a(83060, 83060));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED,
                new a(83061, 83061));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS,
                new a(83070, 83070));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED,
                new a(83071, 83071));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_RELOAD_SUCCESS,
                new a(83074, 83074));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_RELOAD_FAILED,
                new a(83075, 83075));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_TIMEOUT,
                new a(83073, 83073));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_OPENED,
                new a(83076, 83076));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_INTERNAL_ERROR,
                new a(83072, 83072));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR,
                new a(88001, 88001));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new a(88002,
                88002));

        m.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_NOTIFICATION_ERROR, new a(83317, -1));

        // n carries the same kinds of entries as m without the reload and screen constants. Its
        // codes start with 4 in place of 3; for example, LOAD_AD gives 4001 and 4002.
        n = new HashMap<>();

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_STARTED, new a(84312, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_ENDED, new a(84313, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b_2.PLACEMENT_CAPPED, new a(4400, -1));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_REQUEST, new a(4500, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_SUCCESS, new a(4502, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_FAILED, new a(4501, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_REQUEST_WATERFALL, new a(4510, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b_2.AUCTION_RESULT_WATERFALL, new a(4511, -1));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_SUCCESS, new a(-1, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b_2.INIT_FAILED, new a(-1, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_OPENED, new a(4119, 4009));
        n.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_CLICKED, new a(4112, 4008));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD, new a(4001, 4002));
        n.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_SUCCESS, new a(4110, 4005));
        n.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_FAILED_WITH_REASON, new a(4111, 4300));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.LOAD_AD_NO_FILL, new a(-1, 4306));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.AD_UNIT_CAPPED, new a(4506, -1));

        // This is the only table where COLLECT_TOKEN has a provider code, so a PROVIDER lookup
        // gets 4020 here and -1 from k, l and m.
        n.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKEN, new a(4520, 4020));
        n.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKENS_COMPLETED, new a(4521, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b_2.COLLECT_TOKENS_FAILED, new a(4522, -1));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN, new a(4020, -1));
        n.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_SUCCESS, new a(4021, 4021));
        n.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_FAILED, new a(4022, 4022));
        n.put(com.ironsource.mediationsdk.adunit.b.b_2.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new a(4023, 4023));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.DESTROY_AD, new a(4100, 4305));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING,
                new a(84040, 84040));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_BIDDING_DATA_MISSING,
                new a(84041, 84041));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS,
                new a(84050, 84050));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_INIT_FAILED,
                new a(84051, 84051));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS,
                new a(84060, 84060));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED,
                new a(84061, 84061));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS,
                new a(84070, 84070));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED,
                new a(84071, 84071));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_TIMEOUT,
                new a(84073, 84073));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_UNEXPECTED_OPENED,
                new a(84076, 84076));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_INTERNAL_ERROR,
                new a(84072, 84072));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR,
                new a(88001, 88001));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new a(88002,
                88002));

        n.put(com.ironsource.mediationsdk.adunit.b.b_2.TROUBLESHOOT_NOTIFICATION_ERROR, new a(84317, -1));

        // Each handler receives this after all tables and the tracker are assigned, so a handler
        // reading them in its own constructor finds no null table.
        e = new InitEventHandler(this);
        f = new LoadEventHandler(this);
        g = new ShowEventHandler(this);
        h = new AuctionEventHandler(this);
        i_4 = new CollectTokenEventHandler(this);
        j = new TimeoutEventHandler(this);
    }

    /**
     * Selects which column a.a returns. Only MEDIATION picks the first code; PROVIDER, or a null
     * passed in its place, picks the second.
     */
    public enum b_2 {
        MEDIATION,
        PROVIDER
    }

    // Mediation-level and provider-level code of one event.
    public static final class a {
        /**
         * Code returned for MEDIATION; it may be -1.
         */
        public final int a;
        /**
         * Code returned for any other source; it may be -1.
         */
        public final int b;

        /**
         * The argument order is mediation first, provider second, matching every put in the
         * constructor.
         */
        public a(int mediationCode, int providerCode) {
            this.a = mediationCode;
            this.b = providerCode;
        }

        /**
         * The comparison is written as MEDIATION.equals(source), so a null source returns b
         * instead of throwing. For the LOAD_AD entry a(2001, 2002), MEDIATION gives 2001, and both
         * PROVIDER and null give 2002.
         */
        public final int a(b_2 source) {
            if (b_2.MEDIATION.equals(source)) {
                return a;
            }
            // Reached for PROVIDER and for null.
            return b;
        }
    }
}
