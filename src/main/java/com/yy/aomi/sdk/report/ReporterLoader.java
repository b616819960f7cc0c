/*
 * Drives periodic reporting: init() registers the machine metrics under machineInfo and schedules
 * report() on one daemon thread, first at once and then every 60 seconds. Each run hands fresh
 * process info and the shared metric map to each reporter in list order. The collector and the
 * reporter list must be set before init(), because the first run starts immediately.
 */
package com.yy.aomi.sdk.report;

import com.yy.aomi.sdk.model.MachineInfoMonitorable;
import com.yy.aomi.sdk.model.Monitorable;
import com.yy.aomi.sdk.process.ProcessInfoCollector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定时上报：启动后立即上报一次，之后每分钟一次
 */
public class ReporterLoader {

    private static final Logger logger = LoggerFactory.getLogger(ReporterLoader.class);

    private static final long REPORT_PERIOD_SECONDS = 60L;

    private ProcessInfoCollector processInfoCollector;

    private List<Reporter> reporterList;

    /**
     * Filled in init() and afterwards only read by the report thread.
     */
    private final Map<String, Monitorable> monitorables = new HashMap<String, Monitorable>();

    public void setProcessInfoCollector(ProcessInfoCollector processInfoCollector) {
        this.processInfoCollector = processInfoCollector;
    }

    public void setReporterList(List<Reporter> reporterList) {
        this.reporterList = reporterList;
    }

    public void init() {
        monitorables.put("machineInfo", new MachineInfoMonitorable());
        Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "aomiSdk-report-1");
                // Daemon, so this scheduler thread by itself does not keep the JVM running.
                thread.setDaemon(true);
                return thread;
            }
        }).scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                report();
            }
        }, 0, REPORT_PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    private void report() {
        for (Reporter reporter : reporterList) {
            try {
                // getInfo() is called once per reporter, so with two reporters each may receive a
                // different snapshot.
                reporter.report(processInfoCollector.getInfo(), monitorables);
            } catch (Exception e) {
                // 一个 reporter 出错不影响定时上报
                logger.error("aomi report error, reporter=" + reporter, e);
            }
        }
    }
}
