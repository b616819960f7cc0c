/*
 * Opens a server socket on an OS-chosen free port so the process has a listening port to report,
 * starts the SDK and exits with status 1 if that fails, then prints the collected process info as
 * JSON.
 */
import com.alibaba.fastjson.JSON;
import com.yy.aomi.sdk.AomiSdk;

import java.net.ServerSocket;

/**
 * 使用 Aomi SDK 的服务示例(不在 jar 里)：像服务一样监听一个端口，调用 AomiSdk.init()，
 * 等待首次上报，打印本进程信息后退出。配置见同目录的 aomi-sdk.properties
 */
public class AomiSdkExample {

    public static void main(String[] args) throws Exception {
        try (ServerSocket service = new ServerSocket(0)) {
            System.out.println("service listening on port " + service.getLocalPort());
            if (!AomiSdk.init()) {
                System.exit(1);
            }
            Thread.sleep(3000); // 首次上报在后台线程里，等它完成
            System.out.println(JSON.toJSONString(AomiSdk.getProcessInfoCollector().getInfo()));
        }
        System.exit(0); // okhttp 的线程不是守护线程
    }
}
