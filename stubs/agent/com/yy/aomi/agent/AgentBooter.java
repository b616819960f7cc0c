package com.yy.aomi.agent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 替身(stand-in)：Aomi Java agent 是另一个程序(对应用做插桩)，不在此重建。
 * 这里只记录 agent 已被启动及其参数，使 AomiSdk 能运行。
 */
public class AgentBooter {

    private static final Logger logger = LoggerFactory.getLogger(AgentBooter.class);

    private String args;

    public void setArgs(String args) {
        this.args = args;
    }

    public void bootAgent() {
        logger.info("aomi agent booted (stand-in), args={}", args);
    }
}
