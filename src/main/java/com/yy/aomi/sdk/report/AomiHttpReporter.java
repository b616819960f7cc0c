package com.yy.aomi.sdk.report;

import com.alibaba.fastjson.JSON;
import com.yy.aomi.sdk.env.AomiSdkEnv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AomiHttpReporter extends AomiBaseReporter {

    private static final Logger logger = LoggerFactory.getLogger(AomiHttpReporter.class);
    public static final MediaType JSON_CONTENT_TYPE
            = MediaType.parse("application/json; charset=utf-8");
    /**
     * Bodies under 1024 UTF-8 bytes are sent uncompressed.
     */
    private static final long GZIP_MIN_SIZE = 1024L;
    private String reportUrl;


    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }


    @Override
    protected void send(Map<String, String> ctxMap, Map<String, Object> contentMap) {
        // Mutates the caller's map. "source" and "ctx" overwrite any same-named machine-info keys.
        contentMap.put("source", AomiSdkEnv.version);
        contentMap.put("ctx", ctxMap);
        httpSend(JSON.toJSONString(contentMap));
    }

    private void httpSend(final String data) {
        Request.Builder requestBuilder = new Request.Builder();
        // Must run before build, because gzipData adds the gzip headers to this builder only when
        // it compresses.
        byte[] gData = gzipData(requestBuilder, data);
        RequestBody formBody = RequestBody.create(JSON_CONTENT_TYPE, gData);
        Request request = requestBuilder.url(reportUrl).post(formBody).build();
        // Asynchronous. Failures are logged, never retried or passed back to the caller.
        OkHttpClientSingletonFactory.client.newCall(request).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the whole body also releases the response.
                String rspData = response.body().string();
                if (!response.isSuccessful() || printInfo) {
                    logger.info("onResponse,status={},rspData={},", response.code(), rspData);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                logger.warn("aomi httpReport error", e);
            }
        });
    }


    /**
     * One OkHttpClient is shared by all reporters and created on first use of this holder class.
     */
    static class OkHttpClientSingletonFactory {
        private static final OkHttpClient client;

        static {
            client = new OkHttpClient();
        }
    }


    private byte[] gzipData(Request.Builder requestBuilder, String msg) {
        byte[] data = msg.getBytes(Util.UTF_8);
        if (data.length < GZIP_MIN_SIZE) {
            return data;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {

            GZIPOutputStream gzipOut = new GZIPOutputStream(baos);
            gzipOut.write(data);
            // close writes the gzip trailer, so baos is complete only after it.
            gzipOut.close();

            requestBuilder.header("Content-Encoding", "gzip");
            requestBuilder.addHeader("Accept", "text/plain");

            if (printInfo) {
                logger.info("gzipData  beforeSize={},afterSize={}", data.length, baos.size());
            }

            return baos.toByteArray();
        } catch (IOException e) {
            logger.warn("", e);
            return data;
        }

    }

}
