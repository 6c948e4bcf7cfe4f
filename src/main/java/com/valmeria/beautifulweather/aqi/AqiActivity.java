/*
 * Fills a vertical list with the six fixed AQI legend rows, from 0-50 优 to above 300 严重污染, each
 * with its advice and level number, and closes the screen from the back arrow.
 */
package com.valmeria.beautifulweather.aqi;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.air.AirLevelDelegate;
import app.base.BaseActivity;
import app.model.AqiLevel;

import com.weather.huilong.love.R;

import java.util.Arrays;

/**
 * "What is AQI": the six air-quality levels with their ranges and what they mean.
 */
public class AqiActivity extends BaseActivity {

    @Override
    public final int getDefaultStatusMode() {
        // Returns this screen's layout resource, which holds the list and back arrow that
        // setupViews and bindEvents look up.
        return R.layout.activity_aqi_level;
    }

    @Override
    public final void setupViews() {
        AirLevelDelegate adapter = new AirLevelDelegate();
        // The rows are built here in ascending order, so the list shows them top to bottom as
        // written and the level number each row gets goes to the adapter unchanged.
        adapter.setList(Arrays.asList(
                new AqiLevel("0-50 优", "空气质量令人满意，基本无空气污染，各类人群可正常活动。", 1),
                new AqiLevel("51-100 良", "空气质量可接受，某些污染物可能对极少数异常敏感人群健康有较弱影响。", 2),
                new AqiLevel("101-150 轻度污染", "易感人群症状有轻度加剧，健康人群出现刺激症状；儿童、老年人及心脏病、呼吸系统疾病患者应减少长时间、高强度的户外锻炼。", 3),
                new AqiLevel("151-200 中度污染", "易感人群症状进一步加剧，可能对健康人群心脏、呼吸系统有影响；一般人群适量减少户外运动。", 4),
                new AqiLevel("201-300 重度污染", "心脏病和肺病患者症状显著加剧，运动耐受力降低，健康人群普遍出现症状；一般人群减少户外运动。", 5),
                new AqiLevel(">300 严重污染", "健康人群运动耐受力降低，有明显强烈症状，提前出现某些疾病；一般人群应避免户外活动。", 6)));
        RecyclerView list = findViewById(R.id.rv_aqi_level_list);
        // A RecyclerView shows no rows until it has a layout manager, so this is set before the
        // adapter.
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public final void bindEvents() {
        findViewById(R.id.iv_aqi_level_back).setOnClickListener(v -> finish());
    }
}
