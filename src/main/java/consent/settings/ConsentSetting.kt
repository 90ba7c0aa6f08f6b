/*
 * Read-only view of a consent setting as a name with an untyped value.
 */
package consent.settings

interface ConsentSetting {
    val name: String
    val value: Any
}
