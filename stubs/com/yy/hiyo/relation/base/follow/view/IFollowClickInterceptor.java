// Stand-in for the app's relation module (not part of this module): may stop a follow button click (true = handled, don't follow).
package com.yy.hiyo.relation.base.follow.view;

import com.yy.hiyo.relation.base.data.RelationInfo;

public interface IFollowClickInterceptor {
    /** By default a click is not stopped. */
    default boolean interceptor(RelationInfo info) {
        return false;
    }
}
