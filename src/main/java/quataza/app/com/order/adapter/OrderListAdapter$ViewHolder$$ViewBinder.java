/*
 * Wires the seven views of an OrderListAdapter row into its ViewHolder fields by resource id, and
 * clears all seven again on unbind so the holder keeps no view references.
 */
package quataza.app.com.order.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import quataza.app.com.R;

public class OrderListAdapter$ViewHolder$$ViewBinder<T extends quataza.app.com.order.adapter.OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so if the inflated layout lacks an id, binding stops with an error
   * naming that field. castView likewise fails if the view is not of the field's type; ll_item,
   * for example, must be a LinearLayout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_status_action, "field 'tv_status_action'");
    target.tv_status_action = finder.castView(view, R.id.tv_status_action, "field 'tv_status_action'");
    view = finder.findRequiredView(source, R.id.tv_sihfu_price, "field 'tv_sihfu_price'");
    target.tv_sihfu_price = finder.castView(view, R.id.tv_sihfu_price, "field 'tv_sihfu_price'");
    view = finder.findRequiredView(source, R.id.tv_dianlian, "field 'tv_dianlian'");
    target.tv_dianlian = finder.castView(view, R.id.tv_dianlian, "field 'tv_dianlian'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
    target.ll_item = finder.castView(view, R.id.ll_item, "field 'll_item'");
  }

  /**
   * Nulls the same fields that bind set, so bind must run again before the holder's views are
   * used.
   */
  @Override
  public void unbind(T target) {
    target.tv_name = null;
    target.tv_status = null;
    target.tv_status_action = null;
    target.tv_sihfu_price = null;
    target.tv_dianlian = null;
    target.tv_date = null;
    target.ll_item = null;
  }
}
