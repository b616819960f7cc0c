/*
 * Tests AomiHttpReporter against a MockWebServer started before each test: a report body of 1024
 * bytes or more must arrive gzip-compressed and a smaller one plain, and nothing must be posted
 * when the process has no ports or no IPs.
 */
package com.yy.aomi.sdk.report;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yy.aomi.sdk.model.Monitorable;
import com.yy.aomi.sdk.process.ProcessInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.GzipSource;
import okio.Okio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AomiHttpReporterTest {

    private static final List<String> IPS = Collections.singletonList("192.0.2.10");
    private static final List<Integer> PORTS = Arrays.asList(8080, 8443);

    private final MockWebServer collector = new MockWebServer();
    private final AomiHttpReporter reporter = new AomiHttpReporter();

    @Before
    public void setUp() throws Exception {
        collector.start();
        reporter.setReportUrl(collector.url("/collector/reportModelData.action").toString());
    }

    @After
    public void tearDown() throws Exception {
        collector.shutdown();
    }

    /**
     * Builds a ProcessInfo with the given lists, a fixed name and pid, and the current epoch
     * milliseconds as time.
     */
    private static ProcessInfo info(List<String> ips, List<Integer> ports) {
        ProcessInfo info = new ProcessInfo();
        info.setIpList(ips);
        info.setPortList(ports);
        info.setProcessname("aomi-sdk-test");
        info.setPid(42);
        info.setTime(Long.toString(System.currentTimeMillis()));
        return info;
    }

    /** 上报一条 content 里带 fillerSize 个字符的报文 */
    private RecordedRequest send(int fillerSize) throws Exception {
        char[] filler = new char[fillerSize];
        Arrays.fill(filler, 'x');
        final Map<String, Object> content = Collections.<String, Object>singletonMap("filler", new String(filler));
        // A lambda implements the single-method Monitorable and returns the same content map on
        // every call.
        Monitorable monitorable = () -> content;
        reporter.report(info(IPS, PORTS), Collections.singletonMap("filler", monitorable));
        return collector.takeRequest(10, TimeUnit.SECONDS);
    }

    @Test
    public void gzipsReportsOf1024BytesAndMore() throws Exception {
        // An empty filler measures the body size without filler, and each 'x' adds one byte, so
        // sizes can be hit exactly: with a base of 300, a filler of 723 makes 1023 bytes.
        int baseSize = (int) send(0).getBodySize();

        RecordedRequest plain = send(1023 - baseSize);
        assertNull(plain.getHeader("Content-Encoding"));
        // Confirms the arithmetic, so the next request is known to sit exactly on the threshold.
        assertEquals(1023, plain.getBodySize());
        assertEquals(1023 - baseSize, fillerOf(JSON.parseObject(plain.getBody().readUtf8())).length());

        // One more character brings the body to 1024 bytes, the smallest size that must be
        // compressed.
        RecordedRequest gzipped = send(1024 - baseSize);
        assertEquals("gzip", gzipped.getHeader("Content-Encoding"));
        // The recorded body is still compressed, so it is inflated through okio's GzipSource
        // before parsing.
        JSONObject report = JSON.parseObject(Okio.buffer(new GzipSource(gzipped.getBody())).readUtf8());
        assertEquals(1024 - baseSize, fillerOf(report).length());
        assertEquals("aomi-sdk-test", report.getJSONObject("ctx").getString("clientname"));
    }

    private static String fillerOf(JSONObject report) {
        // The single monitorable's map is serialised as the first entry of the content array.
        return report.getJSONArray("content").getJSONObject(0).getString("filler");
    }

    @Test
    public void sendsNothingWithoutPortsOrIps() throws Exception {
        Map<String, Monitorable> none = Collections.emptyMap();
        reporter.report(info(IPS, Collections.<Integer>emptyList()), none);
        reporter.report(info(Collections.<String>emptyList(), PORTS), none);
        // A one-second wait that yields null shows that neither report reached the collector.
        assertNull(collector.takeRequest(1, TimeUnit.SECONDS));
    }
}
