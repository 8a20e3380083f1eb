// Stand-in for the app's base library (com.yy.appbase, not part of this module): RecyclerViewItemRecorder.
package com.yy.appbase.common.helper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** While started, tells its listeners once per position when a list item first shows. */
public class RecyclerViewItemRecorder {
    private final Set<Integer> shown = new HashSet<>();
    private final List<OnItemShowListener> listeners = new ArrayList<>();
    private RecyclerView recyclerView;
    private boolean started;

    public void addItemShowListener(OnItemShowListener listener) {
        listeners.add(listener);
    }

    public void init(RecyclerView rv) {
        this.recyclerView = rv;
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                check();
            }
        });
    }

    public void start() {
        started = true;
        check();
    }

    public void stop() {
        started = false;
    }

    /** Forgets what was shown (a new list). */
    public void refresh() {
        shown.clear();
        if (recyclerView != null) {
            recyclerView.post(this::check);
        }
    }

    private void check() {
        if (!started || recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = lm.findFirstVisibleItemPosition();
        int last = lm.findLastVisibleItemPosition();
        for (int i = Math.max(first, 0); i <= last; i++) {
            if (shown.add(i)) {
                ViewVisibleInfo info = new ViewVisibleInfo();
                info.visiblePercent = 1f;
                for (OnItemShowListener l : new ArrayList<>(listeners)) {
                    l.onItemShow(i, info);
                }
            }
        }
    }
}
