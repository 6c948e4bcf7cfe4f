/*
 * Formats one lunar-calendar day from a com.nlf.calendar Lunar for display. It gives the solar day
 * number, a two-line lunar summary, and the day's suitable and avoided activities as tab-separated
 * text. The no-argument constructor leaves lunar null, so every instance getter throws until the
 * other constructor is used.
 */
package com.valmeria.beautifulweather.base;

import com.nlf.calendar.Lunar;

public class RiLiLuarn3 {
    Lunar lunar;

    public RiLiLuarn3() {
    }

    public RiLiLuarn3(com.nlf.calendar.Lunar lunar) {
        this.lunar = lunar;
    }

    public String getNumber() {
        return "" + lunar.getSolar().getDay();
    }

    public String getLunarText() {
        // When getJieQi is empty, the previous solar term's name is shown instead, so the first
        // line always ends with a term.
        String  currentJieQi = lunar.getJieQi().length() != 0 ?
                            lunar.getJieQi() :
                            lunar.getPrevJieQi().toString();

        return "农历"
                + lunar.getMonthInChinese() + "月"
                + lunar.getDayInChinese()
                + "\t" + currentJieQi + "\n"
                + lunar.getEightChar().getYearGan() + lunar.getEightChar().getYearZhi()
                + lunar.getYearShengXiao() + "年"
                + lunar.getEightChar().getMonthGan() + lunar.getEightChar().getMonthZhi()
                + "月" + lunar.getEightChar().getDayGan() + lunar.getEightChar().getDayZhi()
                + "日"
                + "\t" + lunar.getSolar().getXingZuo() + "座"
                + "\t"
                ;

    }

    public static String processString(String text) {
        // 去掉方括号
        text = text.replaceAll("\\[|\\]", "");
        // 替换逗号为制表符
        text = text.replaceAll(",", "\t");
        return text;
    }

    public String getSuitableText() {
        return processString(lunar.getDayYi().toString());
    }

    public String getAvoidText() {
        return processString(lunar.getDayJi().toString());
    }
}
