/*
 * Turns an IOException into an event key by delegating to EventKeysUtil.getNetworkIOEventKey.
 */
package com.yy.aomi.sdk.event;

import com.yy.aomi.sdk.infra.EventKeysUtil;

import java.io.IOException;

public class IOEventConverter implements EventConverter<IOException> {
    @Override
    public String toEvent(IOException e) {
        return EventKeysUtil.getNetworkIOEventKey(e);
    }
}
