/*
 * Plain sign record nested inside NestedSign, holding an id, a name and the sign text.
 */
package jp.co.miletro.ggm.android.model.horoscope;

public class NestedSignInternal {

    public int id;
    public String name;
    public String sign;

}
