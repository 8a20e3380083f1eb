// Stand-in for the app's MVP library (not part of this module): an IMvpContext for one page; its
// lifecycle follows the events its owner sends (onEvent; MvpController resumes it at once) until
// onDestroy, which also destroys its presenters. Presenters observe it (@OnLifecycleEvent).
package com.yy.hiyo.mvp.base;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PageMvpContext implements IMvpContext, LifecycleOwner {
    private final Context context;
    private final String name;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private boolean destroyed;
    private final Map<Class<?>, BasePresenter> presenters = new LinkedHashMap<>();

    public PageMvpContext(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public String getName() {
        return name;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BasePresenter> T getPresenter(Class<T> cls) {
        BasePresenter p = presenters.get(cls);
        if (p == null) {
            try {
                Constructor<T> c = cls.getDeclaredConstructor();
                c.setAccessible(true);
                p = c.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create presenter " + cls, e);
            }
            presenters.put(cls, p);
            p.init(this);
            lifecycle.addObserver(p);
        }
        return (T) p;
    }

    @Override
    public <T extends BasePresenter> T getViewModel(Class<T> cls) {
        return getPresenter(cls);
    }

    /** Moves the page's lifecycle by one event (observers registered on getLifecycle() hear it). */
    public void onEvent(Lifecycle.Event event) {
        if (!destroyed) {
            lifecycle.handleLifecycleEvent(event);
        }
    }

    public void onDestroy() {
        if (!destroyed) {
            destroyed = true;
            List<BasePresenter> all = new ArrayList<>(presenters.values());
            presenters.clear();
            for (BasePresenter p : all) {
                p.onDestroy();
            }
            lifecycle.markState(Lifecycle.State.DESTROYED);
        }
    }
}
