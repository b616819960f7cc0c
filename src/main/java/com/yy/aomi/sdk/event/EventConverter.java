/*
 * Single-method contract mapping a value of type T to an event key string.
 */
package com.yy.aomi.sdk.event;

/**
 * 把异常转换成事件 key
 */
public interface EventConverter<T> {

    String toEvent(T e);
}
