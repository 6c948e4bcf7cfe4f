/*
 * Shows tomorrow's weather for the current city and reads it aloud through a NativeNui
 * speech-synthesis engine. initData builds the spoken sentence from the static ConstansData values
 * and creates the engine. The first tap calls Initialize, which registers the engine callback and
 * sets the voice, rate and speed. That callback feeds audio bytes into mAudioTrack and starts,
 * pauses or finishes it on engine events. When the player reports playOver, playVoice runs on the
 * UI thread and restores the play button. isPlaying and initialized are shared across these paths,
 * and onDestroy stops the player and releases the engine.
 */
package com.valmeria.beautifulweather.desktop;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeTtsCallback;
import com.alibaba.idst.nui.NativeNui;
import com.valmeria.beautifulweather.R;
import com.valmeria.beautifulweather.base.BaseActivity;
import com.valmeria.beautifulweather.base.ConstansData;
import com.valmeria.beautifulweather.tts.AudioPlayer;
import com.valmeria.beautifulweather.tts.AudioPlayerCallback;
import com.valmeria.beautifulweather.tts.TtsHelper;
import app.weather.CityUtils;
import app.weather.PreferenceStore;
import app.weather.WeatherViewUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class ListenActivity extends BaseActivity {
    private static final String TAG = "ListenFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Holds this activity for loading drawables and for runOnUiThread inside the player callback.
     */
    Activity activity;

    private LottieAnimationView lav_anim;
    /**
     * Changed only in playVoice; true means the next tap or playOver takes the pause branch.
     */
    private boolean isPlaying = false;
    private ImageView iv_play_pause_btn, iv_listen_weather_now;
    private View v_play_btn_bg;
    private TextView tv_play_string, tv_listen_weather_now, tv_listen_weather_time;
    /**
     * The text views that initData enlarges together; fontTitle is reachable only through this
     * list.
     */
    private List<TextView> tv_list;

    private NativeNui nui_tts_instance;

    /**
     * Only the lead-in; initData appends the date, weather details and an optional rain warning.
     */
    private String ttsText = "明天是";
    private TtsHelper tthhelper;
    /**
     * True only when the stored font size preference is exactly "small".
     */
    boolean isSmallFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();

        activity = this;
        // Supplies the ticket that Initialize passes to tts_initialize.
        tthhelper = new TtsHelper(this);
    }

    /**
     * Caches views that initData and playVoice use, so it must run before either of them.
     */
    @Override
    public void initView() {
        v_play_btn_bg = findViewById(R.id.v_play_btn_bg);
        iv_play_pause_btn = findViewById(R.id.iv_play_pause_btn);
        tv_play_string = findViewById(R.id.tv_play_string);
        lav_anim = findViewById(R.id.lav_anim);
        iv_listen_weather_now = findViewById(R.id.iv_listen_weather_now);

        tv_list = new ArrayList<>();
        TextView fontTitle = findViewById(R.id.tv_listen_title);
        tv_listen_weather_now = findViewById(R.id.tv_listen_weather_now);
        tv_listen_weather_time = findViewById(R.id.tv_listen_weather_time);
        tv_list.add(tv_play_string);
        tv_list.add(fontTitle);
        tv_list.add(tv_listen_weather_now);
        tv_list.add(tv_listen_weather_time);
    }

    @Override
    public int getLayoutView() {
        return R.layout.fragment_listen;
    }

    @Override
    public void initListener() {
        // Taps are taken on the background view rather than on the icon on top of it.
        v_play_btn_bg.setOnClickListener((view) -> {
            playVoice();
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loops until playVoice calls pauseAnimation.
        lav_anim.setRepeatCount(LottieDrawable.INFINITE);

        // Any stored value other than "small", including the default "large", counts as large.
        isSmallFont = PreferenceStore.getString("app_font_size", "large").equals("small");
        for (TextView textView : tv_list) {
            // Null entries, such as a view missing from the layout, are skipped.
            if (textView != null)
                if (!isSmallFont) {
                    float curTextSize = textView.getTextSize();
                    // getTextSize returns pixels, so the size is set back in pixels to avoid
                    // scaling twice; for example 16px becomes 16 * 11 / 8 = 22px.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, curTextSize * 11 / 8);
                }
        }

        // Reads the ConstansData values once, here; later changes to them are not spoken. The
        // result is date, city, weather, temperature, wind direction plus scale with 级, then air
        // quality.
        ttsText += CityUtils.getTomorrowDate() + "，"+ ConstansData.NOW_NAME+" 天气" + ConstansData.NOW_WEATHER2 + "，气温" + ConstansData.NOW_TEMPRATRE2 + "，" + ConstansData.NOW_WIND_DIR2 + ConstansData.NOW_WIND_SCALE2 + "级，空气质量" + ConstansData.NOW_AIR2 + ".";
        // A plain substring test, so any weather text containing 雨 adds the warning.
        if (ConstansData.NOW_WEATHER2.contains("雨")) {
            ttsText += "明天有雨，请注意出行!";
        }

        tv_listen_weather_now.setText(ConstansData.NOW_WEATHER2 + " " + ConstansData.NOW_TEMPRATRE2);
        tv_listen_weather_time.setText(CityUtils.getTomorrowDate());
        // The icon is picked from the weather id, not from the weather text.
        iv_listen_weather_now.setImageResource(WeatherViewUtils.getDayIcon(ConstansData.NOW_WEATHER_ID2));

        //模型初始化
        nui_tts_instance = new NativeNui(Constants.ModeType.MODE_TTS);
    }

    /**
     * Toggles between starting synthesis and pausing, updating the icon, label and animation to
     * match isPlaying.
     */
    private void playVoice() {
        if (!isPlaying) {
            // initialized is set only on success, so a failed Initialize is tried again on the
            // next tap.
            if (!initialized) {
                Initialize();
            }
            nui_tts_instance.setparamTts("tts_version", "0");
            Log.d("ListenFragment", "ttsText" + ttsText);
            // Audio arrives afterwards through onTtsDataCallback, and playback begins on
            // TTS_EVENT_START.
            nui_tts_instance.startTts("1", "", ttsText);
            isPlaying = true;
            iv_play_pause_btn.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_listen_pause));
            tv_play_string.setText("点击暂停");
            lav_anim.setVisibility(View.VISIBLE);
            lav_anim.playAnimation();
        } else {
            // Both the engine and the player are paused, so no new data is produced and the queued
            // audio stops.
            nui_tts_instance.pauseTts();
            mAudioTrack.pause();
            isPlaying = false;
            iv_play_pause_btn.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_listen_play));
            tv_play_string.setText("点击播报");
            lav_anim.setVisibility(View.GONE);
            lav_anim.pauseAnimation();
        }
    }

    /**
     * Created with the activity, so playVoice and the engine callback can use it before Initialize
     * has run.
     */
    private final AudioPlayer mAudioTrack = new AudioPlayer(new AudioPlayerCallback() {
        @Override
        public void playOver() {
            // Skips UI work once the activity is closing.
            if (activity.isFinishing()) {
                return;
            }
            // playVoice changes views, so it is posted to the UI thread; with isPlaying still true
            // it takes the pause branch and resets the button.
            activity.runOnUiThread(() -> {
                playVoice();
            });
        }

        @Override
        public void playStart() {

        }
    });

    /**
     * Returns the engine's code from tts_initialize; 0 means success, and only then are the
     * parameters set.
     */
    private int Initialize() {
        INativeTtsCallback ttsCallback = new INativeTtsCallback() {
            @Override
            public void onTtsEventCallback(TtsEvent event, String task_id, int ret_code) {
                Log.i(TAG, "tts event:" + event + " task id " + task_id + " ret " + ret_code);
                // Maps engine events onto the player: start and resume play, pause pauses, and end
                // or error mark the data as complete.
                if (event == TtsEvent.TTS_EVENT_START) {
                    // 播放起始
                    mAudioTrack.play();
                    Log.i(TAG, "start play");
                } else if (event == TtsEvent.TTS_EVENT_END) {
                    // TTS音频数据发送完成
                    Log.i(TAG, "play end");
                    mAudioTrack.isFinishSend(true);
                } else if (event == TtsEvent.TTS_EVENT_PAUSE) {
                    mAudioTrack.pause();
                    Log.i(TAG, "play pause");
                } else if (event == TtsEvent.TTS_EVENT_RESUME) {
                    mAudioTrack.play();
                } else if (event == TtsEvent.TTS_EVENT_ERROR) {
                    // An error closes the data stream the same way as TTS_EVENT_END, then logs the
                    // engine's error_msg and the mapped text.
                    mAudioTrack.isFinishSend(true);
                    Log.e(TAG, "TTS_EVENT_ERROR error_code:" + ret_code + " errmsg:"
                            + nui_tts_instance.getparamTts("error_msg"));
                    Log.e(TAG, "onTtsEventCallback: " + getMsgWithErrorCode(ret_code, "error"));
                }
            }

            @Override
            public void onTtsDataCallback(String info, int info_len, byte[] data) {
                // info can be empty and is logged only when it is not.
                if (info.length() > 0) {
                    Log.i(TAG, "info: " + info);
                }
                if (data.length > 0) {
                    // Chunks are handed to the player in the order they arrive.
                    mAudioTrack.setAudioData(data);
                    Log.i(TAG, "write:" + data.length);
                }
            }

            @Override
            public void onTtsVolCallback(int vol) {
                // 当前音量回调
                Log.i(TAG, "tts vol " + vol);
            }
        };
        int ret = nui_tts_instance.tts_initialize(ttsCallback, tthhelper.genTicket(), Constants.LogLevel.LOG_LEVEL_VERBOSE, true);
        if (ret != 0) {
            // Left uninitialized, so the next play tries again.
            Log.i(TAG, "create failed");
            return ret;
        }
        nui_tts_instance.setparamTts("font_name", "Xiaomei");
        // The player is set to the same 16000 Hz as the engine; if the two rates differ, playback
        // runs at the wrong speed and pitch.
        nui_tts_instance.setparamTts("sample_rate", "16000");
        mAudioTrack.setSampleRate(16000);
        nui_tts_instance.setparamTts("enable_subtitle", "1");
        // Passed to the engine as the string "0.8".
        nui_tts_instance.setparamTts("speed_level", "0.8");
        initialized = true;
        return ret;
    }

    /**
     * Maps an engine error code to a readable message. stage chooses the wording only for 240005,
     * and unlisted codes get a generic message.
     */
    private String getMsgWithErrorCode(int errorCode, String stage) {
        // For example, 144003 yields the code prefix followed by the token message. Only "error"
        // is passed as stage here, so 240005 gets the invalid-parameter text.
        String msg = "错误码:" + errorCode;
        switch (errorCode) {
            case 999999:
                msg += " 错误信息: 库加载失败, 可能是库不支持当前activity, 或库加载时崩溃, 可详细查看日志判断.";
                break;
            case 144003:
                msg += " 错误信息: token过期或无效, 请检查token是否有效.";
                break;
            case 140900:
                msg += " 错误信息: tts引擎创建失败, 请检查资源路径和资源文件是否正确.";
                break;
            case 140903:
                msg += " 错误信息: tts引擎创建失败, 请检查资源路径和资源文件是否正确.";
                break;
            case 140901:
                msg += " 错误信息: tts引擎初始化失败, 请检查使用的SDK是否支持离线语音合成功能.";
                break;
            case 170008:
                msg += " 错误信息: 鉴权成功, 但是存储鉴权信息的文件路径不存在或无权限.";
                break;
            case 144006:
                msg += " 错误信息: 云端返回未分类错误, 请看详细的错误信息.";
                break;
            case 140001:
                msg += " 错误信息: 引擎未创建, 请检查是否成功初始化, 详情可查看运行日志.";
                break;
            case 170807:
                msg += " 错误信息: SecurityToken过期或无效, 请检查SecurityToken是否有效.";
                break;
            case 240005:
                if ("init".equals(stage)) {
                    msg += " 错误信息: 请检查appkey、akId、akSecret等初始化参数是否无效或空.";
                } else {
                    msg += " 错误信息: 传入参数无效, 请检查参数正确性.";
                }
                break;
            case 240011:
                msg += " 错误信息: SDK未成功初始化.";
                break;
            case 140011:
                msg += " 错误信息: 当前方法调用不符合当前状态, 比如在未初始化情况下调用pause接口.";
                break;
            case 140013:
                msg += " 错误信息: 当前方法调用不符合当前状态, 比如在未初始化情况下调用pause接口.";
                break;
            case 240070:
                msg += " 错误信息: 鉴权失败, 请查看日志确定具体问题, 特别是关注日志 E/iDST::ErrMgr: errcode=.";
                break;
            case 170806:
                msg += " 错误信息: 请设置SecurityToken.";
                break;
            case 140908:
                msg += " 错误信息: 发音人资源无法获得正确采样率, 请检查发音人资源是否正确.";
                break;
            case 140910:
                msg += " 错误信息: 发音人资源路径无效, 请检查发音人资源文件路径是否正确.";
                break;
            default:
                msg += " 未知错误信息, 请查看官网错误码和运行日志确认问题.";
                break;
        }
        return msg;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Set by a successful Initialize and cleared in onDestroy.
     */
    private boolean initialized = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped before its track is released, and then the engine is released.
        mAudioTrack.stop();
        mAudioTrack.releaseAudioTrack();
        nui_tts_instance.tts_release();
        // Cleared so that any later use would have to run Initialize again.
        initialized = false;
    }
}
