// Stand-in for the Hummer IM SDK (not part of this module): a message-queue source the SDK pulls from: a private topic or a shared (group) queue.
package com.hummer.im._internals.mq;

import com.hummer.im.service.MQService;

import java.util.Objects;

public class Source {
    public static class Private {
        public final String topic;

        public Private(String topic) {
            this.topic = topic;
        }
    }

    public static class Shared {
        public final long tag;
        public final String key;
        public final String region;
        public final MQService.FetchStrategy strategy;

        public Shared(long tag, String key, String region) {
            this(tag, key, region, MQService.FetchStrategy.Continuously);
        }

        public Shared(long tag, String key, String region, MQService.FetchStrategy strategy) {
            this.tag = tag;
            this.key = key;
            this.region = region;
            this.strategy = strategy;
        }
    }

    private final String name;

    public Source(Private p) {
        this.name = "private:" + p.topic;
    }

    public Source(Shared s) {
        this.name = "shared:" + s.tag + ":" + s.key + ":" + s.region;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Source && Objects.equals(((Source) o).name, name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return "Source{" + name + "}";
    }
}
