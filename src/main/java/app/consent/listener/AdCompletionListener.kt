/*
 * A completion listener that adds nothing beyond the dismiss and base ad callbacks.
 */
package app.consent.listener

interface AdCompletionListener : AdDismissListener
