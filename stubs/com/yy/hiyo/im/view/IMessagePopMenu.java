// Stand-in for the app's IM base module (not part of this module): the long-press menu of a chat message: which items show, and the clicks.
package com.yy.hiyo.im.view;

public interface IMessagePopMenu {
    class Config {
        public boolean showCopy;
        public boolean showMention;
        public boolean showReport;
        public boolean showAddEmoji;
        public boolean showRevoke;
        public boolean showTranslate;
        public boolean showDelete;

        public int getItemCount() {
            boolean[] all = {showCopy, showMention, showReport, showAddEmoji, showRevoke, showTranslate, showDelete};
            int n = 0;
            for (boolean b : all) {
                if (b) {
                    n++;
                }
            }
            return n;
        }
    }

    interface IFunClick {
        void onCopy();

        void onMention();

        void onReport();

        void onAddEmoji();

        void onRevokeClick();

        void onTranslateClick();

        void onDeleteClick();
    }
}
