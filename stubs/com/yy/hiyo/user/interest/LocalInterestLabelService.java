// Stand-in for the app's user module (not part of this module): the interest label chooser belongs
// to another module, so this one only records the requests (and answers the callback at once).
package com.yy.hiyo.user.interest;

import java.util.ArrayList;
import java.util.List;

public class LocalInterestLabelService implements IInterestLabelService {
    public final List<Integer> openRequests = new ArrayList<>();

    @Override
    public void openChooseInterestLabel(int source, Runnable callback) {
        openRequests.add(source);
        if (callback != null) {
            callback.run();
        }
    }
}
