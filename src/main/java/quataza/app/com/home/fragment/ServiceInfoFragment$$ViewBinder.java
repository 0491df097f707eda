/*
 * Binds the service-info layout's views to a ServiceInfoFragment's fields, and sends taps on the
 * hotline text and the feedback row to the fragment's onClick. Every id is looked up as a required
 * view, so a layout missing any of them fails during bind instead of leaving a null field. unbind
 * clears the nine fields afterwards but leaves the click listeners attached to the views.
 */
package quataza.app.com.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

public class ServiceInfoFragment$$ViewBinder<T extends quataza.app.com.home.fragment.ServiceInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only describes the binding; it is used in the error message when the view
    // is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_tell_value, "field 'tv_tell_value' and method 'onClick'");
    target.tv_tell_value = finder.castView(view, R.id.tv_tell_value, "field 'tv_tell_value'");
    // A debouncing listener ignores a second click that arrives before the first has been handled,
    // so a quick double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weishengjian, "field 'rl_weishengjian'");
    target.rl_weishengjian = finder.castView(view, R.id.rl_weishengjian, "field 'rl_weishengjian'");
    view = finder.findRequiredView(source, R.id.rl_cangting, "field 'rl_cangting'");
    target.rl_cangting = finder.castView(view, R.id.rl_cangting, "field 'rl_cangting'");
    view = finder.findRequiredView(source, R.id.rl_bianlidain, "field 'rl_bianlidain'");
    target.rl_bianlidain = finder.castView(view, R.id.rl_bianlidain, "field 'rl_bianlidain'");
    view = finder.findRequiredView(source, R.id.rl_xiuxishi, "field 'rl_xiuxishi'");
    target.rl_xiuxishi = finder.castView(view, R.id.rl_xiuxishi, "field 'rl_xiuxishi'");
    view = finder.findRequiredView(source, R.id.rl_yupeng, "field 'rl_yupeng'");
    target.rl_yupeng = finder.castView(view, R.id.rl_yupeng, "field 'rl_yupeng'");
    view = finder.findRequiredView(source, R.id.ll_headmemu, "field 'll_headmemu'");
    target.ll_headmemu = finder.castView(view, R.id.ll_headmemu, "field 'll_headmemu'");
    view = finder.findRequiredView(source, R.id.tv_null, "field 'tv_null'");
    target.tv_null = finder.castView(view, R.id.tv_null, "field 'tv_null'");
    // The feedback row only gets a listener and has no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.rl_fankui, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the fragment's references to the old view tree; the views
    // themselves keep their listeners, which still point at target.
    target.tv_name = null;
    target.tv_tell_value = null;
    target.rl_weishengjian = null;
    target.rl_cangting = null;
    target.rl_bianlidain = null;
    target.rl_xiuxishi = null;
    target.rl_yupeng = null;
    target.ll_headmemu = null;
    target.tv_null = null;
  }
}
