/*
 * End-to-end check of init: a MockWebServer plays the collector, a bundle written at test time
 * into the classpath root points the SDK at it, and a server socket gives the process a listening
 * port. The test waits for the first report and checks process name, port and pid in ctx, the
 * source tag, machine metrics at top level and the content array.
 */
package com.yy.aomi.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AomiSdkTest {

    @Test
    public void initReportsThisProcessToTheCollector() throws Exception {
        MockWebServer collector = new MockWebServer();
        collector.start();
        try (ServerSocket service = new ServerSocket(0)) {
            // 测试 bundle：上报地址指向本机 MockWebServer 的空闲端口
            File bundle = new File(new File(AomiSdkTest.class.getResource("/").toURI()), "aomi-sdk-test.properties");
            try (Writer out = new FileWriter(bundle)) {
                out.write("aomi.sdk.processname=aomi-sdk-test\n");
                out.write("aomi.sdk.reportUrl=" + collector.url("/collector/reportModelData.action") + "\n");
            }

            assertTrue(AomiSdk.init("aomi-sdk-test"));

            RecordedRequest request = collector.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull("no report arrived", request);
            JSONObject report = JSON.parseObject(request.getBody().readUtf8());
            JSONObject ctx = report.getJSONObject("ctx");
            assertEquals("aomi-sdk-test", ctx.getString("clientname"));
            // ports is read back as a JSON array of integers, and the socket opened above must be
            // among them.
            assertTrue(JSON.parseArray(ctx.getString("ports"), Integer.class).contains(service.getLocalPort()));
            // Reading the /proc/self link gives this JVM's pid, so this check needs Linux.
            assertEquals(Files.readSymbolicLink(Paths.get("/proc/self")).toString(), ctx.getString("pid"));
            assertTrue(report.getString("source").startsWith("aomi_java_sdk_"));
            assertTrue(report.containsKey("hostname") && report.containsKey("heapmax"));
            assertNotNull(report.getJSONArray("content"));
        } finally {
            collector.shutdown();
        }
    }
}
