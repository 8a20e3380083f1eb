// Stand-in for the app's base library (com.yy.appbase, not part of this module): IDBService.
package com.yy.appbase.service;

import com.yy.appbase.data.DBBean;
import com.yy.appbase.data.MyBox;

/** The app's database: one MyBox per row type, for the signed-in user or shared by all users. */
public interface IDBService {
    <T extends DBBean> MyBox<T> boxForCurUser(Class<T> cls);

    <T extends DBBean> MyBox<T> boxForGlobal(Class<T> cls);
}
