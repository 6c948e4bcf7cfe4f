/*
 * Reports tracking events for this install to a remote service through one static method per event
 * kind. Each method takes the caller's list of Disposables and adds every subscription it starts,
 * so the caller can dispose them. The Toutiao methods share one flow. First they return early if a
 * UserDataCacheManager flag says the event was already sent, or if a random draw misses the
 * channel rate. Next they pick an identifier: the device ID below Android P, or the cached OAID
 * from P on. They then fetch the monitoring record from EnpcryptionRetrofitWrapper under a type
 * code, and if the record's matching flag is 0 they post an event through ESRetrofitWrapper and
 * mark the record with the same code. uploadTouTiaoActiveData stores the day that
 * isCanUploadNextDay later compares against, so the active report has to happen before the
 * next-day report can.
 */
package com.valmeria.beautifulweather.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.common.UserDataCacheManager;
import com.valmeria.beautifulweather.utils.entity.UserInfo;
import com.valmeria.beautifulweather.utils.net.ESRetrofitWrapper;
import com.valmeria.beautifulweather.utils.net.EnpcryptionRetrofitWrapper;
import com.valmeria.beautifulweather.utils.net.req.TouTiaoDataNewRequest;
import com.valmeria.beautifulweather.utils.net.req.VivoWhiteDataRequest;
import com.valmeria.beautifulweather.utils.net.resp.CheckToutiaoBehaviorResp;
import com.valmeria.beautifulweather.utils.net.resp.TouTiaoInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 渠道回调数据上报
 */
public class ApiCallBackUtils {
    /**
     * 对接vivo白名单接口
     */
    public static void vivoWhitelist(ArrayList<Disposable> mSubscriptions) {
        // Builds the whitelist request from a fixed package name plus fixed ad and app types;
        // nothing else from the device or cache is sent.
        VivoWhiteDataRequest request = new VivoWhiteDataRequest();
        request.appPackage = "com.weather.huilong.love";
        request.adType = 1;
        request.appType = 0;
        // A successful response is ignored, so this call changes no local state either way; the
        // Disposable goes into the caller's list so the caller can cancel it.
        mSubscriptions.add(ESRetrofitWrapper.getInstance().vivoWhitelist(request).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object resp) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failure is only printed to the stack trace; there is no retry and no flag, so
                // the next call simply sends again.
                throwable.printStackTrace();
            }
        }));
    }

    /**
     * 上传用户设备信息
     */
    public static void uploadUserDeviceInfo(ArrayList<Disposable> mSubscriptions) {
        // The wrapper is given only the application context and gathers what it uploads from that;
        // result and error are both discarded.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().uploadUserDeviceInfo(WeatherApplication.getInstance().getApplicationContext()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object checkToutiaoBehaviorResp) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    /**
     * 上传头条次日留存数据
     */
    public static void uploadTouTiaoNextDayData(ArrayList<Disposable> mSubscriptions) {
        // Runs only on a later calendar day than the stored first-report day. On that same day, or
        // before any active report has stored a day, nothing is sent.
        if (!isCanUploadNextDay()) {
            return;
        }
        // Both identifiers start empty and at most one gets filled, chosen by OS level; the
        // service lookup is only reached below Android P.
        TelephonyManager tm = ((TelephonyManager) WeatherApplication.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));
        String uniqueId = "";
        String oaid = "";
        // Below Android P the device ID is read only if READ_PHONE_STATE is granted; when it is
        // denied, uniqueId stays empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (ActivityCompat.checkSelfPermission(WeatherApplication.getInstance().getApplicationContext(),
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //用户手动禁用权限，不取设备号
            } else {
                // getDeviceId can throw, for example a SecurityException; it is printed and
                // uniqueId stays empty, which the check below turns into an early return.
                try {
                    uniqueId = tm.getDeviceId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // From Android P on, only an OAID cached earlier in UserDataCacheManager is used; the
            // device ID is not attempted.
            if (!TextUtils.isEmpty(UserDataCacheManager.getInstance().getOaid())) {
                oaid = UserDataCacheManager.getInstance().getOaid();
            }
        }
        // With neither identifier the server has nothing to match, so the method stops here
        // without setting any flag, and a later call can try again.
        if (TextUtils.isEmpty(uniqueId) && TextUtils.isEmpty(oaid)) {//权限获取异常
            return;
        }

        // Stops repeats across launches once the next-day attempt has been made.
        if (UserDataCacheManager.getInstance().isUploadOppoNextDayTT()) {
            return;
        }
        // The flag is set before the request is sent. A network failure, or a server record that
        // is already marked, still counts as done, and the next-day event is never attempted
        // again.
        UserDataCacheManager.getInstance().setUploadOppoNextDayTT();
        // Type code "4" selects the next-day record; the same number 4 is passed to
        // updateToutiaoMonitoring after the event is posted.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getToutiaoMonitoring(uniqueId, oaid, "4").subscribe(new Consumer<TouTiaoInfo>() {
            @Override
            public void accept(TouTiaoInfo toutiaoBehaviorResp) throws Exception {
                if (toutiaoBehaviorResp != null) {
                    // is_next_day of 0 means the server has not recorded this event yet; any other
                    // value ends here with nothing posted.
                    if (toutiaoBehaviorResp.is_next_day == 0) {
                        UserDataCacheManager.getInstance().setUploadTTActive();
                        TouTiaoDataNewRequest data = new TouTiaoDataNewRequest();
                        TouTiaoDataNewRequest.TouTiaoDataNewRequestContex contextData = new TouTiaoDataNewRequest.TouTiaoDataNewRequestContex();
                        TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexAd contextAd = new TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexAd();
                        TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexDevice contextDevice = new TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexDevice();

                        // Event time is when the response arrives, in epoch milliseconds, not when
                        // the method was called.
                        data.timestamp = System.currentTimeMillis();

                        // callback_param, imei and oaid are copied from the server record, not
                        // from the identifiers read on the device, so the event carries what the
                        // server stored.
                        contextAd.callback = toutiaoBehaviorResp.callback_param;

                        contextDevice.imei = toutiaoBehaviorResp.imei;
                        contextDevice.oaid = toutiaoBehaviorResp.oaid;
                        contextData.device = contextDevice;
                        contextData.ad = contextAd;
                        data.context = contextData;
                        // The record fetch, event post and status update differ between the
                        // methods of this class only in this event_type string, the type code and
                        // the flag involved.
                        data.event_type = "next_day_open";
                        // The event post and the status update below are subscribed one after the
                        // other without waiting, so the status is marked even if this post fails.
                        mSubscriptions.add(ESRetrofitWrapper.getInstance().uploadTouTiaoActiveDataN(data).subscribe(new Consumer<Object>() {
                            // Both results of the post are ignored here.
                            @Override
                            public void accept(Object object) throws Exception {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }));
                        //修改头条次日数据上报状态
                        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().updateToutiaoMonitoring(toutiaoBehaviorResp.unique_id, 4).subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object resp) throws Exception {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // Errors from the record lookup are dropped; the flag was already set above, so no
            // later retry happens.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    /**
     * Decides whether the next-day event may be sent by comparing the stored first-report day with
     * today, both as yyyy-MM-dd strings in the device's default time zone.
     */
    public static boolean isCanUploadNextDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        // Example: on the day the active report stored its date, the strings are equal and the
        // result is false; from the next day on they differ and the check falls through.
        if (UserDataCacheManager.getInstance().getFirstTTInstallDay().equals(sdf.format(date))) {
            return false;
        }
        // An empty stored day means no active report has saved a date yet; "" never equals today's
        // date string, so this second test is what blocks that case.
        if (TextUtils.isEmpty(UserDataCacheManager.getInstance().getFirstTTInstallDay())) {
            return false;
        }
        return true;
    }

    /**
     * 上传头条激活
     */
    public static void uploadTouTiaoActiveData(ArrayList<Disposable> mSubscriptions) {
        // Once the active event has been marked as reported, this returns at once on every later
        // call.
        if (UserDataCacheManager.getInstance().isUploadTTActive()) {
            return;
        }

        // With channel info present, a draw from CalcUtils.getRandomByMax(100) is compared with
        // actice_callback_rate, and the call is skipped when the draw is larger. For example, with
        // a rate of 30 a draw of 45 skips and a draw of 20 goes on. Without channel info there is
        // no sampling. A skipped call sets no flag, so each later call draws again.
        if (WeatherApplication.getInstance().getChannelInfo() != null) {
            if (CalcUtils.getRandomByMax(100) > WeatherApplication.getInstance().getChannelInfo().actice_callback_rate) {
                return;
            }
        }

        // Same identifier choice as in the next-day report: the device ID below Android P when
        // permitted, the cached OAID from P on.
        TelephonyManager tm = ((TelephonyManager) WeatherApplication.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));
        String uniqueId = "";
        String oaid = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (ActivityCompat.checkSelfPermission(WeatherApplication.getInstance().getApplicationContext(),
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //用户手动禁用权限，不取设备号
            } else {
                try {
                    uniqueId = tm.getDeviceId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (!TextUtils.isEmpty(UserDataCacheManager.getInstance().getOaid())) {
                oaid = UserDataCacheManager.getInstance().getOaid();
            }
        }
        // No identifier means no request and no flag, so a later call repeats the whole check,
        // including the random draw.
        if (TextUtils.isEmpty(uniqueId) && TextUtils.isEmpty(oaid)) {//权限获取异常
            return;
        }
        // Type code "1" pairs with the 1 later given to updateToutiaoMonitoring.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getToutiaoMonitoring(uniqueId, oaid, "1").subscribe(new Consumer<TouTiaoInfo>() {
            @Override
            public void accept(TouTiaoInfo toutiaoBehaviorResp) throws Exception {
                if (toutiaoBehaviorResp != null) {
                    // The local flag is set only when the server says the event is new. If
                    // is_active is nonzero the flag stays unset, and each later call queries the
                    // server again.
                    if (toutiaoBehaviorResp.is_active == 0) {
                        UserDataCacheManager.getInstance().setUploadTTActive();
                        // Saving today's date here is what lets isCanUploadNextDay allow the
                        // next-day report from the following day on.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        UserDataCacheManager.getInstance().setFirstTTInstallDay(sdf.format(date));
                        TouTiaoDataNewRequest data = new TouTiaoDataNewRequest();
                        TouTiaoDataNewRequest.TouTiaoDataNewRequestContex contextData = new TouTiaoDataNewRequest.TouTiaoDataNewRequestContex();
                        TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexAd contextAd = new TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexAd();
                        TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexDevice contextDevice = new TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexDevice();

                        data.timestamp = System.currentTimeMillis();

                        contextAd.callback = toutiaoBehaviorResp.callback_param;

                        contextDevice.imei = toutiaoBehaviorResp.imei;
                        contextDevice.oaid = toutiaoBehaviorResp.oaid;
                        contextData.device = contextDevice;
                        contextData.ad = contextAd;
                        data.context = contextData;
                        data.event_type = "active";
                        // The outcome of the post is only logged.
                        mSubscriptions.add(ESRetrofitWrapper.getInstance().uploadTouTiaoActiveDataN(data).subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object object) throws Exception {
                                Log.i("22222", "dddddddddddddddddddddddd1");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.i("22222", "dddddddddddddddddddddddd1" + throwable.getMessage());
                            }
                        }));
                        //修改头条激活数据上报状态
                        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().updateToutiaoMonitoring(toutiaoBehaviorResp.unique_id, 1).subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object resp) throws Exception {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed record lookup is only logged; no flag or date has been written, so the
                // next call retries from the start.
                Log.i("22222", "dddddddddddddddddddddddd1" + throwable.getMessage());
            }
        }));
    }

    /**
     * 上传头条注册激活
     */
    public static void uploadTouTiaoRegisterData(ArrayList<Disposable> mSubscriptions) {
        // Stops once the register event has been marked as reported.
        if (UserDataCacheManager.getInstance().isUploadTTRegister()) {
            return;
        }

        // Sampling uses oppo_rate instead of actice_callback_rate, with the same rule: a draw
        // above the rate skips this call and sets nothing.
        if (WeatherApplication.getInstance().getChannelInfo() != null) {
            if (CalcUtils.getRandomByMax(100) > WeatherApplication.getInstance().getChannelInfo().oppo_rate) {
                return;
            }
        }

        TelephonyManager tm = ((TelephonyManager) WeatherApplication.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));
        String uniqueId = "";
        String oaid = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (ActivityCompat.checkSelfPermission(WeatherApplication.getInstance().getApplicationContext(),
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //用户手动禁用权限，不取设备号
            } else {
                try {
                    uniqueId = tm.getDeviceId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (!TextUtils.isEmpty(UserDataCacheManager.getInstance().getOaid())) {
                oaid = UserDataCacheManager.getInstance().getOaid();
            }
        }
        if (TextUtils.isEmpty(uniqueId) && TextUtils.isEmpty(oaid)) {//权限获取异常
            return;
        }
        // Type code "2" pairs with the 2 later given to updateToutiaoMonitoring.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getToutiaoMonitoring(uniqueId, oaid, "2").subscribe(new Consumer<TouTiaoInfo>() {
            @Override
            public void accept(TouTiaoInfo toutiaoBehaviorResp) throws Exception {
                if (toutiaoBehaviorResp != null) {
                    // setUploadTTRegister is written only on this branch, so the early return at
                    // the top of the method fires only after a record with is_register 0 has been
                    // seen.
                    if (toutiaoBehaviorResp.is_register == 0) {
                        UserDataCacheManager.getInstance().setUploadTTRegister();
                        TouTiaoDataNewRequest data = new TouTiaoDataNewRequest();
                        TouTiaoDataNewRequest.TouTiaoDataNewRequestContex contextData = new TouTiaoDataNewRequest.TouTiaoDataNewRequestContex();
                        TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexAd contextAd = new TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexAd();
                        TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexDevice contextDevice = new TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexDevice();

                        data.timestamp = System.currentTimeMillis();

                        contextAd.callback = toutiaoBehaviorResp.callback_param;

                        contextDevice.imei = toutiaoBehaviorResp.imei;
                        contextDevice.oaid = toutiaoBehaviorResp.oaid;
                        contextData.device = contextDevice;
                        contextData.ad = contextAd;
                        data.context = contextData;
                        data.event_type = "active_register";
                        // The result of the post is only logged.
                        mSubscriptions.add(ESRetrofitWrapper.getInstance().uploadTouTiaoActiveDataN(data).subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object object) throws Exception {
                                Log.i("22222", "dddddddddddddddddddddddd2");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.i("22222", "dddddddddddddddddddddddd2" + throwable.getMessage());
                            }
                        }));
                        //修改头条注册激活数据上报状态
                        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().updateToutiaoMonitoring(toutiaoBehaviorResp.unique_id, 2).subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object resp) throws Exception {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }

    /**
     * 头条接口数据上传
     */
    public static void uploadTouTiaoData(ArrayList<Disposable> mSubscriptions) {
        // The isUploadTTA flag is shared with uploadTouTiaoDataNoCheckN; once either method sets
        // it, both return here.
        if (UserDataCacheManager.getInstance().isUploadTTA()) {
            return;
        }
        // User info is read once, before any request, so the user id later sent with the status
        // update is the one cached at call time, or "" if none was cached.
        UserInfo userInfo = UserDataCacheManager.getInstance().getUserInfo();
        // A first request decides whether to go on. Only when isGetGamePlay is true does the
        // method read an identifier and fetch the record; otherwise nothing else is sent and no
        // flag changes.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().checkTouTiaoBehavior().subscribe(new Consumer<CheckToutiaoBehaviorResp>() {
            @Override
            public void accept(CheckToutiaoBehaviorResp resp) throws Exception {
                if (resp != null) {
                    if (resp.isGetGamePlay) {
                        // The identifier is read inside the callback, so the permission and OAID
                        // state checked are those at response time.
                        TelephonyManager tm = ((TelephonyManager) WeatherApplication.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));
                        String uniqueId = "";
                        String oaid = "";
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                            if (ActivityCompat.checkSelfPermission(WeatherApplication.getInstance().getApplicationContext(),
                                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                //用户手动禁用权限，不取设备号
                            } else {
                                try {
                                    uniqueId = tm.getDeviceId();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(UserDataCacheManager.getInstance().getOaid())) {
                                oaid = UserDataCacheManager.getInstance().getOaid();
                            }
                        }
                        // This return ends only this callback, with no flag set, so a later call
                        // starts over from the behavior check.
                        if (TextUtils.isEmpty(uniqueId) && TextUtils.isEmpty(oaid)) {//权限获取异常
                            return;
                        }

                        // Type code "3" pairs with updateToutiaoMonitoringLogin(..., 3), which
                        // also carries the user id.
                        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getToutiaoMonitoring(uniqueId, oaid, "3").subscribe(new Consumer<TouTiaoInfo>() {
                            @Override
                            public void accept(TouTiaoInfo toutiaoBehaviorResp) throws Exception {
                                if (toutiaoBehaviorResp != null) {
                                    if (toutiaoBehaviorResp.is_withdraw_one == 0) {
                                        // The flag is set as soon as the server reports the event
                                        // as new, before the post below has completed.
                                        UserDataCacheManager.getInstance().setUploadTTA();
                                        TouTiaoDataNewRequest data = new TouTiaoDataNewRequest();
                                        TouTiaoDataNewRequest.TouTiaoDataNewRequestContex contextData = new TouTiaoDataNewRequest.TouTiaoDataNewRequestContex();
                                        TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexAd contextAd = new TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexAd();
                                        TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexDevice contextDevice = new TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexDevice();

                                        data.timestamp = System.currentTimeMillis();

                                        contextAd.callback = toutiaoBehaviorResp.callback_param;

                                        contextDevice.imei = toutiaoBehaviorResp.imei;
                                        contextDevice.oaid = toutiaoBehaviorResp.oaid;
                                        contextData.device = contextDevice;
                                        contextData.ad = contextAd;
                                        data.context = contextData;
                                        data.event_type = "game_addiction";
                                        mSubscriptions.add(ESRetrofitWrapper.getInstance().uploadTouTiaoActiveDataN(data).subscribe(new Consumer<Object>() {
                                            @Override
                                            public void accept(Object object) throws Exception {
                                                Log.i("22222", "dddddddddddddddddddddddd3");
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                Log.i("22222", "dddddddddddddddddddddddd3" + throwable.getMessage());
                                            }
                                        }));
                                        //修改头条游戏数据上报状态
                                        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().updateToutiaoMonitoringLogin(toutiaoBehaviorResp.unique_id, userInfo != null ? userInfo.userid : "", 3).subscribe(new Consumer<Object>() {
                                            @Override
                                            public void accept(Object resp) throws Exception {
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                            }
                                        }));
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }

    /**
     * 头条接口数据上传，不做游戏行为校验
     */
    public static void uploadTouTiaoDataNoCheckN(ArrayList<Disposable> mSubscriptions) {
        // Same record lookup and post as uploadTouTiaoData but without the behavior check. It is
        // sampled by oppo_rate like the register report.
        if (UserDataCacheManager.getInstance().isUploadTTA()) {
            return;
        }
        if (WeatherApplication.getInstance().getChannelInfo() != null) {
            if (CalcUtils.getRandomByMax(100) > WeatherApplication.getInstance().getChannelInfo().oppo_rate) {
                return;
            }
        }
        // Identifier choice follows the same OS-level rule as the other reports.
        TelephonyManager tm = ((TelephonyManager) WeatherApplication.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));
        String uniqueId = "";
        String oaid = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (ActivityCompat.checkSelfPermission(WeatherApplication.getInstance().getApplicationContext(),
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //用户手动禁用权限，不取设备号
            } else {
                try {
                    uniqueId = tm.getDeviceId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (!TextUtils.isEmpty(UserDataCacheManager.getInstance().getOaid())) {
                oaid = UserDataCacheManager.getInstance().getOaid();
            }
        }
        if (TextUtils.isEmpty(uniqueId) && TextUtils.isEmpty(oaid)) {//权限获取异常
            return;
        }

        // Uses the same type code "3" and the same event name as uploadTouTiaoData, so both
        // methods consult and mark the same kind of record.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getToutiaoMonitoring(uniqueId, oaid, "3").subscribe(new Consumer<TouTiaoInfo>() {
            @Override
            public void accept(TouTiaoInfo toutiaoBehaviorResp) throws Exception {
                if (toutiaoBehaviorResp != null) {
                    if (toutiaoBehaviorResp.is_withdraw_one == 0) {
                        // Setting the shared flag here also stops later calls of
                        // uploadTouTiaoData.
                        UserDataCacheManager.getInstance().setUploadTTA();
                        TouTiaoDataNewRequest data = new TouTiaoDataNewRequest();
                        TouTiaoDataNewRequest.TouTiaoDataNewRequestContex contextData = new TouTiaoDataNewRequest.TouTiaoDataNewRequestContex();
                        TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexAd contextAd = new TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexAd();
                        TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexDevice contextDevice = new TouTiaoDataNewRequest.TouTiaoDataNewRequestContex.TouTiaoDataNewRequestContexDevice();

                        data.timestamp = System.currentTimeMillis();

                        contextAd.callback = toutiaoBehaviorResp.callback_param;

                        contextDevice.imei = toutiaoBehaviorResp.imei;
                        contextDevice.oaid = toutiaoBehaviorResp.oaid;
                        contextData.device = contextDevice;
                        contextData.ad = contextAd;
                        data.context = contextData;
                        data.event_type = "game_addiction";
                        mSubscriptions.add(ESRetrofitWrapper.getInstance().uploadTouTiaoActiveDataN(data).subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object object) throws Exception {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }));
                        // The user id is read when the response arrives, not when the method was
                        // called, so a user cached in between is included; with no cached user it
                        // stays empty.
                        String userId = "";
                        if (UserDataCacheManager.getInstance().getUserInfo() != null) {
                            userId = UserDataCacheManager.getInstance().getUserInfo().userid;
                        }
                        //修改头条游戏数据上报状态
                        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().updateToutiaoMonitoringLogin(toutiaoBehaviorResp.unique_id, userId, 3).subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object resp) throws Exception {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // A failed lookup is dropped with no flag set, so a later call samples and retries.
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }
}
