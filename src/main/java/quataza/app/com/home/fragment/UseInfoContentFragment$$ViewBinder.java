/*
 * Binds the usage layout's chart and date text to a UseInfoContentFragment's fields as required
 * views, and clears both fields in unbind; no click handlers are attached.
 */
package quataza.app.com.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;

import quataza.app.com.R;

public class UseInfoContentFragment$$ViewBinder<T extends quataza.app.com.home.fragment.UseInfoContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'");
    target.lineChart = finder.castView(view, R.id.lineChart, "field 'lineChart'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
  }

  @Override
  public void unbind(T target) {
    target.lineChart = null;
    target.tv_date = null;
  }
}
