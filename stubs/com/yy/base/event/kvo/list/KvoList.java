// Stand-in for the app's KVO library (not part of this module): the list a KvoPageList holds.
package com.yy.base.event.kvo.list;

import java.util.ArrayList;

public class KvoList<T> extends ArrayList<T> {
}
