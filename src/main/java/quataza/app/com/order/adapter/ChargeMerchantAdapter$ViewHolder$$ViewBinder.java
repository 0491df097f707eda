/*
 * Wires the three views of a ChargeMerchantAdapter row into its ViewHolder fields by resource id,
 * and releases them again on unbind.
 */
package quataza.app.com.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import quataza.app.com.R;

public class ChargeMerchantAdapter$ViewHolder$$ViewBinder<T extends quataza.app.com.order.adapter.ChargeMerchantAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source as required, so a layout missing one of these ids fails here
   * with the quoted field name. The view is then cast to the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
    target.ll_item = finder.castView(view, R.id.ll_item, "field 'll_item'");
  }

  @Override
  public void unbind(T target) {
    target.tv_name = null;
    target.iv_icon = null;
    target.ll_item = null;
  }
}
