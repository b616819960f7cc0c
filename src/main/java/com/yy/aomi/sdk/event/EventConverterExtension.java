package com.yy.aomi.sdk.event;

import java.util.HashMap;

/**
 * 异常类名 -> 事件转换器。子类在 extendConverter() 里用 this.put 注册
 */
public abstract class EventConverterExtension extends HashMap<String, EventConverter> {

    /**
     * Keys are full class names such as java.net.SocketException.
     */
    public abstract void extendConverter();
}
