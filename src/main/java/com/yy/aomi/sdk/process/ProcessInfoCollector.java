/*
 * Source of a ProcessInfo snapshot; each implementation decides where host data comes from.
 */
package com.yy.aomi.sdk.process;

/**
 * 进程信息收集器
 */
public interface ProcessInfoCollector {

	ProcessInfo getInfo();
}
