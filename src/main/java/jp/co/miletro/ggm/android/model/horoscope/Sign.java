/*
 * Plain sign record with public id, name and sign fields.
 */
package jp.co.miletro.ggm.android.model.horoscope;

public class Sign {

    public int id;
    public String name;
    public String sign;

}
