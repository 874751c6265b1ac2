/*
 * Holds a configuration of type T and an integer priority, starting at 0, which subclasses read
 * and replace through plain getters and setters.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

public abstract class AbstractPool<T> {

    protected T config;
    protected int priority = 0;

    public AbstractPool(T config) {
        this.config = config;
    }

    public T getConfig() {
        return config;
    }

    public void setConfig(T config) {
        this.config = config;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

}
