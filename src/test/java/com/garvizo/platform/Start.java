/*
 * Boots the app under Robolectric and prints what its first screen holds. main runs the run test
 * through JUnitCore, which uses the Robolectric runner named on the class. run takes its activity
 * from launch, then reads the web view through its shadow and one view by id. Nothing is asserted,
 * so the test fails only if launching or reading throws.
 */
package com.garvizo.platform;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app under Robolectric, its host here: Android's part is to create MyApp from the
 * manifest and launch the manifest's launcher activity through its lifecycle. Then it prints what
 * the screen holds. Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit code 0 only when the run had no failures, so a build step can tell the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Launches the activity that the manifest names for MAIN/LAUNCHER, as Android does. */
    @SuppressWarnings("unchecked")
    public static PlatformActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Asks the package manager for the manifest's MAIN/LAUNCHER activity. This is null when
        // none is declared, and the next line then throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The unchecked cast is erased, so a launcher that is not a PlatformActivity fails only at
        // the return with a ClassCastException, after setup has run.
        Class<PlatformActivity> launcher = (Class<PlatformActivity>) Class.forName(intent.getComponent().getClassName());
        // setup() drives create, start, postCreate, resume and visible, so the views exist when
        // run reads them.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void run() throws Exception {
        PlatformActivity activity = launch();
        // The shadow records the last loaded URL and the added JavaScript interfaces, which the
        // real WebView does not expose.
        ShadowWebView webView = shadowOf(activity.webView);
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Web view loaded: " + webView.getLastLoadedUrl());
        System.out.println("Bridge bangcasinointerface attached: "
                + (webView.getJavascriptInterface("bangcasinointerface") != null));
        System.out.println("Loading overlay showing: "
                + (activity.findViewById(R.id.watting_loading).getVisibility() == View.VISIBLE));
    }
}
