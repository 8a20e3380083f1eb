// Stand-in for the app's user module (not part of this module): choosing one's interest labels.
package com.yy.hiyo.user.interest;

public interface IInterestLabelService {
    /** Opens the interest label chooser; source says from where, callback (may be null) gets the choice. */
    void openChooseInterestLabel(int source, Runnable callback);
}
