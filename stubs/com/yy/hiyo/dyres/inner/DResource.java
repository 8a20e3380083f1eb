// Stand-in for the app's dynamic-resource module (not part of this module): one downloadable resource file.
package com.yy.hiyo.dyres.inner;

public class DResource {
    private final String moduleId, name, md5, url;
    private final int priority;
    private final long size;

    public DResource(String moduleId, String name, String md5, String url, int priority, long size) {
        this.moduleId = moduleId; this.name = name; this.md5 = md5; this.url = url; this.priority = priority; this.size = size;
    }
    public String getModuleId() { return moduleId; }
    public String getName() { return name; }
    public String getMd5() { return md5; }
    public String getUrl() { return url; }
    public int getPriority() { return priority; }
    public long getSize() { return size; }
}
