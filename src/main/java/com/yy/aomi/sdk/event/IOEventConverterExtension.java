/*
 * Registers one shared IOEventConverter under the fully qualified names of IOException and three
 * java.net subclasses, so all four produce network IO event keys.
 */
package com.yy.aomi.sdk.event;

public class IOEventConverterExtension extends EventConverterExtension {
    @Override
    public void extendConverter() {
        IOEventConverter ioEventConverter = new IOEventConverter();
        this.put("java.io.IOException", ioEventConverter);
        this.put("java.net.SocketException", ioEventConverter);
        this.put("java.net.SocketTimeoutException", ioEventConverter);
        this.put("java.net.ConnectException", ioEventConverter);
    }
}
