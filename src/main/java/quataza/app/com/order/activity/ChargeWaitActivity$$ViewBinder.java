/*
 * Generated ButterKnife binder for the charge-waiting screen. On bind it finds the title bar, hint
 * text and timer views in the source and stores them in the target's fields, then routes taps on
 * the back button to the target's onClick. findRequiredView fails when an id is absent, so the
 * layout must hold all four ids. unbind clears the three fields but leaves the click listener on
 * the view.
 */
package quataza.app.com.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;
import quataza.app.com.view.Tasktimer;

public class ChargeWaitActivity$$ViewBinder<T extends ChargeWaitActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tv_tishi'");
    target.tv_tishi = finder.castView(view, R.id.tv_tishi, "field 'tv_tishi'");
    view = finder.findRequiredView(source, R.id.task_timer_textview, "field 'mTasktimer'");
    target.mTasktimer = finder.castView(view, R.id.task_timer_textview, "field 'mTasktimer'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    // DebouncingOnClickListener drops repeated taps that arrive close together, so one burst of
    // taps calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ll_titile_vive = null;
    target.tv_tishi = null;
    target.mTasktimer = null;
  }
}
