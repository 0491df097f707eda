/*
 * Turns two parallel float lists into a single MPAndroidChart line, fixes the left axis range and
 * marks one reference line on the chart passed to the constructor. showLineChart only sets data,
 * while setDescription also calls invalidate, so calling setDescription after showLineChart is
 * what redraws the chart here.
 */
package quataza.app.com.chart;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：把数据交给 LineChart 显示
 */
public class LineChartManager {

    private LineChart lineChart;

    public LineChartManager(LineChart lineChart) {
        this.lineChart = lineChart;
    }

    /**
     * 一条折线，第 i 个点为 (xAxisValues[i], yAxisValues[i])；纵轴从 min 到 max，在中位数 median 处画一条参考线
     */
    public void showLineChart(List<Float> xAxisValues, List<Float> yAxisValues, String label, int color, int min, int median, int max) {
        // Values are paired by index, so yAxisValues must have at least as many items as
        // xAxisValues or get throws; extra y values are ignored.
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < xAxisValues.size(); i++) {
            entries.add(new Entry(xAxisValues.get(i), yAxisValues.get(i)));
        }
        LineDataSet lineDataSet = new LineDataSet(entries, label);
        lineDataSet.setColor(color);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(min);
        leftAxis.setAxisMaximum(max);
        // Clearing first keeps exactly one reference line when the method is called again on the
        // same chart.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(new LimitLine(median));

        lineChart.setData(new LineData(lineDataSet));
    }

    public void setDescription(String str) {
        lineChart.getDescription().setText(str);
        lineChart.invalidate();
    }
}
