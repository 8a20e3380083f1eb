// Stand-in for the app's dynamic-resource module (not part of this module): a module's list of resources.
package com.yy.hiyo.dyres.inner;

import java.util.List;

public interface IDR {
    String moduleId();
    List<DResource> getAllRes();
}
