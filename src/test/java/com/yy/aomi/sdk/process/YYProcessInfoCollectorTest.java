/*
 * Writes a sample hostinfo.ini at the machine-config path, builds a YY collector and checks the
 * parsed IPs, group id, server id and status, then deletes the file and any directories it made.
 */
package com.yy.aomi.sdk.process;

import com.yy.aomi.sdk.AomiSdkConstants;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Assume;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class YYProcessInfoCollectorTest {

	@Test
	public void readsIpsGroupServerIdAndStatusFromHostinfoIni() throws Exception {
		File ini = new File(AomiSdkConstants.YY_SERVER_MACHINE_CONFIG);
		// 不覆盖真正YY服务器上的 hostinfo.ini；无权写该路径时跳过
		Assume.assumeFalse(ini.exists());
		File dir = ini.getParentFile();
		boolean madeDir = !dir.exists();
		Assume.assumeTrue(dir.isDirectory() || dir.mkdirs());
		try {
			Files.write(ini.toPath(), Arrays.asList("[hostinfo]",
					"ip_isp_list=1.2.3.4:CTL,10.0.0.1:INTRANET,5.6.7.8:CNC,10.0.0.2:BMC",
					"pri_group_id=12", "server_id=34", "status=1"));
			YYProcessInfoCollector collector = new YYProcessInfoCollector();
			ProcessInfo info = collector.getInfo();
			// Of the four ip:isp pairs only the CTL and CNC ones are expected, in file order; the
			// INTRANET and BMC entries must be dropped.
			assertEquals(Arrays.asList("1.2.3.4", "5.6.7.8"), info.getIpList());
			assertEquals(12, info.getGroupid());
			assertEquals(34, info.getSrvid());
			assertEquals(1, collector.getStatus());
		} finally {
			ini.delete();
			if (madeDir) {
				dir.delete();
				// File.delete removes a directory only when it is empty, so a grandparent holding
				// other entries stays.
				dir.getParentFile().delete();
			}
		}
	}
}
