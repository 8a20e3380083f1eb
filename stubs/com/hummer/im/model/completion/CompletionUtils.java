// Stand-in for the Hummer IM SDK (not part of this module): runs a RichCompletion's actions.
package com.hummer.im.model.completion;

import com.hummer.im.Error;

public final class CompletionUtils {
    private CompletionUtils() {
    }

    public static void dispatchSuccess(RichCompletion completion) {
        if (completion != null) {
            completion.success();
        }
    }

    public static void dispatchFailure(RichCompletion completion, Error error) {
        if (completion != null) {
            completion.failure(error);
        }
    }
}
