/*
 * Decides the SDK environment once: init sets the version and isYyServer from a machine file, and
 * update then refines isDev from server status. The flags are public static fields written by the
 * background init thread and read elsewhere, such as when choosing the report URL.
 */
package com.yy.aomi.sdk.env;

import com.yy.aomi.sdk.AomiSdkConstants;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 一次性决定aomiSdk相关环境
 */
public class AomiSdkEnv {
    private final static Logger logger = LoggerFactory.getLogger(AomiSdkEnv.class);

    /**
     * 是否为开发环境，开发环境不用于生成
     */
    public static boolean isDev;

    /**
     * 是否为YY服务器
     */
    public static boolean isYyServer;

    /**
     *　版本号
     */
    public static String version;

    /**
     * 初始化Aomi sdk环境
     */
    public static void init() {
        // Falls back to the specification version. If both are missing, version becomes
        // "aomi_java_sdk_null".
        version = AomiSdkEnv.class.getPackage().getImplementationVersion();
        if (version == null || version.isEmpty()) {
            version = AomiSdkEnv.class.getPackage().getSpecificationVersion();
        }
        version = "aomi_java_sdk_" + version;
        isYyServer = new File(AomiSdkConstants.YY_SERVER_MACHINE_CONFIG).exists();
        // init only ever sets isDev to true; clearing it is left to update.
        if (!isYyServer) {
            isDev = true;
        }

        logger.info("init aomi env: isYyServer={},version={}", isYyServer, version);
    }

    /**
     * 根据Aomi服务器配置状态更新环境
     * @param status Aomi服务器配置状态
     */
    public static void update(int status) {
        // A status of 1 means production, and every other value, including 0, means dev.
        if (status == 1) {
            isDev = false;
        } else {
            isDev = true;
        }
        logger.info("update aomi env: isDev={}", isDev);
    }
}
