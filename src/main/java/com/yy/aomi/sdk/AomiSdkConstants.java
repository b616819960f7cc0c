/*
 * Fixed values. The machine config path's existence decides isYyServer, and the two report URLs
 * are defaults chosen by isDev.
 */
package com.yy.aomi.sdk;

public class AomiSdkConstants {
    public static final String YY_SERVER_MACHINE_CONFIG = "/home/svcuser/hostagent/hostinfo.ini";

    public static final String DEV_REPORT_URL = "http://test.collector.example/collector/reportModelData.action";
    public static final String PROD_REPORT_URL = "http://collector.example/collector/reportModelData.action";

    public static final String LOG_TAG = "aomiSdk";
}
