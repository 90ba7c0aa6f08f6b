/*
 * Marks whether an event is past, current or future, each with a lowercase label from getName.
 */
package jp.co.miletro.ggm.android.enums;

public enum EventTimePosition
{
    PAST("past"),
    CURRENT("current"),
    FUTURE("future"),
    ;
    
    private final String mName;
    
    private EventTimePosition(String name)
    {
        mName = name;
    }
    
    public String getName()
    {
        return mName;
    }
}
