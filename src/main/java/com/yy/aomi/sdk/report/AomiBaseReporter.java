package com.yy.aomi.sdk.report;

import com.alibaba.fastjson.JSON;
import com.yy.aomi.sdk.model.MachineInfoMonitorable;
import com.yy.aomi.sdk.model.Monitorable;
import com.yy.aomi.sdk.process.ProcessInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AomiBaseReporter implements Reporter {
	
	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	protected boolean printInfo;
	
	public boolean isPrintInfo() {
		return printInfo;
	}
	public void setPrintInfo(boolean printInfo) {
		this.printInfo = printInfo;
	}


    /**
     * When the IPs, the ports or a non-blank process name are missing, this only warns and send is
     * not called.
     */
    @Override
    public void report(ProcessInfo processInfo, Map<String, Monitorable> monitorables) {
		List<String> iplist = processInfo.getIpList();
		List<Integer> portlist = processInfo.getPortList();
		String processname = processInfo.getProcessname();
		 if(iplist == null || iplist.size() == 0 || portlist == null || portlist.size() == 0 ||
				processname == null || "".equals(processname.trim())) {
			 logger.warn("ipList/portList/processname may be null or empty, ipList:"+iplist+", portList"+portlist+", processname:"+processname);
			 return;
	    }
		 
		Map<String,String> ctxMap = new HashMap<String,String>();
		ctxMap.put("ips",JSON.toJSONString(iplist));
		ctxMap.put("ports", JSON.toJSONString(portlist));
		ctxMap.put("time", processInfo.getTime());
		ctxMap.put("srvid", Integer.toString(processInfo.getSrvid()));
		ctxMap.put("pid", Integer.toString(processInfo.getPid()));
		ctxMap.put("groupid", Integer.toString(processInfo.getGroupid()));
		ctxMap.put("clientname", processname);
		// A null domain is omitted rather than sent.
		if(processInfo.getDomain() != null) {
			ctxMap.put("domain", processInfo.getDomain());
		}
		List<Object> list = new ArrayList<Object>();
		Map<String,Object> contentMap = new HashMap<String,Object>();
		for (Map.Entry<String, Monitorable> entry : monitorables.entrySet()) {
			Monitorable monitorable = entry.getValue();
			if(monitorable instanceof MachineInfoMonitorable) {
				// Machine-info keys go at the top level of the body. A key named "content" is
				// overwritten by the list put after the loop.
				contentMap.putAll(monitorable.toMap()); // 将sdk收集的机器信息直接放在上传报文头的第一级
			} else{
				list.add(monitorable.toMap()); //将其他业务指标信息放在报文头的content里
			}
		}
		contentMap.put("content", list);
		send(ctxMap, contentMap);
		// Logged after send returns. For the HTTP reporter send is asynchronous, so this says
		// nothing about delivery.
		if(printInfo) {
			logger.info("header={},content={},",JSON.toJSON(ctxMap).toString(), JSON.toJSON(contentMap).toString());
		}
	}
	
	protected abstract void send(Map<String,String> ctxMap,Map<String,Object> dataMap);
	
}
