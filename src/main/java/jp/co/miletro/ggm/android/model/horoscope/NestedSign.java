/*
 * Pairs a NestedSignInternal sign record with a birthday string, both held in public fields.
 */
package jp.co.miletro.ggm.android.model.horoscope;

public class NestedSign {

    public NestedSignInternal sign;
    public String birthday;

}
