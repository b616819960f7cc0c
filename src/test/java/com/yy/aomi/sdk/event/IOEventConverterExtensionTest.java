/*
 * Registers the IO converters and checks that the same mapping is returned under each of four
 * exception class names, covering timeouts, refused connections, closed, reset and broken sockets,
 * and a fallback key.
 */
package com.yy.aomi.sdk.event;

import com.yy.aomi.sdk.model.EventKeys;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class IOEventConverterExtensionTest {

    @Test
    @SuppressWarnings("unchecked")
    public void convertsNetworkIOExceptionsToEventKeys() {
        IOEventConverterExtension extension = new IOEventConverterExtension();
        // The converters are put into the map by this call, so all lookups come after it.
        extension.extendConverter();
        for (String className : new String[] {"java.io.IOException", "java.net.SocketException",
                "java.net.SocketTimeoutException", "java.net.ConnectException"}) {
            // The map holds raw EventConverter values, hence the unchecked assignment to
            // EventConverter<IOException> that the annotation permits.
            EventConverter<IOException> converter = extension.get(className);
            // Two SocketTimeoutExceptions that differ only in message expect different keys, so
            // the converter must look at the message text and not only the type.
            assertEquals(EventKeys.READ_TIMEOUT_EVENT_KEY, converter.toEvent(new SocketTimeoutException("Read timed out")));
            assertEquals(EventKeys.CONNECT_TIMEOUT_EVENT_KEY, converter.toEvent(new SocketTimeoutException("Connect timed out")));
            assertEquals(EventKeys.CONNECT_REFUSED_KEY, converter.toEvent(new ConnectException("Connection refused (Connection refused)")));
            assertEquals(EventKeys.SOCKET_CLOSED_KEY, converter.toEvent(new SocketException("Socket closed")));
            assertEquals(EventKeys.SOCKET_RESET_KEY, converter.toEvent(new SocketException("Connection reset by peer")));
            assertEquals(EventKeys.SOCKET_BROKENPIPE_KEY, converter.toEvent(new SocketException("Broken pipe (Write failed)")));
            // An unmatched SocketException message and a message-less IOException both expect
            // OTHER_KEY.
            assertEquals(EventKeys.OTHER_KEY, converter.toEvent(new SocketException("Network is unreachable")));
            assertEquals(EventKeys.OTHER_KEY, converter.toEvent(new IOException()));
        }
    }
}
