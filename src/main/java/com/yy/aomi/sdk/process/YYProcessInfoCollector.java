package com.yy.aomi.sdk.process;

import com.yy.aomi.sdk.AomiSdkConstants;

import java.io.BufferedReader;
import java.io.FileReader;

public class YYProcessInfoCollector extends AbstractProcessInfoCollector {
	
	@Override
	protected void loadHostInfo() {
		BufferedReader bf = null;
		try {
			bf = new BufferedReader(new FileReader(AomiSdkConstants.YY_SERVER_MACHINE_CONFIG));
			String line = null;
			while ((line = bf.readLine()) != null) {
				if (line.indexOf("ip_isp_list") > -1){
					int i = line.indexOf("=");
					line = line.substring(i+1); // 计算出ip_isp_list的值
					String[] ipList = line.split(",");
					for (String str : ipList) {
						String[] temps = str.split(":");
						// An entry without ":" throws here, which ends the whole read.
						if("INTRANET".equals(temps[1]) || "BMC".equals(temps[1])) {
							// 剔除内网IP和BMC IP
							continue;
						}
						this.ipList.add(temps[0]);
					}
				} else if (line.indexOf("pri_group_id") > -1) {
					int i = line.indexOf("=");
					line = line.substring(i+1); // 计算出pri_group_id的值
					this.groupid = Integer.parseInt(line);
				}else if (line.indexOf("server_id") > -1) {
					int i = line.indexOf("=");
					String serverid = line.substring(i+1); // 计算出server_id的值
					this.srvid = Integer.parseInt(serverid);
				} else if (line.indexOf("status") > -1) {
					int i = line.indexOf("=");
					String statusStr = line.substring(i+1); // 计算出status的值
					this.status = Integer.parseInt(statusStr);
				}
			}
		} catch (Exception e) {
			logger.error("loadYYHostInfo error",e);
		} finally {
			try {
				if (bf != null) {
					bf.close();
				}
			} catch (Exception e) {
				logger.error("hostinfo.ini close error",e);
			}
		}
	}

}
