/*
 * Checks that all three SDK entry points return false when the named bundle switches
 * initialisation off.
 */
package com.yy.aomi.sdk;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

public class AomiSdkDisabledTest {

    @Test
    public void refusesAConfigThatIsSwitchedOff() {
        // aomi-sdk-off.properties: aomi.sdk.init=false
        assertFalse(AomiSdk.init("aomi-sdk-off"));
        assertFalse(AomiSdk.initAgent("aomi-sdk-off"));
        assertFalse(AomiSdk.initBesidesAgent("aomi-sdk-off"));
    }
}
