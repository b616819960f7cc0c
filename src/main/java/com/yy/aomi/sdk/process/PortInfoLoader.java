/*
 * Finds this process's listening TCP ports by matching two kernel views: socket inodes taken from
 * the symbolic links under /proc/self/fd, and LISTEN rows of the IPv4 and IPv6 TCP tables whose
 * inode column is one of them. A table that cannot be read is logged and skipped, so where neither
 * exists the list is empty.
 */
package com.yy.aomi.sdk.process;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 本进程监听的TCP端口。Linux 上读取 /proc/net/tcp、/proc/net/tcp6 中状态为 LISTEN 的 socket，
 * 并与本进程 /proc/self/fd 中的 socket 对应；读不到时没有端口
 */
public class PortInfoLoader {

	private static final Logger logger = LoggerFactory.getLogger(PortInfoLoader.class);

	private static final String[] TCP_TABLES = {"/proc/net/tcp", "/proc/net/tcp6"};

	private static final String TCP_LISTEN = "0A";

	public static boolean isExistGaugeListenerPorts() {
		return !getGaugePortList().isEmpty();
	}

	public static List<Integer> getGaugePortList() {
		// 本进程的 socket inode
		Set<String> inodes = new HashSet<String>();
		File[] fds = new File("/proc/self/fd").listFiles();
		if (fds != null) {
			for (File fd : fds) {
				try {
					String link = Files.readSymbolicLink(fd.toPath()).toString();
					if (link.startsWith("socket:[")) {
						// Strips the wrapper, so socket:[12345] gives 12345, the same form as the
						// tables' inode column.
						inodes.add(link.substring("socket:[".length(), link.length() - 1));
					}
				} catch (IOException e) {
					// fd 已关闭
				}
			}
		}

		// A TreeSet sorts the ports and merges a port that listens on both IPv4 and IPv6.
		Set<Integer> ports = new TreeSet<Integer>();
		for (String table : TCP_TABLES) {
			List<String> lines;
			try {
				lines = Files.readAllLines(Paths.get(table));
			} catch (IOException e) {
				logger.debug("can not read " + table, e);
				continue;
			}
			// 列: sl local_address rem_address st ... uid timeout inode
			for (String line : lines.subList(1, lines.size())) {
				String[] cols = line.trim().split("\\s+");
				if (cols.length > 9 && TCP_LISTEN.equals(cols[3]) && inodes.contains(cols[9])) {
					String localAddress = cols[1];
					// local_address is hex IP:port, so 0100007F:1F90 parses 1F90 as base 16 and
					// gives 8080.
					ports.add(Integer.parseInt(localAddress.substring(localAddress.indexOf(':') + 1), 16));
				}
			}
		}
		return new ArrayList<Integer>(ports);
	}
}
