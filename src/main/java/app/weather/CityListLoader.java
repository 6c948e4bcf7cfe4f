/*
 * Builds lists of CityEntry from the bundled city CSV asset, and each method reopens and scans the
 * whole file from its second line. The province and region loaders keep rows whose filter column
 * matches exactly. They skip a row only when its name equals the name added just before it.
 * loadAllCities instead keeps the first row of each run of equal column-7 values and shortens that
 * value by stripping an administrative suffix. A read or open failure is printed, and whatever was
 * collected up to that point is returned.
 */
package app.weather;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import model.CityEntry;

/**
 * Each loader reads the bundled CSV, skips the header row and splits on plain commas. Columns are
 * read by fixed index: 0 id, 2 and 9 names, 7 and 9 grouping keys, 11 latitude and 12 longitude,
 * stored as "lon,lat".
 */
public final class CityListLoader {
    /**
     * Returns cities whose column 9 equals the province, named from column 2, with an empty
     * fullName; every data row must have at least 13 fields and numeric columns 11 and 12, or the
     * unchecked exception escapes.
     */
    public static List<CityEntry> loadCitiesByProvince(Activity act, String province) {
        List<CityEntry> cities = new ArrayList<>();
        try (InputStreamReader inputStreamReader = new InputStreamReader(act.getAssets().open("China-City-List-latest.csv"))) {
            try (BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                // Discards the header row so it is never matched or parsed as coordinates.
                bufferedReader.readLine();
                // Starting from an empty name lets the first matching row through unless its
                // trimmed name is empty.
                String lastCityName = "";
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // The column is compared untrimmed, so surrounding spaces in the CSV make the
                    // row miss.
                    if (province.equals(line.split(",")[9])) {
                        String cityName = line.split(",")[2].trim();
                        // Both coordinates are rounded to two decimals and joined longitude first
                        // (column 12, then latitude column 11), e.g. "120.15,30.29".
                        String location = String.format("%.2f", Float.parseFloat(line.split(",")[12].trim())) + "," + String.format("%.2f", Float.parseFloat(line.split(",")[11].trim()));
                        String cityId = line.split(",")[0].trim();
                        // Only consecutive repeats collapse: matching names A, A, B, A yield A, B,
                        // A, each keeping the id and location of the first row of its run.
                        if (!cityName.equals(lastCityName)) {
                            CityEntry cityEntry = new CityEntry();
                            cityEntry.name = cityName;
                            cityEntry.id = cityId;
                            cityEntry.fullName = "";
                            cityEntry.location = location;
                            cities.add(cityEntry);

                            lastCityName = cityName;
                        }
                    }
                }
            } 

        } catch (IOException e) {
            // The exception is only printed; callers get the partial or empty list, never an
            // error.
            e.printStackTrace();
        }
        return cities;
    }

    /**
     * Same scan as the province loader, but filters on column 7 and takes both name and fullName
     * from column 9.
     */
    public static List<CityEntry> loadCitiesByRegion(Activity act, String region) {
        List<CityEntry> cities = new ArrayList<>();
        try (InputStreamReader inputStreamReader = new InputStreamReader(act.getAssets().open("China-City-List-latest.csv"))) {
            try (BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                bufferedReader.readLine();
                String lastCityName = "";
                String line;
                while((line = bufferedReader.readLine()) != null) {
                    // Exact, untrimmed match on column 7, while loadAllCities trims the same
                    // column before using it.
                    if(region.equals(line.split(",")[7])) {
                        String cityName = line.split(",")[9].trim();
                        String location = String.format("%.2f", Float.parseFloat(line.split(",")[12].trim())) + "," + String.format("%.2f", Float.parseFloat(line.split(",")[11].trim()));
                        String cityId = line.split(",")[0].trim();
                        // Rows are assumed grouped by name; the same name reappearing later in the
                        // file is added again.
                        if (!cityName.equals(lastCityName)) {
                            CityEntry cityEntry = new CityEntry();
                            cityEntry.name = cityName;
                            cityEntry.fullName = cityName;
                            cityEntry.id = cityId;
                            cityEntry.location = location;
                            cities.add(cityEntry);
                            lastCityName = cityName;
                        }
                    }
                }
            } 

        } catch (IOException e) {
            e.printStackTrace();
        }
        return cities;
    }

    /**
     * Emits one entry per run of equal column-7 values, with the full value as fullName and a
     * shortened name; id and location come from the first row of each run.
     */
    @SuppressLint("DefaultLocale")
    public static List<CityEntry> loadAllCities(Activity act) {
        List<CityEntry> cities = new ArrayList<>();
        try (InputStreamReader inputStreamReader = new InputStreamReader(act.getAssets().open("China-City-List-latest.csv"))) {
            try (BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                String line;
                // 跳过第一行标题
                bufferedReader.readLine();
                String lastProvinceName = "";

                while ((line = bufferedReader.readLine()) != null) {
                    // Trimmed here, so a run boundary is decided on the trimmed text.
                    String provinceName = line.split(",")[7].trim();
                    String location = String.format("%.2f", Float.parseFloat(line.split(",")[12].trim())) + "," + String.format("%.2f", Float.parseFloat(line.split(",")[11].trim()));
                    String cityId = line.split(",")[0].trim();

                    // A value that returns after a different one starts a new run and is added
                    // again.
                    if (!provinceName.equals(lastProvinceName)) {
                        String cityName;
                        // Suffix lengths are counted in chars, e.g. "浙江省" minus 1 gives "浙江", and
                        // "新疆维吾尔自治区" (8 chars) minus 6 gives "新疆".
                        if (provinceName.endsWith("省") || provinceName.endsWith("市")) {
                            cityName = provinceName.substring(0, provinceName.length() - 1);
                        } else if (provinceName.endsWith("维吾尔自治区")) {
                            cityName = provinceName.substring(0, provinceName.length() - 6);
                        } else if (provinceName.endsWith("回族自治区")
                                || provinceName.endsWith("壮族自治区")
                                || provinceName.endsWith("特别行政区")) {
                            cityName = provinceName.substring(0, provinceName.length() - 5);
                        } else if (provinceName.endsWith("自治区")) {
                            cityName = provinceName.substring(0, provinceName.length() - 3);
                        } else {
                            // Unrecognised values still produce an entry, with an empty name but
                            // the full value kept in fullName.
                            cityName = "";
                        }
                        CityEntry cityEntry = new CityEntry();
                        cityEntry.name = cityName;
                        cityEntry.fullName = provinceName;
                        cityEntry.id = cityId;
                        cityEntry.location = location;
                        cities.add(cityEntry);

                        lastProvinceName = provinceName;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cities;
    }
}
