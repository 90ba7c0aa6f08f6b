/*
 * Injects a script into an HTML string at the first uncommented match of one pattern. Each helper
 * returns false and leaves sb untouched when no match is usable, so a caller can try another
 * pattern on the same builder. The patterns require whitespace or ">" after the tag name, so
 * "<header>" never counts as "<head".
 */
package ad.internal

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * The tags a script is injected at, and the two ways of injecting it. A tag inside an HTML comment
 * (a range of the comments array) never counts.
 */
internal object HtmlPatterns {
    /** An opening tag: the script goes right after it. */
    val headAppendPattern: Pattern = Pattern.compile("<head(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE)
    val htmlAppendPattern: Pattern = Pattern.compile("<html(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE)
    val bodyAppendPattern: Pattern = Pattern.compile("<body(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE)

    /** A self-closing tag: it is opened around the script. */
    val headReplacePattern: Pattern = Pattern.compile("<(head)(\\s[^>]*?)?\\s*/>", Pattern.CASE_INSENSITIVE)
    val htmlReplacePattern: Pattern = Pattern.compile("<(html)(\\s[^>]*?)?\\s*/>", Pattern.CASE_INSENSITIVE)
    val bodyReplacePattern: Pattern = Pattern.compile("<(body)(\\s[^>]*?)?\\s*/>", Pattern.CASE_INSENSITIVE)

    /** The doctype: the script follows it. */
    val fallbackPattern: Pattern = Pattern.compile("<!DOCTYPE[^>]*>", Pattern.CASE_INSENSITIVE)

    /** Writes html with script after the first match into sb; false (sb untouched) when none. */
    fun appendExtraText(html: String, sb: StringBuilder, pattern: Pattern, script: String, comments: Array<IntArray>): Boolean {
        val m = find(html, pattern, comments) ?: return false
        // "<head>" at 0..6 gives html[0,6) + script + html[6,end), so the script lands inside the
        // head.
        sb.append(html, 0, m.end()).append(script).append(html, m.end(), html.length)
        return true
    }

    /** Writes html with the first match opened around script (a doctype kept before it) into sb. */
    fun replaceFirst(html: String, sb: StringBuilder, pattern: Pattern, script: String, comments: Array<IntArray>): Boolean {
        val m = find(html, pattern, comments) ?: return false
        // Everything before the match is copied unchanged.
        sb.append(html, 0, m.start())
        // The replace patterns have groups, while the doctype pattern has none, so it keeps its
        // match as is.
        if (m.groupCount() >= 1) {
            // "<body class='x' />" gives "<body class='x'>script</body>"; group 1 keeps the
            // original case, and the space before "/>" is dropped because \s* sits outside the
            // lazy group 2.
            sb.append('<').append(m.group(1)).append(m.group(2) ?: "").append('>').append(script).append("</").append(m.group(1)).append('>')
        } else {
            sb.append(m.group()).append(script)
        }
        sb.append(html, m.end(), html.length)
        return true
    }

    private fun find(html: String, pattern: Pattern, comments: Array<IntArray>): Matcher? {
        val m = pattern.matcher(html)
        while (m.find()) {
            // Ranges are half-open, and only the tag's start is checked: with comment range [10,
            // 30], a match at 20 is skipped, while one at 30 counts.
            if (comments.none { m.start() >= it[0] && m.start() < it[1] }) return m
        }
        return null
    }
}
