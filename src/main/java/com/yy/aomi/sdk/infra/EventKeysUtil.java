package com.yy.aomi.sdk.infra;

import com.yy.aomi.sdk.model.EventKeys;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class EventKeysUtil {

    /**
     * Maps a network exception to an event key by its type and message prefix. A null exception, a
     * null message or any unmatched pair gives OTHER_KEY. Checks run in order and the first match
     * wins.
     */
    public static String getNetworkIOEventKey(Exception e) {
        if (e == null) {
            return EventKeys.OTHER_KEY;
        }

        String message = e.getMessage();
        if (message == null) {
            return EventKeys.OTHER_KEY;
        }

        // SocketTimeoutException is an IOException, so a read timeout of either type lands here
        // before the connect-timeout check.
        if (e instanceof IOException && message.startsWith("Read timed out")) {
            return EventKeys.READ_TIMEOUT_EVENT_KEY;
        }

        if (e instanceof SocketTimeoutException && message.startsWith("Connect timed out")) {
            return EventKeys.CONNECT_TIMEOUT_EVENT_KEY;
        }

        if (e instanceof SocketException && message.startsWith("Connection refused")) {
            return EventKeys.CONNECT_REFUSED_KEY;
        }

        if (e instanceof SocketException &&
                (message.startsWith("Socket closed") || message.startsWith("Software caused connection abort"))) {
            return EventKeys.SOCKET_CLOSED_KEY;
        }

        // Prefix match, so both reset messages land here.
        if (e instanceof SocketException &&
                (message.startsWith("Connection reset") || message.startsWith("Connection reset by peer"))) {
            return EventKeys.SOCKET_RESET_KEY;
        }

        if (e instanceof SocketException && message.startsWith("Broken pipe")) {
            return EventKeys.SOCKET_BROKENPIPE_KEY;
        }

        return EventKeys.OTHER_KEY;
    }
}
