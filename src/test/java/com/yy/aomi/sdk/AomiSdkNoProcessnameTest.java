/*
 * Checks that the no-argument forms of all three SDK entry points return false for a configuration
 * that lacks a process name.
 */
package com.yy.aomi.sdk;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

public class AomiSdkNoProcessnameTest {

    @Test
    public void refusesAConfigWithoutProcessname() {
        // 默认 bundle：测试资源里的 aomi-sdk.properties，processname 为空
        assertFalse(AomiSdk.init());
        assertFalse(AomiSdk.initAgent());
        assertFalse(AomiSdk.initBesidesAgent());
    }
}
