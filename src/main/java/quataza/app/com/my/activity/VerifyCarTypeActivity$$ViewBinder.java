/*
 * Connects VerifyCarTypeActivity to its layout through ButterKnife: bind looks up each view by id
 * in source, casts it to the type of the matching field on the target and stores it, then hooks
 * four views to the target's single onClick handler. unbind later clears the stored fields, so it
 * should only run after bind.
 */
package quataza.app.com.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

public class VerifyCarTypeActivity$$ViewBinder<T extends quataza.app.com.my.activity.VerifyCarTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, and
    // castView fails if the view does not match the field's type, so a layout change surfaces here
    // at bind time.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    view = finder.findRequiredView(source, R.id.ll_remark, "field 'll_remark'");
    target.ll_remark = finder.castView(view, R.id.ll_remark, "field 'll_remark'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
    view = finder.findRequiredView(source, R.id.edt_cartype, "field 'edt_cartype'");
    target.edt_cartype = finder.castView(view, R.id.edt_cartype, "field 'edt_cartype'");
    view = finder.findRequiredView(source, R.id.edt_card_no, "field 'edt_card_no'");
    target.edt_card_no = finder.castView(view, R.id.edt_card_no, "field 'edt_card_no'");
    view = finder.findRequiredView(source, R.id.edt_chejiahao, "field 'edt_chejiahao'");
    target.edt_chejiahao = finder.castView(view, R.id.edt_chejiahao, "field 'edt_chejiahao'");
    view = finder.findRequiredView(source, R.id.im_idcard01_bg, "field 'im_idcard01_bg'");
    target.im_idcard01_bg = finder.castView(view, R.id.im_idcard01_bg, "field 'im_idcard01_bg'");
    view = finder.findRequiredView(source, R.id.im_idcard02_bg, "field 'im_idcard02_bg'");
    target.im_idcard02_bg = finder.castView(view, R.id.im_idcard02_bg, "field 'im_idcard02_bg'");
    view = finder.findRequiredView(source, R.id.tv_buycar_date, "field 'tv_buycar_date'");
    target.tv_buycar_date = finder.castView(view, R.id.tv_buycar_date, "field 'tv_buycar_date'");
    // cb_login is both stored and clickable, so its description names the field and the method,
    // and any lookup error reports both.
    view = finder.findRequiredView(source, R.id.cb_login, "field 'cbLogin' and method 'onClick'");
    target.cbLogin = finder.castView(view, R.id.cb_login, "field 'cbLogin'");
    // Each debounced listener forwards the view to target.onClick, which must tell sources apart
    // by view id; a repeat click arriving before the listener re-enables itself is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three ids only get click listeners and have no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.im_idnumber_first, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_idnumber_second, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_buycar_date, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are nulled here; the click listeners set in bind stay attached to their views.
    target.title = null;
    target.ll_titile_vive = null;
    target.ll_remark = null;
    target.tv_remark = null;
    target.edt_cartype = null;
    target.edt_card_no = null;
    target.edt_chejiahao = null;
    target.im_idcard01_bg = null;
    target.im_idcard02_bg = null;
    target.tv_buycar_date = null;
    target.cbLogin = null;
  }
}
