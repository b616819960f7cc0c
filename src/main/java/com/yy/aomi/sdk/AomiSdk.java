/*
 * Reads SDK settings once from a resource bundle into a shared config and validates them. It then
 * boots the agent on the calling thread and starts the rest of the SDK (environment, process info
 * collector, trace sampler, reporter) on a separate thread. Two flags track the phases:
 * isInitAgent is set after the agent boots, and isInitCore is claimed by compareAndSet before the
 * background thread starts, so that thread is spawned once. The config is cached after the first
 * successful parse, so a bundle name passed on a later call has no effect.
 */
package com.yy.aomi.sdk;

import com.yy.aomi.agent.AgentBooter;
import com.yy.aomi.sdk.core.TraceSamplerHolder;
import com.yy.aomi.sdk.env.AomiSdkEnv;
import com.yy.aomi.sdk.process.AbstractProcessInfoCollector;
import com.yy.aomi.sdk.process.ProcessInfoCollector;
import com.yy.aomi.sdk.process.SimpleProcessInfoCollector;
import com.yy.aomi.sdk.process.YYProcessInfoCollector;
import com.yy.aomi.sdk.report.AomiHttpReporter;
import com.yy.aomi.sdk.report.Reporter;
import com.yy.aomi.sdk.report.ReporterLoader;
import com.yy.aomi.sdk.sample.AomiTraceSampler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Aomi 监控系统 Java SDK 入口
 */
public class AomiSdk {

    private final static Logger logger = LoggerFactory.getLogger(AomiSdk.class);

    /**
     * Assigned by initProcessInfoCollector on the background thread, so it stays null until that
     * thread gets there.
     */
    private static AbstractProcessInfoCollector processInfoCollector;

    private static AomiSdkConfig config;
    /**
     * Set only after bootAgent returns; if booting throws, the flag stays false and a later call
     * tries again.
     */
    private static AtomicBoolean isInitAgent = new AtomicBoolean();
    /**
     * The public entry points claim this with compareAndSet before starting the background thread,
     * so only the first valid call starts it.
     */
    private static AtomicBoolean isInitCore = new AtomicBoolean();
    private static final String BUNDLE_NAME_DEFAULT = "aomi-sdk";

    public static boolean init() {
        return init(BUNDLE_NAME_DEFAULT);
    }

    public static boolean initAgent() {
        return initAgent(BUNDLE_NAME_DEFAULT);
    }

    public static boolean initBesidesAgent() {
        return initBesidesAgent(BUNDLE_NAME_DEFAULT);
    }

    /**
     * Returns true whenever the config is valid, even if both phases already ran. Returns false
     * when aomi.sdk.init is not "true" or processname is blank. True does not mean reporting has
     * started, because that phase runs asynchronously.
     */
    public static boolean init(String bundleName) {
        parseConfig(bundleName);
        if (validConfig(config)) {
            if (!isInitAgent.get()) {
                initAgent(config);
            }

            if (isInitCore.compareAndSet(false, true)) {
                asyncInitBesidesAgent(config);
            }

            return true;
        }
        return false;
    }

    public static boolean initAgent(String bundleName) {
        parseConfig(bundleName);

        if (validConfig(config)) {
            if (!isInitAgent.get()) {
                initAgent(config);
            }
            return true;
        }

        return false;
    }

    public static boolean initBesidesAgent(String bundleName) {
        parseConfig(bundleName);

        if (validConfig(config)) {
            if (isInitCore.compareAndSet(false, true)) {
                asyncInitBesidesAgent(config);
            }
            return true;
        }

        return false;
    }

    /**
     * The init flag defaults to true, so it fails here only when the bundle sets aomi.sdk.init to
     * a value other than "true". A processname of only spaces, such as "  ", counts as empty.
     */
    private static boolean validConfig(AomiSdkConfig config) {
        if (!config.isInit()) {
            logger.info("aomi sdk skip initAgent");
            return false;
        }

        String processname = config.getProcessname();
        if (processname == null || "".equals(processname.trim())) {
            logger.error("Processname is null or empty, please check your config key: aomi.sdk.processname");
            return false;
        }

        return true;
    }

    /**
     * An exception thrown inside initBesidesAgent ends only this thread and never reaches the
     * caller of init.
     */
    private static void asyncInitBesidesAgent(final AomiSdkConfig config) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                initBesidesAgent(config);
            }
        }, "aomiSdk-start-1").start();
    }

    private static void initAgent(AomiSdkConfig config) {
        // May be null when aomi.sdk.agent.args is absent; it is passed to AgentBooter unchanged.
        String agentArgs = config.getAgentArgs();
        AgentBooter agentBooter = new AgentBooter();
        agentBooter.setArgs(agentArgs);
        agentBooter.bootAgent();
        isInitAgent.compareAndSet(false, true);
    }

    /**
     * Order matters. Env init must come first because initProcessInfoCollector reads isYyServer.
     * Update must follow the collector so isDev reflects server status before initReportLoader
     * picks the default report URL.
     */
    private static void initBesidesAgent(AomiSdkConfig config) {
        AomiSdkEnv.init();
        initProcessInfoCollector(config);
        AomiSdkEnv.update(processInfoCollector.getStatus()); // 根据最新的服务器状态再次更新环境
        TraceSamplerHolder.addSampler(new AomiTraceSampler());
        TraceSamplerHolder.setAomiBooted(true);
        initReportLoader(config);
        isInitCore.compareAndSet(false, true);
    }

    // 调用此方法之前，AomiSdkEnv 必须已经完成初始化
    private static void initProcessInfoCollector(AomiSdkConfig config) {
        // On a non-YY machine the simple collector is used, and a configured IP list overrides
        // whatever it detects.
        if (AomiSdkEnv.isYyServer) {
            processInfoCollector = new YYProcessInfoCollector();
        } else {
            processInfoCollector = new SimpleProcessInfoCollector();
            logger.info("Can not use YYProcessInfoCollector, try to use SimpleProcessInfoCollector");

            List<String> ipList = null;
            String strIpList = config.getIplist();
            if (strIpList != null) {
                // Entries are not trimmed, unlike ports, so "a, b" keeps the leading space. An
                // empty value splits into one empty string, which still replaces the detected
                // list.
                String[] ipArray = strIpList.split(",");
                if (ipArray != null && ipArray.length > 0) {
                    ipList = Arrays.asList(ipArray);
                }
            }
            if (ipList != null) {
                logger.info("using aomi.sdk.iplist instead of auto detected iplist in SimpleProcessInfoCollector");
                processInfoCollector.setIpList(ipList);
            }
        }

        List<Integer> portList = null;
        String strPortList = config.getPortlist();
        if (strPortList != null) {
            String[] portArray = strPortList.split(",");
            if (portArray != null && portArray.length > 0) {
                portList = new ArrayList<>();
                // Each entry is trimmed and parsed, and a bad entry is logged and skipped. For
                // example, "80, x ,8080" gives [80, 8080]. If nothing parses, the list is empty
                // and the collector keeps its own ports.
                for (String strPort : portArray) {
                    try {
                        portList.add(Integer.parseInt(strPort.trim()));
                    }
                    catch (Exception e) {
                        logger.error("Illegal value of port value: " + strPort, e);
                    }
                }
            }
        }
        if (portList != null && portList.size() > 0) {
            processInfoCollector.setPortList(portList);
        }

        processInfoCollector.setProcessname(config.getProcessname());
        processInfoCollector.setDomain(config.getDomain());
    }

    /**
     * Builds a single HTTP reporter. The URL precedence is a non-blank aomi.sdk.reportUrl first,
     * otherwise the dev or prod default chosen by isDev, which update has already set from the
     * collector status.
     */
    private static void initReportLoader(AomiSdkConfig config) {
        ReporterLoader reporterLoader = new ReporterLoader();
        reporterLoader.setProcessInfoCollector(processInfoCollector);

        List<Reporter> reporterList = new ArrayList<Reporter>();
        AomiHttpReporter aomiReporter = new AomiHttpReporter();
        if (config.getReportUrl() != null && !config.getReportUrl().trim().equals("")) {
            // 使用配置的上报地址
            aomiReporter.setReportUrl(config.getReportUrl());
        } else {
            if (AomiSdkEnv.isDev) {
                aomiReporter.setReportUrl(AomiSdkConstants.DEV_REPORT_URL);
            } else {
                aomiReporter.setReportUrl(AomiSdkConstants.PROD_REPORT_URL);
            }
        }

        aomiReporter.setPrintInfo(config.isPrint());
        logger.info("using report url={}", aomiReporter.getReportUrl());
        reporterList.add(aomiReporter);
        reporterLoader.setReporterList(reporterList);
        reporterLoader.init();
    }

    private static AomiSdkConfig parseConfig(String bundleName) {
        if (config != null) {
            return config;
        }

        // Throws MissingResourceException if no bundle by this name is found; this call sits
        // outside the try block, so the exception reaches the caller.
        ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
        AomiSdkConfig sdkConfig = new AomiSdkConfig();

        Field[] fields = AomiSdkConfig.class.getDeclaredFields();
        try {
            for (Field field : fields) {
                AomiSdkConfig.CfgKey configAnn = field.getAnnotation(AomiSdkConfig.CfgKey.class);
                if (configAnn == null) {
                    continue;
                }

                try {
                    String value = bundle.getString(configAnn.value());
                    if (value == null) {
                        continue;
                    }

                    field.setAccessible(true);
                    // Boolean.parseBoolean gives true only for "true" in any case, so "yes" or "1"
                    // become false. Every other annotated field receives the raw string, so
                    // annotated fields must be boolean or String.
                    if (boolean.class.isAssignableFrom(field.getType())) {
                        field.setBoolean(sdkConfig, Boolean.parseBoolean(value)); // setBoolean parse in honor of boolean.class
                    } else {
                        field.set(sdkConfig, value);
                    }
                } catch (MissingResourceException e) {
                    logger.debug("Skip key: " + e.getKey());
                }
            }

            // The shared config is assigned only when the whole loop completes without an
            // exception.
            config = sdkConfig;
        } catch (Exception e) {
            logger.error("", e);
        }

        logger.info("parseConfig finish,sdkConfig={}", sdkConfig);
        return sdkConfig;
    }

    /**
     * Returns null until the background initialization has created a collector.
     */
    public static ProcessInfoCollector getProcessInfoCollector() {
        return processInfoCollector;
    }
}
