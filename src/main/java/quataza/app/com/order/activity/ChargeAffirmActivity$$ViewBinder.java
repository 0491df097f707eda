/*
 * Connects the charge confirmation screen's views to the activity's fields through ButterKnife,
 * and releases them again. bind looks up each id in source with findRequiredView, which fails when
 * the id is missing from the layout. It then casts the view into the matching field. Clicks on the
 * confirm button are routed to the activity's onClick through a debouncing listener. unbind nulls
 * the same fields so the activity stops holding its views.
 */
package quataza.app.com.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.lib_base.view.TitleView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

public class ChargeAffirmActivity$$ViewBinder<T extends ChargeAffirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    view = finder.findRequiredView(source, R.id.tv_stationName, "field 'tv_stationName'");
    target.tv_stationName = finder.castView(view, R.id.tv_stationName, "field 'tv_stationName'");
    view = finder.findRequiredView(source, R.id.tv_bianhao_value, "field 'tv_bianhao_value'");
    target.tv_bianhao_value = finder.castView(view, R.id.tv_bianhao_value, "field 'tv_bianhao_value'");
    view = finder.findRequiredView(source, R.id.tv_status_value, "field 'tv_status_value'");
    target.tv_status_value = finder.castView(view, R.id.tv_status_value, "field 'tv_status_value'");
    view = finder.findRequiredView(source, R.id.tv_electricityFee, "field 'tv_electricityFee'");
    target.tv_electricityFee = finder.castView(view, R.id.tv_electricityFee, "field 'tv_electricityFee'");
    view = finder.findRequiredView(source, R.id.tv_serviceFee, "field 'tv_serviceFee'");
    target.tv_serviceFee = finder.castView(view, R.id.tv_serviceFee, "field 'tv_serviceFee'");
    view = finder.findRequiredView(source, R.id.tv_curFeeTimeSlot1, "field 'tv_curFeeTimeSlot1'");
    target.tv_curFeeTimeSlot1 = finder.castView(view, R.id.tv_curFeeTimeSlot1, "field 'tv_curFeeTimeSlot1'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
    target.tv_total = finder.castView(view, R.id.tv_total, "field 'tv_total'");
    view = finder.findRequiredView(source, R.id.tv_curFeeTimeSlot2, "field 'tv_curFeeTimeSlot2'");
    target.tv_curFeeTimeSlot2 = finder.castView(view, R.id.tv_curFeeTimeSlot2, "field 'tv_curFeeTimeSlot2'");
    // The confirm button gets a click listener but is not stored in any field, so unbind has
    // nothing to clear for it and its listener stays on the view.
    view = finder.findRequiredView(source, R.id.cb_login, "method 'onClick'");
    // DebouncingOnClickListener filters rapid repeated taps before calling doClick, which forwards
    // the tapped view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * This method must null every field that bind assigns; a field assigned there but left out here
   * keeps its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.ll_titile_vive = null;
    target.tv_stationName = null;
    target.tv_bianhao_value = null;
    target.tv_status_value = null;
    target.tv_electricityFee = null;
    target.tv_serviceFee = null;
    target.tv_curFeeTimeSlot1 = null;
    target.tv_total = null;
    target.tv_curFeeTimeSlot2 = null;
  }
}
