package com.yy.im;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.im.example.ExampleHost;
import com.yy.im.viewmodel.ChatSessionViewModel;

import com.yy.hiyo.proto.server.LocalServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;

/** What the tests share with the start: the started program over the sample data, and reading its screen. */
public final class TestHost {
    private TestHost() {
    }

    /** Starts the program as the start does (ExampleHost.start) over the sample data. */
    public static Environment start() throws Exception {
        // The identity edit serves the sample data unchanged.
        return start(json -> json);
    }

    /** Starts the program over the sample data as edit changes it. */
    public static Environment start(UnaryOperator<String> edit) throws Exception {
        // The path is relative to the working directory the tests run in.
        String json = new String(Files.readAllBytes(Paths.get("example/sample-data.json")), StandardCharsets.UTF_8);
        // The server has to hold the data before the program starts, since startup already asks it
        // for data.
        LocalServer.loadJson(edit.apply(json));
        // as in a fresh process: no chat page is open (the last test's may be)
        ChatSessionViewModel.lastRequestTime = 0L;
        return ExampleHost.start();
    }

    /** Sends command what with a Bundle of args naming the peer (target_uid), as the app's callers open a page. */
    public static void open(int what, long targetUid, Bundle args) {
        // The caller's Bundle is changed in place: target_uid is added to it.
        args.putLong("target_uid", targetUid);
        Message msg = Message.obtain();
        msg.what = what;
        msg.setData(args);
        MsgDispatcher.getInstance().sendMessage(msg);
    }

    public static void open(int what, long targetUid) {
        open(what, targetUid, new Bundle());
    }

    /** Runs the main thread's queue, letting background work post back. */
    public static void settle() {
        ExampleHost.settle();
    }

    /** The texts of the shown TextViews under view, in tree order. */
    public static List<String> shownTexts(View view) {
        List<String> out = new ArrayList<>();
        collectShownTexts(view, out);
        return out;
    }

    private static void collectShownTexts(View view, List<String> out) {
        // isShown is false if the view or any ancestor is hidden, so hidden texts are left out.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order, which gives tree order for the output.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectShownTexts(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the first shown TextView under view whose text is text (a menu's or a dialog's row); false when none. */
    public static boolean tap(View view, String text) {
        // The result is performClick's, so a match with no click listener returns false and the
        // search goes on.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Stops at the first child whose subtree handled the tap.
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Settles (ten rounds at most) until the top window shows all the wanted texts; returns the top window. */
    public static AbstractWindow settleUntilShown(Environment env, String... wanted) {
        AbstractWindow top = null;
        // Stops after ten rounds even if the texts never appear; callers must still assert what
        // they need.
        for (int i = 0; i < 10; i++) {
            settle();
            // The top window is read again each round, since a settle can push a new one.
            top = env.getWindowManager().getCurrentWindow();
            if (shownTexts(top).containsAll(Arrays.asList(wanted))) {
                break;
            }
        }
        // Null only if the window manager had no current window.
        return top;
    }
}
