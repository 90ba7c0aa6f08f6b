package ad.internal

/**
 * A tracking event of CRITICAL severity: the consent code's name for ShowHtmlError.
 */
internal typealias CriticalEvent = ShowHtmlError
