// Stand-in for the app's relation module (not part of this module): the blacklist kept in memory (the host adds uids).
package com.yy.hiyo.relation.base.blacklist;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InMemoryBlacklistService implements IBlacklistService {
    private final List<Long> blacklist = new CopyOnWriteArrayList<>();

    public void add(long uid) {
        if (!blacklist.contains(uid)) {
            blacklist.add(uid);
        }
    }

    public void remove(long uid) {
        blacklist.remove(Long.valueOf(uid));
    }

    @Override
    public List<Long> getBlacklist() {
        return blacklist;
    }

    @Override
    public BlacklistInfo isInBlacklist(long uid) {
        return new BlacklistInfo(uid, blacklist.contains(uid));
    }
}
