// Stand-in for the app's relation module (not part of this module): relations read from and written to the in-memory server
// (LocalServer: "friends" and "follows" of the signed-in user "me"). One RelationInfo per uid, refreshed on
// each read; following someone who follows me makes us friends (a request the server records).
package com.yy.hiyo.relation.base;

import com.yy.hiyo.proto.server.LocalServer;
import com.yy.hiyo.relation.base.data.Relation;
import com.yy.hiyo.relation.base.data.RelationInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalRelationService implements IRelationService {
    private final Map<Long, RelationInfo> relations = new HashMap<>();
    private final List<Runnable> friendListeners = new CopyOnWriteArrayList<>();

    @Override
    public RelationInfo getRelationLocal(long uid) {
        RelationInfo info;
        synchronized (this) {
            info = relations.get(uid);
            if (info == null) {
                info = new RelationInfo(uid);
                relations.put(uid, info);
            }
        }
        info.setRelation(readRelation(uid));
        return info;
    }

    private static Relation readRelation(long uid) {
        LocalServer server = LocalServer.get();
        long me = server.getMe();
        boolean follow = server.isFollowing(me, uid);
        boolean fans = server.isFollowing(uid, me);
        if (server.isFriend(me, uid) || (follow && fans)) {
            return Relation.FRIEND;
        }
        return follow ? Relation.FOLLOW : fans ? Relation.FANS : Relation.NONE;
    }

    @Override
    public void requestFollow(RelationInfo info, int ePath) {
        if (info == null) {
            return;
        }
        boolean friends = LocalServer.get().follow(LocalServer.get().getMe(), info.uid);
        getRelationLocal(info.uid);
        if (friends) {
            for (Runnable l : friendListeners) {
                l.run();
            }
        }
    }

    /** Hears a follow that makes a friend (the friend list reloads). */
    public void addFriendListener(Runnable listener) {
        friendListeners.add(listener);
    }

    public List<Long> friendUids() {
        return LocalServer.get().getFriendUids(LocalServer.get().getMe());
    }

    public List<Long> fansUids() {
        return LocalServer.get().getFans(LocalServer.get().getMe());
    }

    public List<Long> followingUids() {
        return LocalServer.get().getFollowing(LocalServer.get().getMe());
    }
}
