/*
 * Connects UpdatePwdActivity's annotated view fields to views found by id in the given source and
 * routes clicks on the cb_login view to the activity's onClick. bind has to run after the
 * activity's layout is set, and unbind clears the same eight fields so the activity keeps no view
 * references afterwards.
 */
package quataza.app.com.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

public class UpdatePwdActivity$$ViewBinder<T extends UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every field is non-null once bind returns; castView then converts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edt_pwd'");
    target.edt_pwd = finder.castView(view, R.id.edt_pwd, "field 'edt_pwd'");
    view = finder.findRequiredView(source, R.id.edt_oldpwd, "field 'edt_oldpwd'");
    target.edt_oldpwd = finder.castView(view, R.id.edt_oldpwd, "field 'edt_oldpwd'");
    view = finder.findRequiredView(source, R.id.tv_oldpwderror, "field 'tv_oldpwderror'");
    target.tv_oldpwderror = finder.castView(view, R.id.tv_oldpwderror, "field 'tv_oldpwderror'");
    view = finder.findRequiredView(source, R.id.tv_pwderror, "field 'tv_pwderror'");
    target.tv_pwderror = finder.castView(view, R.id.tv_pwderror, "field 'tv_pwderror'");
    view = finder.findRequiredView(source, R.id.tv_pwd_geshi_xinxin, "field 'tv_pwd_geshi_xinxin'");
    target.tv_pwd_geshi_xinxin = finder.castView(view, R.id.tv_pwd_geshi_xinxin, "field 'tv_pwd_geshi_xinxin'");
    // This one view is both the cbLogin field and the click source. The debouncing listener
    // ignores repeat clicks arriving in quick succession, so a fast double tap reaches onClick
    // once.
    view = finder.findRequiredView(source, R.id.cb_login, "field 'cbLogin' and method 'onClick'");
    target.cbLogin = finder.castView(view, R.id.cb_login, "field 'cbLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind set; the click listener stays attached to the view itself.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.ll_titile_vive = null;
    target.edt_pwd = null;
    target.edt_oldpwd = null;
    target.tv_oldpwderror = null;
    target.tv_pwderror = null;
    target.tv_pwd_geshi_xinxin = null;
    target.cbLogin = null;
  }
}
