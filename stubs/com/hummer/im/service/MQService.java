// Stand-in for the Hummer IM SDK (not part of this module): the message-queue sources the SDK receives from.
package com.hummer.im.service;

import com.hummer.im._internals.mq.Source;

import java.util.Set;

public interface MQService {
    enum FetchStrategy {
        Continuously, SkipFetched, IgnoreBefore
    }

    void addSource(Source source);

    void removeSource(Source source);

    Set<Source> getSources();
}
