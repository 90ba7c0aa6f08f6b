/*
 * Wraps one FileCaching instance, fixed at construction and exposed read-only.
 */
package ad.internal

class FileCachingHolder(val fileCaching: FileCaching)
