/*
 * Holds the SDK settings, one field per bundle key named by its CfgKey annotation.
 * AomiSdk.parseConfig fills these fields by reflection, parsing boolean fields and assigning the
 * rest as raw strings, so new annotated fields must be boolean or String. A key absent from the
 * bundle leaves the field default: init true, print false, strings null. toString is used only to
 * log the parsed result.
 */
package com.yy.aomi.sdk;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 配置文件的配置项。注意：请保持私有域的1对1关系
 */
public class AomiSdkConfig {
    /**
     * Defaults to true, so a bundle without this key still initializes; setting it to anything but
     * "true" disables initialization.
     */
    @CfgKey("aomi.sdk.init")
    private boolean init = true;
    @CfgKey("aomi.sdk.report.print")
    private boolean print;
    @CfgKey("aomi.sdk.agent.args")
    private String agentArgs;
    /**
     * Comma-separated port numbers; each entry is trimmed and parsed as an int when the collector
     * is built.
     */
    @CfgKey("aomi.sdk.portlist")
    private String portlist;
    /**
     * Comma-separated IPs, used only when AomiSdkEnv.isYyServer is false.
     */
    @CfgKey("aomi.sdk.iplist")
    private String iplist;
    @CfgKey("aomi.sdk.processname")
    private String processname;
    @CfgKey("aomi.sdk.domain")
    private String domain;
    /**
     * When non-blank, this overrides the dev or prod default report URL.
     */
    @CfgKey("aomi.sdk.reportUrl")
    private String reportUrl;

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public boolean isPrint() {
        return print;
    }

    public void setPrint(boolean print) {
        this.print = print;
    }

    public String getAgentArgs() {
        return agentArgs;
    }

    public void setAgentArgs(String agentArgs) {
        this.agentArgs = agentArgs;
    }

    public String getPortlist() {
        return portlist;
    }

    public void setPortlist(String portlist) {
        this.portlist = portlist;
    }

    public String getIplist() {
        return iplist;
    }

    public void setIplist(String iplist) {
        this.iplist = iplist;
    }

    public String getProcessname() {
        return processname;
    }

    public void setProcessname(String processname) {
        this.processname = processname;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AomiSdkConfig{");
        sb.append("init=").append(init);
        sb.append(", print=").append(print);
        sb.append(", agentArgs='").append(agentArgs).append('\'');
        sb.append(", portlist='").append(portlist).append('\'');
        sb.append(", iplist='").append(iplist).append('\'');
        sb.append(", processname='").append(processname).append('\'');
        sb.append(", domain='").append(domain).append('\'');
        sb.append(", reportUrl='").append(reportUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Runtime retention is required because parseConfig reads this with getAnnotation; only fields
     * are scanned, even though methods are allowed targets.
     */
    @Target({ElementType.FIELD, ElementType.METHOD})
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    public @interface CfgKey {
        String value();
    }
}
