/*
 * Fills an entry session in one pass over the sessions it stands for. Unread counts are summed,
 * the newest session supplies the preview and time, and up to four first avatars are collected.
 */
package com.yy.im.model;

/** What an entry session standing for several sessions shows: newest preview and time, summed unread, avatars. */
final class EntrySessions {
    private EntrySessions() {
    }

    static void fill(ChatSession<? extends SessionListData> entry, SessionListData data) {
        if (data == null) {
            return;
        }
        ChatSession newest = null;
        int unread = 0;
        entry.getAvatarUrls().clear();
        for (ChatSession session : data.getSessions()) {
            unread += session.getUnReadCounts();
            // Strict > keeps the first of several sessions with equal timestamps.
            if (newest == null || session.getTimestamp() > newest.getTimestamp()) {
                newest = session;
            }
            // Example: six sessions with avatars give the first four sessions' first urls;
            // sessions without avatars are skipped.
            if (entry.getAvatarUrls().size() < 4 && !session.getAvatarUrls().isEmpty()) {
                entry.getAvatarUrls().add((String) session.getAvatarUrls().get(0));
            }
        }
        entry.setUnReadCount(unread);
        if (newest != null) {
            entry.setSubTitle(newest.getTitle() + ": " + newest.getSubTitle());
            entry.setTimestamp(newest.getTimestamp());
        }
    }
}
