/*
 * Wraps one Android Context, fixed at construction and exposed read-only.
 */
package ad.internal

import android.content.Context

class ContextHolder(val context: Context)
