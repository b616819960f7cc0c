/*
 * Exercises the collector on a live Linux host: a socket on a free port must appear in the port
 * list, the pid must match /proc/self, and at least one non-loopback address must be found.
 */
package com.yy.aomi.sdk.process;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SimpleProcessInfoCollectorTest {

	@Test
	public void infoHoldsThisPidAndListeningPort() throws Exception {
		try (ServerSocket service = new ServerSocket(0)) {
			ProcessInfo info = new SimpleProcessInfoCollector().getInfo();
			assertEquals(Integer.parseInt(Files.readSymbolicLink(Paths.get("/proc/self")).toString()), info.getPid());
			assertTrue(info.getPortList().contains(service.getLocalPort()));
			assertFalse(info.getIpList().isEmpty());
			assertFalse(info.getIpList().contains("127.0.0.1"));
		}
	}

	@Test
	public void configuredPortsStayWhenNoListeningPortIsFound() {
		SimpleProcessInfoCollector collector = new SimpleProcessInfoCollector();
		collector.setPortList(Collections.singletonList(8080));
		// Expects exactly [8080], so it holds only while this JVM has no other listening socket.
		assertEquals(Collections.singletonList(8080), collector.getInfo().getPortList());
	}
}
