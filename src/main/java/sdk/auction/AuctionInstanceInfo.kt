/*
 * Holds an auction instance's name, bidder and parameters, with equality and hashing based on the
 * name only.
 */
package sdk.auction

class AuctionInstanceInfo {
    var name: String? = null
    var bidder: String? = null
    var params: Map<String, Any>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuctionInstanceInfo) return false

        // Two instances with the same name are equal even when bidder or params differ, which
        // decides duplicates when they are used as set members or map keys.
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // A null name hashes to 0, as equals accepts null names.
        var result = name?.hashCode() ?: 0
        result = 31 * result
        return result
    }

    override fun toString(): String {
        return "AuctionInstanceInfo(name=$name, bidder=false)"
    }

}
