/*
 * Adds no callbacks, so implementers handle exactly the base ad event set.
 */
package app.consent.listener

interface ExtendedAdListener : AdEventListener
