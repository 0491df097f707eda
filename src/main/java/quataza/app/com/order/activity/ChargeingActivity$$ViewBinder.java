/*
 * Generated ButterKnife binder for the charging screen. bind looks up nine views, including the
 * TasktimerOld counter and the text views for the live readings, and stores each in the matching
 * target field. It also gives the back view and the cb_btn button debouncing listeners that both
 * forward to the target's single onClick, which tells them apart by view id. Each findRequiredView
 * fails if its id is missing from the layout, so all eleven ids must exist. unbind nulls the nine
 * fields but does not remove the two listeners.
 */
package quataza.app.com.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;
import quataza.app.com.view.TasktimerOld;

public class ChargeingActivity$$ViewBinder<T extends ChargeingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
    target.tv_sum = finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
    view = finder.findRequiredView(source, R.id.tv_dianfei, "field 'tv_dianfei'");
    target.tv_dianfei = finder.castView(view, R.id.tv_dianfei, "field 'tv_dianfei'");
    view = finder.findRequiredView(source, R.id.task_timer_textview, "field 'mTasktimer'");
    target.mTasktimer = finder.castView(view, R.id.task_timer_textview, "field 'mTasktimer'");
    view = finder.findRequiredView(source, R.id.tv_dianchi, "field 'tv_dianchi'");
    target.tv_dianchi = finder.castView(view, R.id.tv_dianchi, "field 'tv_dianchi'");
    view = finder.findRequiredView(source, R.id.tv_dianya, "field 'tv_dianya'");
    target.tv_dianya = finder.castView(view, R.id.tv_dianya, "field 'tv_dianya'");
    view = finder.findRequiredView(source, R.id.tv_dianliu, "field 'tv_dianliu'");
    target.tv_dianliu = finder.castView(view, R.id.tv_dianliu, "field 'tv_dianliu'");
    view = finder.findRequiredView(source, R.id.tv_gongl, "field 'tv_gongl'");
    target.tv_gongl = finder.castView(view, R.id.tv_gongl, "field 'tv_gongl'");
    view = finder.findRequiredView(source, R.id.tv_connect, "field 'tv_connect'");
    target.tv_connect = finder.castView(view, R.id.tv_connect, "field 'tv_connect'");
    // The back view and cb_btn share one onClick, and the switch on the view id there decides the
    // action.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After unbind every bound field is null, so code that touches these views later must check for
   * null, as the activity does for mTasktimer.
   */
  @Override
  public void unbind(T target) {
    target.ll_titile_vive = null;
    target.tv_sum = null;
    target.tv_dianfei = null;
    target.mTasktimer = null;
    target.tv_dianchi = null;
    target.tv_dianya = null;
    target.tv_dianliu = null;
    target.tv_gongl = null;
    target.tv_connect = null;
  }
}
