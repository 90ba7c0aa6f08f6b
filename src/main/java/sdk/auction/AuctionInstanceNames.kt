/*
 * Mutable holder for instance names grouped as filtered, pending and ready lists; only readyNames
 * starts non-null.
 */
package sdk.auction

class AuctionInstanceNames {
            var filteredNames: List<String>? = null
            var pendingNames: List<String>? = null
            var readyNames: MutableList<String> = ArrayList()
        }
