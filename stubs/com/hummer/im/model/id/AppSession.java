// Stand-in for the Hummer IM SDK (not part of this module): a group session (a channel): its name (the channel id), numeric id and region.
package com.hummer.im.model.id;

public class AppSession implements Identifiable {
    private final String name;
    private final long id;
    private final String region;

    public AppSession(String name, long id, String region) {
        this.name = name;
        this.id = id;
        this.region = region;
    }

    public String getName() {
        return name;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getRegion() {
        return region;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppSession && ((AppSession) o).id == id && String.valueOf(name).equals(((AppSession) o).name);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "AppSession{name=" + name + ", id=" + id + ", region=" + region + "}";
    }
}
