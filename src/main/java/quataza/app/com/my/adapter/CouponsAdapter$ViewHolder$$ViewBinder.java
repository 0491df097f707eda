/*
 * Fills the seven views of a CouponsAdapter row holder from its layout and clears them again. bind
 * finds each id with findRequiredView, which fails with the quoted field name if the view is
 * missing, then casts it to the field's type, so each id must name a view of that type. unbind
 * sets every field back to null so the holder drops its views.
 */
package quataza.app.com.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import quataza.app.com.R;

public class CouponsAdapter$ViewHolder$$ViewBinder<T extends CouponsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The order of lookups does not matter; each one reuses the same local view only until it is
    // cast into its field.
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.tv_balance_float, "field 'tv_balance_float'");
    target.tv_balance_float = finder.castView(view, R.id.tv_balance_float, "field 'tv_balance_float'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.im_coupons_unselected_icon, "field 'im_coupons_unselected_icon'");
    target.im_coupons_unselected_icon = finder.castView(view, R.id.im_coupons_unselected_icon, "field 'im_coupons_unselected_icon'");
    view = finder.findRequiredView(source, R.id.tv_use, "field 'tv_use'");
    target.tv_use = finder.castView(view, R.id.tv_use, "field 'tv_use'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = finder.castView(view, R.id.rl_content, "field 'rl_content'");
  }

  /**
   * Only the holder's fields are cleared; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.tv_balance = null;
    target.tv_balance_float = null;
    target.tv_date = null;
    target.im_coupons_unselected_icon = null;
    target.tv_use = null;
    target.tv_title = null;
    target.rl_content = null;
  }
}
