/*
 * Plain mutable bean describing one process for a report; the setters store the given list
 * references as they are, and the getters return the same references.
 */
package com.yy.aomi.sdk.process;

import java.util.List;

/**
 * 进程信息：上报到 Aomi 的 ctx
 */
public class ProcessInfo {

	private List<String> ipList;

	private List<Integer> portList;

	/**
	 * Tests compare it with the number that /proc/self links to.
	 */
	private int pid;

	/**
	 * The YY collector test expects this to come from server_id in hostinfo.ini, and groupid from
	 * pri_group_id.
	 */
	private int srvid;

	private String processname;

	private int groupid;

	/**
	 * Text rather than a number; the reporter test fills it with epoch milliseconds.
	 */
	private String time;

	private String domain;

	public List<String> getIpList() {
		return ipList;
	}

	public void setIpList(List<String> ipList) {
		this.ipList = ipList;
	}

	public List<Integer> getPortList() {
		return portList;
	}

	public void setPortList(List<Integer> portList) {
		this.portList = portList;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getSrvid() {
		return srvid;
	}

	public void setSrvid(int srvid) {
		this.srvid = srvid;
	}

	public String getProcessname() {
		return processname;
	}

	public void setProcessname(String processname) {
		this.processname = processname;
	}

	public int getGroupid() {
		return groupid;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}
}
