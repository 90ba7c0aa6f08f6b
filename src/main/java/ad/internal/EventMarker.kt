/*
 * Declares an empty public interface with no members to implement.
 */
package ad.internal

interface EventMarker
{

}
