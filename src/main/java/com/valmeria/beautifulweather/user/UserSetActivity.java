package com.valmeria.beautifulweather.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmeria.beautifulweather.R;
import com.valmeria.beautifulweather.desktop.MainActivity;
import com.valmeria.beautifulweather.utils.entity.UserInfo;

import app.weather.PreferenceStore;

/**
 * The signed-in user's settings: name and ID, and sign-out, which clears what sign-in saved and
 * starts MainActivity anew as sign-in does, so the app shows the signed-out state. MineFragment
 * opens it only when signed in.
 */
public class UserSetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set);
        UserInfo userInfo = PreferenceStore.getUserInfo();
        ((TextView) findViewById(R.id.act_user_set_tv_name)).setText(userInfo.nickname);
        ((TextView) findViewById(R.id.act_user_set_tv_userid)).setText("ID：" + userInfo.userid);
        findViewById(R.id.act_user_set_ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.act_user_set_tv_logout).setOnClickListener(v -> {
            PreferenceStore.clearLogin();
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }
}
