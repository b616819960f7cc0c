/*
 * Holds process-wide static state: a list of trace samplers and a boot flag, each written through
 * its own static setter.
 */
package com.yy.aomi.sdk.core;

import com.yy.aomi.sdk.sample.AomiTraceSampler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 为 agent 一侧保存 trace 采样器，以及 Aomi 是否已启动
 */
public class TraceSamplerHolder {

    /**
     * Copy-on-write, so an add from any thread does not disturb an iteration already in progress.
     */
    private static final List<AomiTraceSampler> samplers = new CopyOnWriteArrayList<AomiTraceSampler>();

    private static volatile boolean aomiBooted;

    public static void addSampler(AomiTraceSampler sampler) {
        samplers.add(sampler);
    }

    public static void setAomiBooted(boolean aomiBooted) {
        TraceSamplerHolder.aomiBooted = aomiBooted;
    }
}
