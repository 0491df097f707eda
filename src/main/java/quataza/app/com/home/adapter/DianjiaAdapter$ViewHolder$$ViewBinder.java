/*
 * Fills the seven view fields of DianjiaAdapter.ViewHolder from an inflated item_dianjia_list row,
 * and clears them again. ButterKnife.bind in the holder's constructor finds this class by its name
 * and calls bind with the row as the source. unbind sets each field bound here back to null.
 */
package quataza.app.com.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import quataza.app.com.R;

public class DianjiaAdapter$ViewHolder$$ViewBinder<T extends DianjiaAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in item_dianjia_list, because findRequiredView fails with the quoted
    // field description when a view is missing. castView then casts to the field's declared type:
    // ImageView for img_current and TextView for the rest.
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
    target.tv_total = finder.castView(view, R.id.tv_total, "field 'tv_total'");
    view = finder.findRequiredView(source, R.id.tv_dianfei, "field 'tv_dianfei'");
    target.tv_dianfei = finder.castView(view, R.id.tv_dianfei, "field 'tv_dianfei'");
    view = finder.findRequiredView(source, R.id.tv_service, "field 'tv_service'");
    target.tv_service = finder.castView(view, R.id.tv_service, "field 'tv_service'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
    target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'");
    target.tv_end_time = finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
    view = finder.findRequiredView(source, R.id.tv_shebei_type, "field 'tv_shebei_type'");
    target.tv_shebei_type = finder.castView(view, R.id.tv_shebei_type, "field 'tv_shebei_type'");
    view = finder.findRequiredView(source, R.id.img_current, "field 'img_current'");
    target.img_current = finder.castView(view, R.id.img_current, "field 'img_current'");
  }

  @Override
  public void unbind(T target) {
    target.tv_total = null;
    target.tv_dianfei = null;
    target.tv_service = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_shebei_type = null;
    target.img_current = null;
  }
}
