/*
 * Contract for sending one process's info, together with named metric sources, to a destination.
 */
package com.yy.aomi.sdk.report;

import com.yy.aomi.sdk.model.Monitorable;
import com.yy.aomi.sdk.process.ProcessInfo;

import java.util.Map;

public interface Reporter {

    void report(ProcessInfo processInfo, Map<String, Monitorable> monitorables);
}
