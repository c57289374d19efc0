/*
 * Drives the app as a launcher would under Robolectric. It starts the launch activity, advances
 * the main looper four seconds so the splash can finish, then keeps opening whatever activity the
 * current one started until none is pending. The test prints the final screen's class name and the
 * text of every visible TextView, and LoginTest reuses start to reach its first screen.
 */
package com.rentato.qianbaobusinessnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as its launcher does (mvn -q test -Dtest=Launch) and prints the screen it
 * reaches after the splash, with that screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Activity screen = start();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    /** Starts the MAIN/LAUNCHER activity, lets the splash run and follows the app's own jumps. */
    static Activity start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next;
        // getNextStartedActivity removes the intent it returns, so intents aimed at other packages
        // are consumed and skipped.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                activity = open(next);
            }
        }
        return activity;
    }

    static Activity open(Intent intent) throws Exception {
        // The class is loaded from the component name, so the intent must name an explicit
        // component.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, and the idle that follows
        // runs the tasks those steps posted.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": "
                    + (textView.getText().length() > 0 ? textView.getText() : "[" + textView.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
