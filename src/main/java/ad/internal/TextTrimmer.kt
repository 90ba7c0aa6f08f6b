/*
 * Provides a String extension that removes every newline, then trims chars at or below space from
 * both ends.
 */
package ad.internal

internal class TextTrimmer {
    public fun String.trimText(): String {
        val trim1 = this.replace("\n", "")
        var index = 0
        var endIndex = trim1.length - 1
        var start = false
        while (index <= endIndex) {
            val match = if (start) trim1[endIndex] <= ' ' else trim1[index] <= ' '
            if (start) {
                if (!match) break else endIndex--
            } else if (match) {
                index++
            } else {
                start = true
            }
        }
        // For blank or empty input, index ends past endIndex, so substring returns an empty
        // string.
        return trim1.substring(index, endIndex + 1)
    }
}
