/*
 * Wraps an event key string and an optional payload. The one-argument constructor leaves obj null,
 * and receivers must cast getObj() to the type they expect.
 */
package com.zalvania.user.bean;

/**
 * EventBus消息实体类，message区分事件，obj携带事件数据
 */

public class EventBusMsgBean {

    private String message;
    private Object obj;

    public EventBusMsgBean(String message) {
        this.message = message;
    }

    public EventBusMsgBean(String message, Object obj) {
        this.message = message;
        this.obj = obj;
    }

    public String getMessage() {
        return message;
    }

    public Object getObj() {
        return obj;
    }
}
