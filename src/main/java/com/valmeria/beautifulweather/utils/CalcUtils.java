/*
 * Static helpers for random numbers from 1 up to a bound, parity, money text, checks against a
 * "yyyy-MM-dd HH:mm:ss" registration time, and MD5 hex digests. The methods keep no state. Text
 * that fails to parse makes the window checks return false and counts as another day.
 */
package com.valmeria.beautifulweather.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalcUtils {

    /**
     * 返回1~6的随机数
     */
    public static int getRandom() {
        // Math.random() is in [0,1), so scaling by 6 and adding 1 gives [1,7), and the cast
        // truncates that to 1 through 6; for example 0.99 gives 6.94, which becomes 6.
        return (int) (Math.random() * 6 + 1);
    }

    /**
     * 返回1~random的随机数
     */
    public static int getRandom(int random) {
        return (int) (Math.random() * random + 1);
    }

    /**
     * 返回1~maxPage的随机数
     */
    public static int getRandomByMax(int maxPage) {
        return (int) (Math.random() * maxPage + 1);
    }

    /**
     * 是否是单数，1为单数，0为双数
     */
    public static boolean isOdd(int num) {
        return num % 2 == 1;
    }

    /**
     * 返回1~8的随机数
     */
    public static int getRandomOneToEight() {
        return (int) (Math.random() * 8 + 1);
    }

    /**
     * 获取格式化后的金币
     */
    public static String getFormatGold(float gold) {
        return String.valueOf(gold) + "元";
    }

    /**
     * 判断当前日期是否与注册日期不是同一天
     */
    public static boolean isRegisterOfferDay(String dateTime) {
        // The formatters are built on each call because SimpleDateFormat keeps mutable state. A
        // null or malformed dateTime makes parse throw, the catch below absorbs it, and time stays
        // null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDate = new Date();
        Date time = null;
        try {
            time = sdf.parse(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the yyyy-MM-dd parts are compared. For example, 09:00 and 23:00 on the same day
        // count as the same day. An unparsable date counts as another day.
        return time == null || !format.format(nowDate).equals(format.format(time));
    }

    public static String getTwoPointMoney(float money) {
        BigDecimal amount = BigDecimal.valueOf(money);
        // ROUND_DOWN cuts toward zero instead of rounding, so 3.999f becomes 3.99 and -1.239f
        // becomes -1.23. The "0.00" pattern then keeps two digits, so 5f prints as 5.00.
        BigDecimal truncated = amount.setScale(2, BigDecimal.ROUND_DOWN);
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(truncated);
    }

    public static String getZeroPointMoney(float money) {

        DecimalFormat df = new DecimalFormat("#");
        // The "#" pattern drops every decimal with DecimalFormat's default half-even rounding, so
        // 2.5 gives "2", 3.5 gives "4" and 2.6 gives "3".
        return df.format(money);
    }

    /**
     * 判断是否显示邀请面板
     */
    public static boolean isShowInvitation(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date time = null;
        try {
            time = sdf.parse(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 172800000 ms is 48 hours. A time in the future gives a negative difference, so it also
        // returns true.
        return time != null && System.currentTimeMillis() - time.getTime() < 172800000;
    }

    /**
     * 判断是否是新用户(10分钟内注册的算新用户)
     */
    public static boolean isNewRegister(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date time = null;
        try {
            time = sdf.parse(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time != null && System.currentTimeMillis() - time.getTime() < 600000;
    }

    /**
     * Md5 加密
     * @param info 需要加密的字符串
     * @return 加密后的字符串
     */
    public static String md5(String info) {
        if (TextUtils.isEmpty(info)) {
            return "";
        }
        try {
            //创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");

            //计算后获得字节数组
            byte[] bytes = md.digest(info.getBytes());

            //把数组每一字节转换成16进制连成md5字符串
            StringBuilder sb = new StringBuilder();
            for (byte aByte : bytes) {

                //转换为16进制,不足两位补0
                String hex = Integer.toHexString(0xff & aByte);
                if (hex.length() == 1) {
                    sb.append("0").append(hex);
                } else {
                    sb.append(hex);
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
