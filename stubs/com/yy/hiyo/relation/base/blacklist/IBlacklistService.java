// Stand-in for the app's relation module (not part of this module): the current user's blacklist.
package com.yy.hiyo.relation.base.blacklist;

import java.util.List;

public interface IBlacklistService {
    /** The blacklisted uids, a live list (empty when none). */
    List<Long> getBlacklist();

    BlacklistInfo isInBlacklist(long uid);

    class BlacklistInfo {
        private final long uid;
        private final boolean inBlacklist;

        public BlacklistInfo(long uid, boolean inBlacklist) {
            this.uid = uid;
            this.inBlacklist = inBlacklist;
        }

        public long getUid() {
            return uid;
        }

        public boolean getInBlacklist() {
            return inBlacklist;
        }
    }
}
