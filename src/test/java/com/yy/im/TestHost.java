package com.yy.im;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.im.example.StandInServices;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /** The texts of the shown TextViews under view, in tree order. */
    public static List<String> shownTexts(View view) {
        List<String> out = new ArrayList<>();
        collectShownTexts(view, out);
        return out;
    }

    private static void collectShownTexts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectShownTexts(group.getChildAt(i), out);
            }
        }
    }

    /** Settles (ten rounds at most) until the top window shows all the wanted texts; returns the top window. */
    public static AbstractWindow settleUntilShown(Environment env, String... wanted) {
        AbstractWindow top = null;
        for (int i = 0; i < 10; i++) {
            settle();
            top = env.getWindowManager().getCurrentWindow();
            if (shownTexts(top).containsAll(Arrays.asList(wanted))) {
                break;
            }
        }
        return top;
    }
}
