/*
 * Reads a Chinese location list from the app's bundled CSV asset to build beans for provinces, for
 * the cities of one province, and for the areas of one city, each bean carrying an id, names and a
 * two-decimal coordinate string. Each lookup opens and scans the whole file again, skipping the
 * header row. getCityByName chains the province and city lookups to find a city by a partial name.
 */
package com.valmeria.beautifulweather.util;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.valmeria.beautifulweather.city.bean.ChinaProvCityBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ReadCSV {
    //获取省
    public static List<ChinaProvCityBean> getChinaProvsInCSV(Activity activity) {
        // Rows are expected to be grouped by province. Only a name equal to the last one kept is
        // skipped, so a province that reappears after a different one is added again.
        List<ChinaProvCityBean> provCityBeans = new ArrayList<>();
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(activity.getAssets().open("China-City-List-latest.csv"));

            BufferedReader br = new BufferedReader(inputStreamReader);
            String line = "";
            String lNameCompare = "";
            line = br.readLine();//第一行数据， 剔除
            while ((line = br.readLine()) != null) {// 读取到的内容给line变量
                // Fields are taken by splitting on commas. A row with fewer than 13 fields throws
                // ArrayIndexOutOfBoundsException, and a non-numeric coordinate throws
                // NumberFormatException. Neither exception is caught here.
                String lastAdminName = line.split(",")[7].trim();
                // Columns 11 and 12 are each rounded to two decimals and joined with a comma, so
                // 116.4074 and 39.9042 become "116.41,39.90".
                String location=String.format("%.2f",Float.parseFloat(line.split(",")[11].trim()))+","+String.format("%.2f",Float.parseFloat(line.split(",")[12].trim()));
                String  lid= line.split(",")[0].trim();
                if (lastAdminName.equals(lNameCompare)){
                    continue;
                }
                String lNameTrim="";
                // Longer suffixes are checked before the bare "自治区" so the whole suffix is cut.
                // For example, "广西壮族自治区" loses 5 characters and becomes "广西". If no suffix
                // matches, the short name stays "".
                if (lastAdminName.endsWith("省")||lastAdminName.endsWith("市")){
                    lNameTrim=lastAdminName.substring(0,lastAdminName.length()-1);
                }else if(lastAdminName.endsWith("维吾尔自治区")){
                    lNameTrim=lastAdminName.substring(0,lastAdminName.length()-6);
                }else if(lastAdminName.endsWith("回族自治区")||lastAdminName.endsWith("壮族自治区")||lastAdminName.endsWith("特别行政区")){
                    lNameTrim=lastAdminName.substring(0,lastAdminName.length()-5);
                }else if (lastAdminName.endsWith("自治区")){
                    lNameTrim=lastAdminName.substring(0,lastAdminName.length()-3);
                }
                ChinaProvCityBean cityBean = new ChinaProvCityBean();
                cityBean.setId(line.split(",")[0].trim());
                cityBean.setName(lNameTrim);
                // The full, untrimmed name is kept in lName. getCityByName passes it to
                // getChinaCitiesByProv as the province to match.
                cityBean.setlName(lastAdminName);
                cityBean.setLid(lid);
                cityBean.setLocation(location);
                provCityBeans.add(cityBean);
                lNameCompare = lastAdminName;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStreamReader);
        }
        return provCityBeans;
    }
    //根据省查找城市
    public static List<ChinaProvCityBean> getChinaCitiesByProv(Activity activity, String provName) {
        List<ChinaProvCityBean> provCityBeans = new ArrayList<>();
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(activity.getAssets().open("China-City-List-latest.csv"));

            BufferedReader br = new BufferedReader(inputStreamReader);
            String line = "";
            String cReplace = "";
            String cCompare = "";

            line = br.readLine();//第一行数据
            while ((line = br.readLine()) != null) {// 读取到的内容给line变量
                // Column 7 is compared without trimming, so provName must equal the raw field
                // exactly.
                String lastAdminName = line.split(",")[7];
                if (provName.equals(lastAdminName)) {
                    cReplace = line.split(",")[9].trim();//城市
                    String location=String.format("%.2f",Float.parseFloat(line.split(",")[11].trim()))+","+String.format("%.2f",Float.parseFloat(line.split(",")[12].trim()));
                    String  lid= line.split(",")[0].trim();
                    // As with provinces, only consecutive repeats of a city name are dropped. The
                    // first row of each run supplies the id and location.
                    if (cReplace.equals(cCompare)) {
                        continue;
                    } else {
                        ChinaProvCityBean cityBean = new ChinaProvCityBean();
                        cityBean.setId(line.split(",")[0].trim());
                        cityBean.setName(cReplace);
                        cityBean.setlName(cReplace);
                        cityBean.setLid(lid);
                        cityBean.setLocation(location);
                        provCityBeans.add(cityBean);
                        cCompare = cReplace;
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStreamReader);
        }
        return provCityBeans;
    }
    //根据城市查找区域
    public static List<ChinaProvCityBean> getChinaAreaByCity(Activity activity, String cityName) {
        List<ChinaProvCityBean> provCityBeans = new ArrayList<>();
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(activity.getAssets().open("China-City-List-latest.csv"));

            BufferedReader br = new BufferedReader(inputStreamReader);
            String line = "";
            String cReplace = "";
            String cCompare = "";

            line = br.readLine();//第一行数据
            while ((line = br.readLine()) != null) {// 读取到的内容给line变量
                // Column 9 holds the city name and column 2 the area name. The city name is
                // compared untrimmed against cityName.
                String lastAdminName = line.split(",")[9];
                if (cityName.equals(lastAdminName)) {
                    cReplace = line.split(",")[2].trim();//地区
                    String location=String.format("%.2f",Float.parseFloat(line.split(",")[11].trim()))+","+String.format("%.2f",Float.parseFloat(line.split(",")[12].trim()));
                    String  lid= line.split(",")[0].trim();
                    if (cReplace.equals(cCompare)) {
                        continue;
                    } else {
                        ChinaProvCityBean cityBean = new ChinaProvCityBean();
                        cityBean.setId(line.split(",")[0].trim());
                        cityBean.setName(cReplace);
                        cityBean.setLid(lid);
                        // Area beans get an empty lName, unlike province and city beans.
                        cityBean.setlName("");
                        cityBean.setLocation(location);
                        provCityBeans.add(cityBean);
                        cCompare = cReplace;
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStreamReader);
        }
        return provCityBeans;
    }
    /**
     * Walks the provinces in file order and loads each one's cities, which re-reads the CSV once
     * per province until a match is found. The first city whose name contains cityName is
     * returned, so a short query can match a longer name.
     */
    public static ChinaProvCityBean getCityByName(Activity activity,String cityName){
        List<ChinaProvCityBean> provCityBeans=getChinaProvsInCSV(activity);
        for (int i = 0; i <provCityBeans.size() ; i++) {
           List<ChinaProvCityBean> cityBeans= getChinaCitiesByProv(activity,provCityBeans.get(i).getlName());
            for (int j = 0; j <cityBeans.size() ; j++) {
                ChinaProvCityBean cityBean=cityBeans.get(j);
                Log.d("4444","city: "+cityBean.getName());
                if(cityBean.getName().contains(cityName)){
                    // The area list is fetched only to be logged. The returned value is the city
                    // bean itself.
                    List<ChinaProvCityBean> areaBeans=getChinaAreaByCity(activity,cityBean.getlName());
                    Log.d("4444","cityssss: "+new Gson().toJson(areaBeans));
                    return cityBean;
                }
            }
        }
        // When no city matches, the first province bean is returned. If the province list is
        // empty, get(0) throws IndexOutOfBoundsException.
        return provCityBeans.get(0);
    }

    /** Closes the file's reader, and with it the asset stream. */
    private static void closeQuietly(InputStreamReader reader) {
        // The reader is null when opening the asset failed, and then there is nothing to close.
        if (reader != null) {
            try {
                // Any exception thrown while closing is swallowed so it cannot hide the list being
                // returned.
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }
}
