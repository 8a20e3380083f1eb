// Stand-in for the app's KVO library (not part of this module): one change of a KvoSource field.
package com.yy.base.event.kvo;

public class KvoEventIntent {
    public final KvoSource source;
    public final String name;
    public final Object oldValue;
    public final Object newValue;
    /** Extra change info (list changes carry a KvoListHelper.ListChange). */
    public final Object arg;

    public KvoEventIntent(KvoSource source, String name, Object oldValue, Object newValue, Object arg) {
        this.source = source;
        this.name = name;
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.arg = arg;
    }

    public <T extends KvoSource> T source() {
        return (T) source;
    }

    public <T> T newValue() {
        return (T) newValue;
    }

    public <T> T oldValue() {
        return (T) oldValue;
    }

    public <T> T caseNewValue(T def) {
        return newValue == null ? def : (T) newValue;
    }

    public <T> T caseOldValue(T def) {
        return oldValue == null ? def : (T) oldValue;
    }
}
