/*
 * Stand-in for the AppLovin MAX SDK interface MaxAdListener, which no registry serves: app/util/text/TextHelpers.kt only names it.
 */
package com.applovin.mediation;

/**
 * Declares no methods here, unlike the library interface, which declares the ad load, display,
 * hide, click and failure callbacks.
 */
public interface MaxAdListener {
}
