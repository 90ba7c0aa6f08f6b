/*
 * Empty marker type under which the handlers keep their controller; each handler casts it back to
 * AdController2 before use.
 */
package ad.impression;

public interface ImpressionHost {
}
