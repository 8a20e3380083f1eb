// Stand-in for the app's dynamic-resource module (not part of this module): the registered resource lists, by module.
package com.yy.hiyo.dyres.inner;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DRSet {
    public static final DRSet INSTANCE = new DRSet();

    private final Map<String, IDR> modules = new LinkedHashMap<>();
    /** Files already on this device, by resource (filled by the host; nothing is downloaded here). */
    private final Map<DResource, String> localPaths = new LinkedHashMap<>();

    private DRSet() { }

    public synchronized void init(IDR dr) { modules.put(dr.moduleId(), dr); }
    public synchronized IDR getModule(String moduleId) { return modules.get(moduleId); }
    public synchronized void setLocalPath(DResource res, String path) { localPaths.put(res, path); }
    public synchronized String getLocalPath(DResource res) { return localPaths.get(res); }
}
