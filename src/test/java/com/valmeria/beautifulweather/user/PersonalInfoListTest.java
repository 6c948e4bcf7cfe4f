/*
 * Opens the screen listing the kinds of personal data collected, lays out its RecyclerView by hand
 * so rows exist, and follows taps into the detail screen by building it from the intent the list
 * recorded. The preference store's static handle is cleared first, and the back button is pressed
 * through the debounce-resetting helper shared with SignInTest.
 */
package com.valmeria.beautifulweather.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeria.beautifulweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.weather.PreferenceStore;

/** The list of personal information the app collects, and one item's detail. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoListTest {

    @Test
    public void listShowsTheKindsAndATapOpensTheDetail() throws Exception {
        PreferenceStore.prefs = null;
        UserInfoListActivity list = Robolectric.buildActivity(UserInfoListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.act_userinfo_list_rvList);
        // RecyclerView creates no child rows until layout, so it is measured and laid out in a
        // fixed 1080×1920 area, where all three rows fit.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(3, rows.getChildCount());
        assertEquals("设备信息", ((TextView) rows.getChildAt(2).findViewById(R.id.item_userinfo_list_title)).getText().toString());

        // Robolectric records the started intent instead of launching it; getNextStartedActivity
        // hands it back so the detail screen can be built from it.
        rows.getChildAt(2).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        UserInfoListDesActivity detail = Robolectric.buildActivity(UserInfoListDesActivity.class, next).setup().get();
        assertEquals("设备信息", text(detail, R.id.act_userinfo_list_des_tv_title));
        assertEquals("广告推广，安全风控", text(detail, R.id.act_userinfo_list_des_tv_scenario));
        // The detail text is the count line, a newline, then the collected items.
        assertEquals("已收集1条\n已收集硬件型号，操作系统版本，设备配置，AndroidID,IMEI,MAC地址，IDFA，OAID",
                text(detail, R.id.act_userinfo_list_des_tv_detail));

        // A kind with no stored description counts none; back closes the detail.
        rows.getChildAt(0).performClick();
        UserInfoListDesActivity head = Robolectric.buildActivity(UserInfoListDesActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("已收集0条", text(head, R.id.act_userinfo_list_des_tv_detail));
        // The back icon goes through SignInTest.click, which re-enables ButterKnife's static
        // debounce flag first, so a tap left over from an earlier test cannot swallow this one.
        SignInTest.click(head.findViewById(R.id.act_userinfo_list_des_ivBack));
        assertTrue(head.isFinishing());
    }

    private static String text(UserInfoListDesActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
