/*
 * Wires the views of OrderPayActivity's layout into its fields and its click handling. bind looks
 * up each id on source through the Finder, casts the view to the field's declared type and stores
 * it on the target. The ids cb_btn, rl_coupons and rl_payType also get a DebouncingOnClickListener
 * that forwards to target.onClick, which dispatches on the view id. unbind clears the same
 * eighteen fields so the activity no longer holds the views.
 */
package quataza.app.com.order.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Each findRequiredView fails with the quoted
    // description if the id is absent from source, so every listed id must exist in the layout.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // castView converts the found view to the type of title; a layout view of another class makes
    // bind fail with the same description.
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    view = finder.findRequiredView(source, R.id.tv_stationName, "field 'tv_stationName'");
    target.tv_stationName = finder.castView(view, R.id.tv_stationName, "field 'tv_stationName'");
    view = finder.findRequiredView(source, R.id.tv_bianhao_value, "field 'tv_bianhao_value'");
    target.tv_bianhao_value = finder.castView(view, R.id.tv_bianhao_value, "field 'tv_bianhao_value'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tv_order_no'");
    target.tv_order_no = finder.castView(view, R.id.tv_order_no, "field 'tv_order_no'");
    view = finder.findRequiredView(source, R.id.tv_dianfei, "field 'tv_dianfei'");
    target.tv_dianfei = finder.castView(view, R.id.tv_dianfei, "field 'tv_dianfei'");
    view = finder.findRequiredView(source, R.id.tv_fuwufei, "field 'tv_fuwufei'");
    target.tv_fuwufei = finder.castView(view, R.id.tv_fuwufei, "field 'tv_fuwufei'");
    view = finder.findRequiredView(source, R.id.tv_totalPrice, "field 'tv_totalPrice'");
    target.tv_totalPrice = finder.castView(view, R.id.tv_totalPrice, "field 'tv_totalPrice'");
    view = finder.findRequiredView(source, R.id.tv_reality_pay_value, "field 'tv_reality_pay_value'");
    target.tv_reality_pay_value = finder.castView(view, R.id.tv_reality_pay_value, "field 'tv_reality_pay_value'");
    view = finder.findRequiredView(source, R.id.tv_accountbalance_value, "field 'tv_accountbalance_value'");
    target.tv_accountbalance_value = finder.castView(view, R.id.tv_accountbalance_value, "field 'tv_accountbalance_value'");
    view = finder.findRequiredView(source, R.id.tv_pay_type_value, "field 'tv_pay_type_value'");
    target.tv_pay_type_value = finder.castView(view, R.id.tv_pay_type_value, "field 'tv_pay_type_value'");
    view = finder.findRequiredView(source, R.id.tv_dianliang, "field 'tv_dianliang'");
    target.tv_dianliang = finder.castView(view, R.id.tv_dianliang, "field 'tv_dianliang'");
    view = finder.findRequiredView(source, R.id.tv_coupons, "field 'tv_coupons'");
    target.tv_coupons = finder.castView(view, R.id.tv_coupons, "field 'tv_coupons'");
    view = finder.findRequiredView(source, R.id.rl_butie, "field 'rl_butie'");
    target.rl_butie = finder.castView(view, R.id.rl_butie, "field 'rl_butie'");
    view = finder.findRequiredView(source, R.id.tv_butie, "field 'tv_butie'");
    target.tv_butie = finder.castView(view, R.id.tv_butie, "field 'tv_butie'");
    view = finder.findRequiredView(source, R.id.tv_butie_text, "field 'tv_butie_text'");
    target.tv_butie_text = finder.castView(view, R.id.tv_butie_text, "field 'tv_butie_text'");
    view = finder.findRequiredView(source, R.id.ck_set, "field 'ck_set'");
    target.ck_set = finder.castView(view, R.id.ck_set, "field 'ck_set'");
    // cb_btn is both a field and a click target, so its description names both uses for the error
    // message.
    view = finder.findRequiredView(source, R.id.cb_btn, "field 'cb_btn' and method 'onClick'");
    target.cb_btn = finder.castView(view, R.id.cb_btn, "field 'cb_btn'");
    // The debouncing wrapper drops a click that arrives while the previous one is still being
    // handled, so a quick double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_coupons and rl_payType are click targets with no field, so they are bound only by id and
    // have nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.rl_coupons, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_payType, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.ll_titile_vive = null;
    target.tv_stationName = null;
    target.tv_bianhao_value = null;
    target.tv_order_no = null;
    target.tv_dianfei = null;
    target.tv_fuwufei = null;
    target.tv_totalPrice = null;
    target.tv_reality_pay_value = null;
    target.tv_accountbalance_value = null;
    target.tv_pay_type_value = null;
    target.tv_dianliang = null;
    target.tv_coupons = null;
    target.rl_butie = null;
    target.tv_butie = null;
    target.tv_butie_text = null;
    target.ck_set = null;
    target.cb_btn = null;
  }
}
