/*
 * Fills the five TextView fields of DianliuAdapter.ViewHolder from an inflated item_dianliu_list
 * row, and unbind sets them back to null. ButterKnife.bind in the holder's constructor finds this
 * class by its name and calls bind.
 */
package quataza.app.com.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import quataza.app.com.R;

public class DianliuAdapter$ViewHolder$$ViewBinder<T extends DianliuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if item_dianliu_list lacks the id,
    // so each id bound here must exist in that layout.
    view = finder.findRequiredView(source, R.id.tv_shebei_no, "field 'tv_shebei_no'");
    target.tv_shebei_no = finder.castView(view, R.id.tv_shebei_no, "field 'tv_shebei_no'");
    view = finder.findRequiredView(source, R.id.tv_dianliu, "field 'tv_dianliu'");
    target.tv_dianliu = finder.castView(view, R.id.tv_dianliu, "field 'tv_dianliu'");
    view = finder.findRequiredView(source, R.id.tv_dot, "field 'tv_dot'");
    target.tv_dot = finder.castView(view, R.id.tv_dot, "field 'tv_dot'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_parkStatus, "field 'tv_parkStatus'");
    target.tv_parkStatus = finder.castView(view, R.id.tv_parkStatus, "field 'tv_parkStatus'");
  }

  @Override
  public void unbind(T target) {
    target.tv_shebei_no = null;
    target.tv_dianliu = null;
    target.tv_dot = null;
    target.tv_status = null;
    target.tv_parkStatus = null;
  }
}
