/*
 * Declares a class with no state or members, built with no arguments.
 */
package ad.internal

class EmptyHolder
