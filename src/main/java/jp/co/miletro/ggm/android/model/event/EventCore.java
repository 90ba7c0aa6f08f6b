/*
 * Identifies an event by SI type, service ID, event ID and a program date string, as built by the
 * createEventCore methods of the detail and relation classes. The type is stored as a plain int
 * and converted to SiType by SiType.get on each getSiType call.
 */
package jp.co.miletro.ggm.android.model.event;

import jp.co.miletro.ggm.android.enums.SiType;

public class EventCore {

    /**
     * Primitive, so the boxed si_type fields are unboxed on construction and a null type fails
     * before an instance exists.
     */
    private int mSiType;
    private String mServiceId;
    private String mEventId;
    private String mProgramDateString;

    public EventCore(int siType, String serviceId, String eventId, String programDateString) {
        this.mSiType = siType;
        this.mServiceId = serviceId;
        this.mEventId = eventId;
        this.mProgramDateString = programDateString;
    }

    public String getEventId() {
        return mEventId;
    }

    public String getProgramDateString() {
        return mProgramDateString;
    }

    public String getServiceId() {
        return mServiceId;
    }

    public SiType getSiType() {
        return SiType.get(mSiType);
    }
}
