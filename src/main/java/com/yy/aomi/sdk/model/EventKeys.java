package com.yy.aomi.sdk.model;

/**
 * Keys a network event is reported under. EventKeysUtil returns one of these and falls back to
 * OTHER_KEY.
 */
public class EventKeys {

    public static final String READ_TIMEOUT_EVENT_KEY = "read_timeout";

    public static final String WRITE_TIMEOUT_EVENT_KEY = "write_timeout";

    /**
     * 写会话被中断丢弃
     */
    public static final String WRITE_DISCARD_EVENT_KEY = "write_discard";

    public static final String CONNECT_TIMEOUT_EVENT_KEY = "connect_timeout";

    public static final String CONNECT_REFUSED_KEY = "connect_refused";

    public static final String SOCKET_RESET_KEY = "socket_reset";

    public static final String SOCKET_CLOSED_KEY = "socket_closed";

    public static final String SOCKET_BROKENPIPE_KEY = "socket_brokenpipe";

    public static final String OTHER_KEY = "other";


}
