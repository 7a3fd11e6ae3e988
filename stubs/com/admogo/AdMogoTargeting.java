/*
 * Accepts the test-mode switch and does nothing with it.
 */
package com.admogo;

/**
 * Stand-in for the AdMogo ad SDK, which is not rebuilt here: it holds only the call the app
 * makes, and the app shows no ads.
 */
public class AdMogoTargeting {

    public static void setTestMode(boolean testMode) {
    }
}
