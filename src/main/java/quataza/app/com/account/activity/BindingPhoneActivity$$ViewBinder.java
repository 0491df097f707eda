/*
 * Binds the views of a BindingPhoneActivity by resource id and casts each one into the matching
 * target field. The code button, the bind button and the agreement link get debouncing listeners
 * that route clicks to the activity's onClick. unbind clears the seven view fields again.
 */
package quataza.app.com.account.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.lib_base.view.CheckEditTextEmptyButton;
import business.com.lib_base.view.TitleView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

public class BindingPhoneActivity$$ViewBinder<T extends quataza.app.com.account.activity.BindingPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is not in the inflated
    // layout, so a missing view fails here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // castView infers the target type from the field being assigned, so the layout view must
    // really be of that field's type.
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edt_code'");
    target.edt_code = finder.castView(view, R.id.edt_code, "field 'edt_code'");
    view = finder.findRequiredView(source, R.id.tv_code_btn, "field 'tv_code_btn' and method 'onClick'");
    target.tv_code_btn = finder.castView(view, R.id.tv_code_btn, "field 'tv_code_btn'");
    // A DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ck_set, "field 'ck_set'");
    target.ck_set = finder.castView(view, R.id.ck_set, "field 'ck_set'");
    view = finder.findRequiredView(source, R.id.cb_login, "field 'cbLogin' and method 'onClick'");
    target.cbLogin = finder.castView(view, R.id.cb_login, "field 'cbLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // tv_userxieyi has no field on the activity, so it only gets a listener and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.tv_userxieyi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.title = null;
    target.ll_titile_vive = null;
    target.edt_phone = null;
    target.edt_code = null;
    target.tv_code_btn = null;
    target.ck_set = null;
    target.cbLogin = null;
  }
}
