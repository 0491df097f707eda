/*
 * Connects the fragment's layout to its view fields and click handler. bind looks up each id in
 * source, casts the view to the field's type and stores it on target. unbind sets the same seven
 * fields back to null. A missing id makes findRequiredView fail with the given description. Only
 * tv_current_jifei gets a listener, which forwards taps to target.onClick.
 */
package quataza.app.com.home.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

public class FeiyongInfoFragment$$ViewBinder<T extends FeiyongInfoFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the onClick method, so a lookup failure tells which
    // binding needed this view.
    view = finder.findRequiredView(source, R.id.tv_current_jifei, "field 'tv_current_jifei' and method 'onClick'");
    target.tv_current_jifei = finder.castView(view, R.id.tv_current_jifei, "field 'tv_current_jifei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dianfei, "field 'tv_dianfei'");
    target.tv_dianfei = finder.castView(view, R.id.tv_dianfei, "field 'tv_dianfei'");
    view = finder.findRequiredView(source, R.id.tv_service_value, "field 'tv_service_value'");
    target.tv_service_value = finder.castView(view, R.id.tv_service_value, "field 'tv_service_value'");
    view = finder.findRequiredView(source, R.id.tv_total_value, "field 'tv_total_value'");
    target.tv_total_value = finder.castView(view, R.id.tv_total_value, "field 'tv_total_value'");
    view = finder.findRequiredView(source, R.id.tv_parkFee, "field 'tv_parkFee'");
    target.tv_parkFee = finder.castView(view, R.id.tv_parkFee, "field 'tv_parkFee'");
    view = finder.findRequiredView(source, R.id.tv_parkFee_content, "field 'tv_parkFee_content'");
    target.tv_parkFee_content = finder.castView(view, R.id.tv_parkFee_content, "field 'tv_parkFee_content'");
    view = finder.findRequiredView(source, R.id.rl_parkFee, "field 'rl_parkFee'");
    target.rl_parkFee = finder.castView(view, R.id.rl_parkFee, "field 'rl_parkFee'");
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.tv_current_jifei = null;
    target.tv_dianfei = null;
    target.tv_service_value = null;
    target.tv_total_value = null;
    target.tv_parkFee = null;
    target.tv_parkFee_content = null;
    target.rl_parkFee = null;
  }
}
