/*
 * Builds a new metric map on each toMap() call from the JVM runtime, operating-system and memory
 * beans, so every report carries current load and heap figures.
 */
package com.yy.aomi.sdk.model;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryUsage;
import java.lang.management.OperatingSystemMXBean;
import java.util.HashMap;
import java.util.Map;

/**
 * sdk 自己收集的机器信息，在 toMap() 时从 JVM 的 management bean 读取
 */
public class MachineInfoMonitorable implements Monitorable {

    @Override
    public Map<String, Object> toMap() {
        String runtimeName = ManagementFactory.getRuntimeMXBean().getName(); // pid@hostname
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        MemoryUsage heap = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();

        Map<String, Object> map = new HashMap<String, Object>();
        // Keeps the text after the first '@': 1234@web01 gives web01, and a name without '@' makes
        // indexOf return -1, so the whole name is kept.
        map.put("hostname", runtimeName.substring(runtimeName.indexOf('@') + 1));
        map.put("processors", os.getAvailableProcessors());
        // The JDK returns a negative value where no load average is available.
        map.put("loadavg", os.getSystemLoadAverage());
        map.put("heapused", heap.getUsed());
        map.put("heapmax", heap.getMax());
        return map;
    }
}
