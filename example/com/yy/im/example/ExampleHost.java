// The start: does the host app's part and no more. Under Robolectric (the Android host) it builds an
// Activity and the framework's Environment, hands in the other modules' stand-in services and the
// server stand-in with the data file, loads com.yy.im.ImModuleLoader by name as the app does, runs its
// stages in order with the startup notifications, shows the home window with the chats page, sends the
// command or notification named by -Dexample.command (with -Dexample.arg1 / -Dexample.obj /
// -Dexample.bundle=key=value,...; a command goes synchronously with -Dexample.sync=true), and prints the
// top window's view tree, what shows over the windows and what went to the server stand-in.
package com.yy.im.example;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.yy.appbase.core.AbsFirstOrderModuleLoader;
import com.yy.appbase.service.home.HomeService;
import com.yy.appbase.service.home.IHomeService;
import com.yy.base.env.RuntimeContext;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.proto.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs as a JUnit test so Robolectric supplies the Android classes and the main looper. The -D
 * properties are read from the JVM that runs the test.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /** Where a command's name is looked up: message ids first, then notification ids. */
    private static final String[] MESSAGE_DEFS = {"com.yy.im.msg.ImMsgTypes", "com.yy.hiyo.im.ImBaseMsgDef",
            "com.yy.framework.core.BaseMsgDef", "com.yy.appbase.AppbaseMsgDef"};
    private static final String[] NOTIFICATION_DEFS = {"com.yy.im.msg.ImNotificationDef",
            "com.yy.hiyo.im.FindFriendNotificationDef", "com.yy.framework.core.NotificationDef",
            "com.yy.appbase.notify.NotificationIdDef"};

    @Test
    public void run() throws Exception {
        String command = System.getProperty("example.command", "OPEN_FRIEND_LIST_PAGE");
        LocalServer.load(new File(System.getProperty("example.data", "example/sample-data.json")));
        Environment env = start();
        // The log length is taken after the start, so the final print lists only what the command
        // itself sent and none of the startup traffic.
        int sent = LocalServer.get().getLog().size();

        // Integer.getInteger falls back to 0 when the property is absent or not a number.
        int arg1 = Integer.getInteger("example.arg1", 0);
        Object obj = System.getProperty("example.obj");
        Bundle bundle = bundle(System.getProperty("example.bundle", ""));
        // This is true only when the property equals "true", ignoring case. Anything else sends
        // asynchronously.
        boolean sync = Boolean.getBoolean("example.sync");
        // Message ids are tried before notification ids, so a name defined in both goes out as a
        // message.
        Integer id = lookup(MESSAGE_DEFS, command);
        if (id != null) {
            // The message has no target and arg2 is always 0. The Bundle rides in getData and the
            // raw -Dexample.obj string rides in obj.
            Message msg = Message.obtain(null, id, arg1, 0, obj);
            msg.setData(bundle);
            if (sync) {
                System.out.println("== answer: " + MsgDispatcher.getInstance().sendMessageSync(msg));
            } else {
                MsgDispatcher.getInstance().sendMessage(msg);
            }
        } else if ((id = lookup(NOTIFICATION_DEFS, command)) != null) {
            // The Bundle is sent only when it holds at least one entry; otherwise the obj string
            // is sent, or null. IMPageController opens a chat from IM_VM_GO_TO_CHAT only for a
            // Bundle, so that one needs -Dexample.bundle.
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(id, bundle.isEmpty() ? obj : bundle));
        } else {
            throw new IllegalArgumentException("no command or notification named " + command);
        }
        // Settling before reading the window manager lets asynchronous sends and posted UI work
        // land first.
        settle();

        AbstractWindow top = env.getWindowManager().getCurrentWindow();
        System.out.println("== screen after " + command + ": "
                + (top == null ? "no window" : top.getClass().getName()));
        if (top != null) {
            print(top, "");
        }
        ViewGroup content = env.getActivity().findViewById(android.R.id.content);
        // Child 0 is skipped. A later child, such as the notice layer StandInServices adds, is
        // printed only while it holds at least one view.
        for (int i = 1; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ViewGroup && ((ViewGroup) content.getChildAt(i)).getChildCount() > 0) {
                System.out.println("== shown over the windows");
                print(content.getChildAt(i), "");
            }
        }
        System.out.println("== sent to the server stand-in after the start");
        for (String line : LocalServer.get().getLog().subList(sent, LocalServer.get().getLog().size())) {
            System.out.println(line);
        }
    }

    /**
     * The host's part, as the app does it, over the data the server stand-in holds: the app's activity,
     * the Environment and the other modules' stand-ins, the loader by name with its stages, and the home
     * window with the chats page once the app has started.
     */
    public static Environment start() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // an app's application context carries the manifest's application theme, as the toasts built on it need
        activity.getApplication().setTheme(activity.getApplicationInfo().theme);
        Environment env = new Environment(activity);
        StandInServices.install(env);

        AbsFirstOrderModuleLoader loader = (AbsFirstOrderModuleLoader)
                Class.forName("com.yy.im.ImModuleLoader").getDeclaredConstructor().newInstance();
        // The stages keep the app's order. showHome comes after afterStartup, and each later
        // loader call is followed by its notification.
        loader.afterEnvInit();
        loader.afterStartup();
        ((HomeService) env.getServiceManager().getService(IHomeService.class)).showHome();
        // This is set before N_STARTUP_FINISHED, so anything reacting to that notification already
        // sees the start as finished.
        RuntimeContext.sIsAppStartFinished = true;
        // No real waiting happens between stages. Each stage advances the main looper clock by 5
        // seconds in settle().
        stage(NotificationDef.N_STARTUP_FINISHED);
        loader.afterStartupOneSecond();
        stage(NotificationDef.N_STARTUP_FINISHED_AFTER_1_SECONDS);
        loader.afterStartupThreeSecond();
        stage(NotificationDef.N_STARTUP_FINISHED_AFTER_3_SECONDS);
        loader.afterStartupFiveSecond();
        stage(NotificationDef.N_STARTUP_FINISHED_AFTER_5_SECONDS);
        loader.afterStartupTenSecond();
        stage(NotificationDef.N_STARTUP_FINISHED_AFTER_10_SECONDS);
        return env;
    }

    private static void stage(int notificationId) {
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(notificationId));
        settle();
    }

    /** Runs what the main thread has queued, giving background work time to post back. */
    public static void settle() {
        // There are five rounds. Each runs what the main looper has due within 1 more second, then
        // sleeps 50 ms of real time so other threads can post back. That gives 5 s of looper time
        // and about 250 ms of real time per call. Anything posted later is not run here.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is restored rather than swallowed.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** "key=value,key=value": a number is a long, true / false a boolean, anything else a string. */
    private static Bundle bundle(String spec) {
        Bundle bundle = new Bundle();
        // An empty spec yields one empty piece without '=', which is skipped, so the Bundle stays
        // empty. Example: "uid=42,on=true,q=a=b" gives a long 42, a boolean true and the string
        // "a=b". "True" stays a string because the match is case-sensitive. "k=" gives an empty
        // string.
        for (String pair : spec.split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) {
                continue;
            }
            if (kv[1].matches("-?\\d+")) {
                bundle.putLong(kv[0], Long.parseLong(kv[1]));
            } else if (kv[1].equals("true") || kv[1].equals("false")) {
                bundle.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
            } else {
                bundle.putString(kv[0], kv[1]);
            }
        }
        return bundle;
    }

    private static Integer lookup(String[] classes, String name) {
        for (String cls : classes) {
            try {
                // getField finds public fields only, including inherited ones. A missing class or
                // field falls through to the next class.
                Field f = Class.forName(cls).getField(name);
                return f.getInt(null);
            } catch (ReflectiveOperationException ignored) {
                // not in this class
            }
        }
        // The name is in none of the classes.
        return null;
    }

    private static void print(View v, String indent) {
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // Ids that are not resource entries, such as generated ids, throw here, and the
                // number is printed instead.
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v.getVisibility() != View.VISIBLE) {
            line.append(v.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
