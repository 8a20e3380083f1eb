// Stand-in for the app's KVO library (not part of this module): keeps one bound source per source class.
package com.yy.base.event.kvo.helper;

import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoSource;

import java.util.ArrayList;
import java.util.List;

public class KvoBinder {
    private final Object target;
    private final List<KvoSource> sources = new ArrayList<>();

    public KvoBinder(Object target) {
        this.target = target;
    }

    /** Unbinds any source of the same class, then binds this one. */
    public void singleBindSourceTo(KvoSource source) {
        if (source == null) {
            return;
        }
        for (int i = sources.size() - 1; i >= 0; i--) {
            KvoSource s = sources.get(i);
            if (s.getClass() == source.getClass()) {
                Kvo.autoUnbindingFrom(s, target);
                sources.remove(i);
            }
        }
        sources.add(source);
        Kvo.autoBindingTo(source, target);
    }

    public void clearAllKvoConnections() {
        for (KvoSource s : sources) {
            Kvo.autoUnbindingFrom(s, target);
        }
        sources.clear();
    }
}
