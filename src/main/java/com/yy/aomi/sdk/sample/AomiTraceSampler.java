package com.yy.aomi.sdk.sample;

/**
 * AomiSdk 加入 TraceSamplerHolder 的 trace 采样器。项目里没有谁向采样器询问什么，这里不设采样规则
 */
public class AomiTraceSampler {
}
