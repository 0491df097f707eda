/*
 * Binds the recharge screen's views from its layout into the activity's fields, looking each one
 * up by resource id and casting it to the field's type. It also wires the submit button and the
 * payment-type row to the activity's single onClick handler. bind must run before the activity
 * touches any bound field, and unbind clears the fields again.
 */
package quataza.app.com.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

/**
 * The type parameter lets the binder be used for BalancePayActivity or a subclass, so any subclass
 * is bound the same way.
 */
public class BalancePayActivity$$ViewBinder<T extends BalancePayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the inflated
    // layout, so a layout without this view fails at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    // cb_login is needed both as a field and as a click source, so one lookup serves both and the
    // description names both uses.
    view = finder.findRequiredView(source, R.id.cb_login, "field 'cbLogin' and method 'onClick'");
    target.cbLogin = finder.castView(view, R.id.cb_login, "field 'cbLogin'");
    // The debouncing listener collapses rapid repeated taps before forwarding the view to
    // target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_recyclerview, "field 'filter_recyclerview'");
    target.filter_recyclerview = finder.castView(view, R.id.filter_recyclerview, "field 'filter_recyclerview'");
    view = finder.findRequiredView(source, R.id.ll_weixinandali_pay, "field 'll_weixinandali_pay'");
    target.ll_weixinandali_pay = finder.castView(view, R.id.ll_weixinandali_pay, "field 'll_weixinandali_pay'");
    view = finder.findRequiredView(source, R.id.ll_card_pay, "field 'll_card_pay'");
    target.ll_card_pay = finder.castView(view, R.id.ll_card_pay, "field 'll_card_pay'");
    view = finder.findRequiredView(source, R.id.edt_weixinanli_money, "field 'edt_weixinanli_money'");
    target.edt_weixinanli_money = finder.castView(view, R.id.edt_weixinanli_money, "field 'edt_weixinanli_money'");
    view = finder.findRequiredView(source, R.id.edt_card_no, "field 'edt_card_no'");
    target.edt_card_no = finder.castView(view, R.id.edt_card_no, "field 'edt_card_no'");
    view = finder.findRequiredView(source, R.id.edt_card_pay_pwd, "field 'edt_card_pay_pwd'");
    target.edt_card_pay_pwd = finder.castView(view, R.id.edt_card_pay_pwd, "field 'edt_card_pay_pwd'");
    view = finder.findRequiredView(source, R.id.tv_card_pay_money, "field 'tv_card_pay_money'");
    target.tv_card_pay_money = finder.castView(view, R.id.tv_card_pay_money, "field 'tv_card_pay_money'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
    target.tv_pay_type = finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'");
    // rl_pay_type has no field; it is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.rl_pay_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here; the click listeners set in bind stay on their views.
    target.title = null;
    target.ll_titile_vive = null;
    target.cbLogin = null;
    target.filter_recyclerview = null;
    target.ll_weixinandali_pay = null;
    target.ll_card_pay = null;
    target.edt_weixinanli_money = null;
    target.edt_card_no = null;
    target.edt_card_pay_pwd = null;
    target.tv_card_pay_money = null;
    target.tv_pay_type = null;
  }
}
