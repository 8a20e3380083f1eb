package com.yy.im;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.yy.framework.core.Environment;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.im.example.StandInServices;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share with the start: an Activity, the Environment and the stand-ins over the sample data. */
public final class TestHost {
    private TestHost() {
    }

    public static Environment start() throws IOException {
        LocalServer.load(new File("example/sample-data.json"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Environment env = new Environment(activity);
        StandInServices.install(env);
        return env;
    }

    /** Runs the main thread's queue, letting background work post back. */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
