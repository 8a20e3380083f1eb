// Stand-in for the app's base library (com.yy.appbase, not part of this module): DBService.
package com.yy.appbase.service;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.DBBean;
import com.yy.appbase.data.MyBox;
import java.util.HashMap;
import java.util.Map;

/** IDBService kept in memory; the host installs it with ServiceManager.setService(IDBService.class, ...). */
public class DBService implements IDBService {
    private final Map<String, MyBox<?>> boxes = new HashMap<>();

    private synchronized <T extends DBBean> MyBox<T> box(String owner, Class<T> cls) {
        String key = owner + "/" + cls.getName();
        MyBox<?> b = boxes.get(key);
        if (b == null) {
            b = new MyBox<T>();
            boxes.put(key, b);
        }
        return (MyBox<T>) b;
    }

    @Override
    public <T extends DBBean> MyBox<T> boxForCurUser(Class<T> cls) {
        return box(String.valueOf(AccountUtil.getUid()), cls);
    }

    @Override
    public <T extends DBBean> MyBox<T> boxForGlobal(Class<T> cls) {
        return box("global", cls);
    }
}
