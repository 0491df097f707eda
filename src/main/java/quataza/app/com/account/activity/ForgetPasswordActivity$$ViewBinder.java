/*
 * Wires the forget-password screen's views into the activity's fields and sends its clicks to the
 * activity's single onClick method. bind looks up each view by id in the source, casts it to the
 * field's type and stores it on the target. Three views also get a debouncing click listener that
 * forwards to target.onClick: the code button, the submit button and the agreement text. unbind
 * sets the same ten fields back to null, so the target no longer holds the views after teardown.
 */
package quataza.app.com.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the description
    // string names the field in that failure. castView then converts the view to the declared
    // field type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edt_pwd'");
    target.edt_pwd = finder.castView(view, R.id.edt_pwd, "field 'edt_pwd'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edt_code'");
    target.edt_code = finder.castView(view, R.id.edt_code, "field 'edt_code'");
    view = finder.findRequiredView(source, R.id.tv_code_btn, "field 'tv_code_btn' and method 'onClick'");
    target.tv_code_btn = finder.castView(view, R.id.tv_code_btn, "field 'tv_code_btn'");
    // A debouncing listener drops a tap that arrives while the previous one is still being
    // handled, so a quick double tap on the code button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone_error, "field 'tv_phone_error'");
    target.tv_phone_error = finder.castView(view, R.id.tv_phone_error, "field 'tv_phone_error'");
    view = finder.findRequiredView(source, R.id.tv_pwderror, "field 'tv_pwderror'");
    target.tv_pwderror = finder.castView(view, R.id.tv_pwderror, "field 'tv_pwderror'");
    view = finder.findRequiredView(source, R.id.ck_set, "field 'ck_set'");
    target.ck_set = finder.castView(view, R.id.ck_set, "field 'ck_set'");
    view = finder.findRequiredView(source, R.id.cb_login, "field 'cbLogin' and method 'onClick'");
    target.cbLogin = finder.castView(view, R.id.cb_login, "field 'cbLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view only gets a click listener and is stored in no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_userxieyi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned in bind are cleared. The click listeners stay attached to the
    // views.
    target.title = null;
    target.ll_titile_vive = null;
    target.edt_phone = null;
    target.edt_pwd = null;
    target.edt_code = null;
    target.tv_code_btn = null;
    target.tv_phone_error = null;
    target.tv_pwderror = null;
    target.ck_set = null;
    target.cbLogin = null;
  }
}
