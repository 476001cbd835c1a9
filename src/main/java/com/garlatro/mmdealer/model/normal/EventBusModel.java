/*
 * Event object whose receiver class and payload are fixed at construction; only the action code
 * can change later.
 */
package com.garlatro.mmdealer.model.normal;

/**
 * EventBus 消息：target 为接收方的类，action 为动作码，data 为附带的数据
 */
public class EventBusModel {
    private Class target;
    private int action;
    /**
     * Typed as Object, so the receiver must cast it to whatever type its action implies.
     */
    private Object data;

    public EventBusModel(Class target, int action, Object data) {
        this.target = target;
        this.action = action;
        this.data = data;
    }

    public Class getTarget() {
        return target;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public Object getData() {
        return data;
    }
}
