/*
 * Fills the inherited IP list on hosts without a YY machine config by walking every interface that
 * is up and not loopback and adding each IPv4 address in dotted form.
 */
package com.yy.aomi.sdk.process;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 非YY服务器上的进程信息收集器：IP 取本机已启用、非回环网卡上的 IPv4 地址
 */
public class SimpleProcessInfoCollector extends AbstractProcessInfoCollector {

	@Override
	protected void loadHostInfo() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback()) {
					continue;
				}
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						this.ipList.add(address.getHostAddress());
					}
				}
			}
		} catch (SocketException e) {
			// A failure while listing or querying interfaces is only logged, leaving the addresses
			// gathered before it.
			logger.error("loadHostInfo error", e);
		}
	}

}
