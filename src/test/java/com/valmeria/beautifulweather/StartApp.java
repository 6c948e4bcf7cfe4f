package com.valmeria.beautifulweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmeria.beautifulweather.desktop.SplashCSJActivity;
import com.weather.huilong.love.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import weatherserver.WeatherServer;

/**
 * The start command (README "Start the app"), not a test: it starts the local weather server with
 * its sample data, then the app as Android does (the Application, then the launcher activity),
 * agrees to the privacy dialog, goes on to the main screen and prints what each screen shows.
 * Run it with: mvn -B -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static WeatherServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new WeatherServer(new File("stubs/weatherserver/data"));
        System.setProperty(WeatherApplication.SERVER_URL_PROPERTY, server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(WeatherApplication.SERVER_URL_PROPERTY);
    }

    @Test
    public void start() throws Exception {
        System.out.println("weather server: " + server.baseUrl());
        SplashCSJActivity splash = Robolectric.buildActivity(SplashCSJActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null || shadowOf(splash).peekNextStartedActivity() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            print("privacy dialog", dialog.getWindow().getDecorView());
            System.out.println("-> agree");
            dialog.findViewById(R.id.tv_privacy_agree).performClick();
        }
        waitFor(() -> splash.mSplashContainer.getChildCount() > 0 || shadowOf(splash).peekNextStartedActivity() != null);
        print("splash", splash.getWindow().getDecorView());
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("-> " + next.getComponent().getClassName() + " from_cold_start="
                + next.getBooleanExtra("from_cold_start", false));
        Class<? extends Activity> mainScreen;
        try {
            mainScreen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("(the main screen is not in this build yet: its tabs are kept out of it)");
            return;
        }
        Activity main = Robolectric.buildActivity(mainScreen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print("main screen", main.getWindow().getDecorView());
    }

    /** Runs the main looper, 50 ms at a time, until the condition holds (at most about 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void print(String screen, View root) {
        System.out.println("== " + screen);
        printTexts(root, "  ");
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
