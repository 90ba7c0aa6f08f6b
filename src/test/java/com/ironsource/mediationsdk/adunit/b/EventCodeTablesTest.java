/*
 * Builds d_2 for an ad unit and a mode with a default EventConfig, then checks the event codes it
 * maps and the tracker singleton it picks.
 */
package com.ironsource.mediationsdk.adunit.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ironsource.mediationsdk.IronSource;
import org.junit.Test;
import sdk.auction.events.handlers.EventConfig;
import sdk.auction.tracking.EventTracker;
import sdk.auction.tracking.RewardedEventTracker;

public class EventCodeTablesTest {

  @Test
  public void loadAdForABannerInMediationIs2001() {
    d_2 tables = new d_2(IronSource.AD_UNIT.BANNER, d_2.b_2.MEDIATION, new EventConfig());
    // For LOAD_AD on a banner built with MEDIATION, a(tables.b) gives 2001, while PROVIDER and
    // null both give 2002. An event with no code for a mode gives -1.
    assertEquals(2001, tables.k.get(b_2.LOAD_AD).a(tables.b));
    assertEquals(2002, tables.k.get(b_2.LOAD_AD).a(d_2.b_2.PROVIDER));
    assertEquals(2002, tables.k.get(b_2.LOAD_AD).a(null));
    assertEquals(-1, tables.k.get(b_2.LOAD_AD_NO_FILL).a(d_2.b_2.MEDIATION));
    assertNull(tables.n.get(b_2.RELOAD_AD));
    assertSame(tables, tables.f.wrapper);
  }

  @Test
  public void rewardedUnitsReportThroughTheRewardedTracker() {
    EventConfig config = new EventConfig();
    // Rewarded video and offerwall share RewardedEventTracker's singleton; interstitial gets
    // EventTracker's.
    assertSame(RewardedEventTracker.getInstance(), new d_2(IronSource.AD_UNIT.REWARDED_VIDEO, d_2.b_2.PROVIDER, config).d);
    assertSame(RewardedEventTracker.getInstance(), new d_2(IronSource.AD_UNIT.OFFERWALL, d_2.b_2.PROVIDER, config).d);
    assertSame(EventTracker.getInstance(), new d_2(IronSource.AD_UNIT.INTERSTITIAL, d_2.b_2.PROVIDER, config).d);
  }
}
