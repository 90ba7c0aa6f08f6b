/*
 * A contract for objects that assemble and return a Request on each build call.
 */
package ad.internal

interface RequestBuilder {
    fun build(): Request
}
