// Stand-in for the app's KVO library (not part of this module): reads list-change info from a KvoEventIntent.
package com.yy.base.event.kvo.list;

import com.yy.base.event.kvo.KvoEventIntent;

public final class KvoListHelper {
    private KvoListHelper() {
    }

    public enum KvoListChangeType {
        KvoEventArg_Type_Insert, KvoEventArg_Type_Remove, KvoEventArg_Type_Replace,
        KvoEventArg_Type_Move, KvoEventArg_Type_Reload
    }

    public static class NSRange {
        public final int position;
        public final int length;

        public NSRange(int position, int length) {
            this.position = position;
            this.length = length;
        }
    }

    /** The arg a list change carries in its KvoEventIntent. */
    public static class ListChange {
        final KvoListChangeType type;
        final NSRange range;

        public ListChange(KvoListChangeType type, int position, int length) {
            this.type = type;
            this.range = new NSRange(position, length);
        }
    }

    public static KvoListChangeType getNotifyType(KvoEventIntent intent) {
        return intent.arg instanceof ListChange ? ((ListChange) intent.arg).type : KvoListChangeType.KvoEventArg_Type_Reload;
    }

    public static NSRange getNotifyRange(KvoEventIntent intent) {
        if (intent.arg instanceof ListChange) {
            return ((ListChange) intent.arg).range;
        }
        Object v = intent.newValue;
        return new NSRange(0, v instanceof java.util.List ? ((java.util.List<?>) v).size() : 0);
    }
}
