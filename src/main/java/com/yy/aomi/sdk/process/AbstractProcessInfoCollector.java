package com.yy.aomi.sdk.process;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractProcessInfoCollector implements ProcessInfoCollector {
	
	protected Logger logger = LoggerFactory.getLogger(getClass());
	
	protected List<String> ipList = new ArrayList<String>();

	protected List<Integer> portList;
	
	protected int pid; 
	
	protected int srvid;
	
	protected String processname;	// 参看clientname。
	
	protected int groupid;
	
	protected int status;
	
	protected String domain;

	private volatile boolean init;

	/**
	 * loadHostInfo runs inside this superclass constructor, so implementations must not rely on
	 * their own fields, which are not yet initialised.
	 */
	public AbstractProcessInfoCollector() {
		initProcessInfo();
	}

	/**
	 * 初始化进程信息(ip/srvid/pid...),具体实现参考相应容器的环境
	 */
	public void initProcessInfo() {
		// Repeat calls do nothing. The flag is set only after loadHostInfo returns.
		if (init) {
			return;
		}

		// 获取进程 pid
		String riName = ManagementFactory.getRuntimeMXBean().getName();
		// The runtime name is read as "pid@host", e.g. "12345@node1" gives 12345. A name without a
		// numeric prefix throws NumberFormatException.
		this.pid = Integer.parseInt(riName.split("@")[0]);

		loadHostInfo();
		init = true;
	}

	/**
	 * 收集进程信息。如需收集进程的更多信息，需重写本方法
	 * 
	 */
	public ProcessInfo getInfo() {
		ProcessInfo info = new ProcessInfo();
		// 取当前业务的端口列表
		if (PortInfoLoader.isExistGaugeListenerPorts()) {
			// When gauge listener ports exist they replace portList on every call, overriding
			// setPortList.
			portList = PortInfoLoader.getGaugePortList();
		}
		// An empty port list is not copied into the info, and the reporter then skips the report.
		if (portList != null && portList.size() > 0) {
			info.setPortList(portList);
		}
		info.setIpList(ipList);
		info.setPid(this.pid);
		info.setSrvid(srvid);
		info.setProcessname(this.processname);
		info.setGroupid(groupid);
		info.setTime(Long.toString(System.currentTimeMillis()));
		info.setDomain(this.domain);
		return info;
	}


	/**
	 * 获取主机信息子类实现
	 */
	protected abstract void loadHostInfo();

	/**
	 * 
	 * get. 获取进程的IP列表
	 * 
	 * @return
	 */
	public List<String> getIpList() {
		return ipList;
	}

	/**
	 * 设置进程的IP列表。当进程没有对外IP，但是有对内IP时，设置对内IP列表.
	 * 如果没有默认由{@link #initProcessInfo()}进行收集
	 * 
	 * @param ipList
	 */
	public void setIpList(List<String> ipList) {
		this.ipList = ipList;
	}

	public List<Integer> getPortList() {
		return portList;
	}

	public void setPortList(List<Integer> portList) {
		this.portList = portList;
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

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public int getStatus() {
		return status;
	}

}
