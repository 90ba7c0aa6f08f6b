/*
 * Base type for the detail object that DEPRACATED_CalraLin stores under "content".
 */
package jp.co.miletro.ggm.android.log.entity.content;

public abstract class ContentBase {

    public abstract String toDebugString();
}
