/*
 * Exercises the older Mine tab's account flows against a local WeatherServer seeded from the stub
 * data directory, whose URL reaches the application through a system property set before its
 * services are initialised. Sign-in runs end to end: the settings icon opens the login screen, a
 * simulated WeChat reply is delivered to WXEntryActivity, and the test polls the main looper until
 * the login screen finishes and the tab shows the server's user. Each visit to the tab builds a
 * new host activity, so the fragment reads the stored user afresh. The click helper is static and
 * package-visible, and PersonalInfoListTest uses it too.
 */
package com.valmeria.beautifulweather.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valmeria.beautifulweather.R;
import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.desktop.MainActivity;
import com.valmeria.beautifulweather.desktop.fragment.MineFragment;
import com.valmeria.beautifulweather.utils.entity.UserInfo;
import com.weather.huilong.love.wxapi.WXEntryActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.weather.PreferenceStore;
import channel.AdManager;
import weatherserver.WeatherServer;

/** The older Mine tab's account header, WeChat sign-in through the app's server, and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private WeatherServer server;
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        PreferenceStore.prefs = null;
        server = new WeatherServer(new File("stubs/weatherserver/data"));
        // start() returns the server's base URL; the property is set before initServices runs so
        // the services it builds see this server.
        System.setProperty(WeatherApplication.SERVER_URL_PROPERTY, server.start());
        WeatherApplication.instance.initServices();
        // The channel the start-up request leaves behind.
        WeatherApplication.instance.channelInfo = new AdManager();
        WeatherApplication.instance.channelInfo.channel = "official";
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing the property keep one test's URL from reaching the
        // next.
        server.stop();
        System.clearProperty(WeatherApplication.SERVER_URL_PROPERTY);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about five seconds, idling the main looper
        // each round so callbacks posted from network threads run; on timeout it returns quietly
        // and the next assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The older Mine tab in a fresh host, as after the main screen is rebuilt. */
    private TextView openMine() {
        // A fresh host means the fragment builds its views again and reads whichever user is
        // stored at that moment.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MineFragment.newInstance()).commitNow();
        return host.findViewById(R.id.frag_mine_tv_name);
    }

    /**
     * A tap on a ButterKnife-bound view. ButterKnife drops a tap that comes before the main looper
     * has run since the last one, and a test's last tap leaves that state to the next test.
     */
    static void click(View view) throws ReflectiveOperationException {
        // The flag is a private static field, so it is reached by reflection and set with null as
        // the instance.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    /** Taps settings and returns the screen it starts. */
    private Intent tapSettings() throws ReflectiveOperationException {
        // The settings icon leads to the login screen when nobody is signed in and to account
        // settings when someone is; the started intent shows which.
        click(host.findViewById(R.id.iv_setting));
        return shadowOf(host).getNextStartedActivity();
    }

    /** WeChat's part: its answer to the sign-in request goes to the app's WXEntryActivity. */
    private void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // Builds the reply WeChat would send: a successful auth response carrying the given code
        // for the app to exchange with the server.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // MMessageActV2.send turns these args into an activity intent aimed at the target package;
        // Robolectric records it rather than launching it.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = WeatherApplication.instance.getPackageName();
        args.content = "weixin://sendresp?appid=" + WeatherApplication.WX_APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(WeatherApplication.instance, args);
        Intent answer = shadowOf(WeatherApplication.instance).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building WXEntryActivity with the recorded intent lets it handle the response as it
        // would on a device.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
    }

    @Test
    public void signInShowsTheServersUserUntilSignOut() throws Exception {
        TextView name = openMine();
        assertEquals("点击登录", name.getText().toString());
        // The running tab's summary card and rows are not part of the older tab.
        assertTrue(name.isShown());
        assertFalse(host.findViewById(R.id.cl_mine_summary).isShown());
        assertFalse(host.findViewById(R.id.cl_mine_rain_reminder).isShown());
        assertFalse(host.findViewById(R.id.cl_mine_city_manage).isShown());

        Intent next = tapSettings();
        assertEquals(AccountLoginActivity.class.getName(), next.getComponent().getClassName());
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class, next).setup().get();
        // The terms box is ticked first; without it the login button opens the agreement dialog
        // instead, as the last test shows.
        login.checkBox.setChecked(true);
        click(login.tvWxLogin);
        weChatAnswers("wx-code-1");
        // The login screen finishing marks that the server exchange for code wx-code-1 completed.
        await(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen stays in the back stack when the user opens another screen from it.
        assertEquals(0, main.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);

        name = openMine();
        TextView id = host.findViewById(R.id.frag_mine_tv_userid);
        // The user id is filled in only after the server answers, so the test waits for it before
        // reading the name.
        await(() -> id.getText().length() > 0);
        assertEquals("微信用户100001", name.getText().toString());
        assertEquals("ID：100001", id.getText().toString());

        next = tapSettings();
        assertEquals(UserSetActivity.class.getName(), next.getComponent().getClassName());
        UserSetActivity settings = Robolectric.buildActivity(UserSetActivity.class, next).setup().get();
        assertEquals("微信用户100001", ((TextView) settings.findViewById(R.id.act_user_set_tv_name)).getText().toString());
        // Sign-out finishes the settings screen and starts the main screen; afterwards the tab
        // shows the sign-in prompt and settings leads to login again.
        settings.findViewById(R.id.act_user_set_tv_logout).performClick();
        assertTrue(settings.isFinishing());
        main = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);

        assertEquals("点击登录", openMine().getText().toString());
        assertEquals(AccountLoginActivity.class.getName(), tapSettings().getComponent().getClassName());
    }

    @Test
    public void aSavedUserTheServerDoesNotKnowGetsTheServersMessage() throws Exception {
        UserInfo gone = new UserInfo();
        gone.userid = "999";
        // A stored user id the server does not know: opening the tab triggers a lookup whose error
        // message appears as a toast, and the name stays at the sign-in prompt.
        PreferenceStore.saveUserInfo(gone);
        TextView name = openMine();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录", name.getText().toString());
    }

    @Test
    public void signInWithoutTheTermsAsksToAgreeFirst() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.act_login_ll_btnLogin));
        Dialog tips = ShadowDialog.getLatestDialog();
        // The dialog's content view holds the popup layout, whose first child's first child is the
        // message TextView, so this path follows that layout's nesting.
        ViewGroup popup = (ViewGroup) ((ViewGroup) tips.findViewById(android.R.id.content)).getChildAt(0);
        TextView message = (TextView) ((ViewGroup) popup.getChildAt(0)).getChildAt(0);
        assertEquals("请阅读并同意《用户协议》和《隐私政策》后登录", message.getText().toString());
        // The box stays unticked until the user agrees in the dialog.
        assertFalse(login.checkBox.isChecked());

        // Agreeing ticks the box and goes on to WeChat, which this machine does not have.
        tips.findViewById(R.id.dialog_tips_permission_tv_submit).performClick();
        assertFalse(tips.isShowing());
        assertTrue(login.checkBox.isChecked());
        // No WeChat is installed under Robolectric, so the flow ends with the install prompt
        // toast.
        assertEquals("请安装微信后重试！", ShadowToast.getTextOfLatestToast());
    }
}
