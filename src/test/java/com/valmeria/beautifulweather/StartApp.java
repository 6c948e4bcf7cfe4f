/*
 * Launches the app end to end inside Robolectric against the local weather server, and prints each
 * screen's texts to standard output instead of asserting anything. The server's address goes into
 * a system property before any activity is built. The run then waits for the splash to either show
 * the privacy dialog or start the next activity, and clicks agree when the dialog is there. It
 * builds MainActivity from the intent the splash started, visits every bottom tab and presses back
 * twice. waitFor is public and static, and RainFragmentTest uses it to wait on the looper.
 */
package com.valmeria.beautifulweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmeria.beautifulweather.desktop.MainActivity;
import com.valmeria.beautifulweather.desktop.SplashCSJActivity;
import com.valmeria.beautifulweather.desktop.view.BottomSheetBar;
import com.weather.huilong.love.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        // Set once per class and cleared afterwards, so other test classes do not see this
        // address.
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
        // The splash may go straight on without a dialog, so either outcome ends the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null || shadowOf(splash).peekNextStartedActivity() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            print("privacy dialog", dialog.getWindow().getDecorView());
            System.out.println("-> agree");
            dialog.findViewById(R.id.tv_privacy_agree).performClick();
        }
        // Waits for the splash container to get content or for navigation, whichever comes first,
        // before printing the splash.
        waitFor(() -> splash.mSplashContainer.getChildCount() > 0 || shadowOf(splash).peekNextStartedActivity() != null);
        print("splash", splash.getWindow().getDecorView());
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, unlike the earlier peeks. Building
        // MainActivity from it passes its extras, such as from_cold_start.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("-> " + next.getComponent().getClassName() + " from_cold_start="
                + next.getBooleanExtra("from_cold_start", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> main.currentFragment != null);
        View screen = main.getWindow().getDecorView();
        settle(screen);
        print("main screen, tab " + main.bottomBar.getCurrentTab().label, screen);
        BottomSheetBar.Tab[] tabs = BottomSheetBar.Tab.values();
        // t runs from 1 to the tab count, and t % count wraps the last pass to index 0, so with
        // four tabs the order is 1, 2, 3, 0. That last pass prints only the bottom bar, because
        // the first tab was printed with the whole screen above.
        for (int t = 1; t <= tabs.length; t++) {
            System.out.println("-> tab " + tabs[t % tabs.length].label);
            main.bottomBar.getChildAt(t % tabs.length).performClick();
            waitFor(() -> main.currentFragment.isVisible());
            settle(screen);
            print(main.currentFragment.getClass().getSimpleName() + (t < tabs.length ? "" : " (as above)"),
                    t < tabs.length ? main.currentFragment.requireView() : main.bottomBar);
        }
        for (int i = 0; i < 2; i++) {
            System.out.println("-> back");
            main.onBackPressed();
            // Each press prints either the closing note or the latest toast, depending on what
            // that press led to.
            System.out.println(main.isFinishing() ? "(the app closes)" : "  " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Runs the main looper until what the screen shows stays the same for half a second (at most about 10 s). */
    static void settle(View root) throws InterruptedException {
        String shown = texts(root);
        // Each round sleeps 100 ms and advances the looper 100 ms. same counts unchanged rounds in
        // a row and resets on any change, so texts that change in round 3 and then hold stop the
        // loop after round 8. After 100 rounds it returns anyway.
        for (int i = 0, same = 0; i < 100 && same < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String now = texts(root);
            same = now.equals(shown) ? same + 1 : 0;
            shown = now;
        }
    }

    /** Runs the main looper, 50 ms at a time, until the condition holds (at most about 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten ms of real sleep lets background work such as server replies progress, while the
        // looper clock moves 50 ms. After 200 rounds it returns without failing, so callers must
        // check the state themselves.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void print(String screen, View root) {
        System.out.println("== " + screen);
        System.out.print(texts(root));
    }

    /** The texts on screen, one line per row: the texts of views side by side share a line. */
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        addTexts(root, out);
        return out.toString();
    }

    private static void addTexts(View view, StringBuilder out) {
        // A hidden or gone view adds nothing, and neither do any of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!(view instanceof ViewGroup)) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append("  ").append(((TextView) view).getText());
            }
            return;
        }
        ViewGroup group = (ViewGroup) view;
        // A group is a row when none of its children is a group. Each of a row's texts gets two
        // leading spaces, and they share one line ended once, so two TextViews "29" and "晴" give "
        // 29  晴\n".
        boolean row = true;
        for (int i = 0; i < group.getChildCount(); i++) {
            row &= !(group.getChildAt(i) instanceof ViewGroup);
        }
        int start = out.length();
        for (int i = 0; i < group.getChildCount(); i++) {
            addTexts(group.getChildAt(i), out);
            // In a non-row group, each child that added text ends its own line, unless it already
            // ended with the newline of a nested row.
            if (!row && out.length() > start && out.charAt(out.length() - 1) != '\n') {
                out.append('\n');
            }
        }
        if (row && out.length() > start) {
            out.append('\n');
        }
    }
}
