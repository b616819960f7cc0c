/*
 * Contract for a metric source that renders its values as a name-to-value map.
 */
package com.yy.aomi.sdk.model;

import java.util.Map;

/**
 * 可上报的监控指标
 */
public interface Monitorable {

    Map<String, Object> toMap();
}
