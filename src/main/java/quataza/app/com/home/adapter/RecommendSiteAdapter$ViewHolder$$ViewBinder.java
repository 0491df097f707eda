/*
 * Looks up the twelve views of a recommended-site row by id and stores each in the matching
 * RecommendSiteAdapter.ViewHolder field, cast to that field's declared type. unbind sets the same
 * twelve fields back to null. ButterKnife.bind in the holder's constructor reaches this class by
 * its name.
 */
package quataza.app.com.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import quataza.app.com.R;
import quataza.app.com.view.StarLayout;

public class RecommendSiteAdapter$ViewHolder$$ViewBinder<T extends RecommendSiteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused: each pair of lines finds a view by id, then casts it into its target
    // field.
    View view;
    // findRequiredView fails with the given field description when the id is absent from the
    // inflated row, so every id here must exist in any layout bound to this holder.
    view = finder.findRequiredView(source, R.id.tv_stationName, "field 'tv_stationName'");
    target.tv_stationName = finder.castView(view, R.id.tv_stationName, "field 'tv_stationName'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tv_position'");
    target.tv_position = finder.castView(view, R.id.tv_position, "field 'tv_position'");
    view = finder.findRequiredView(source, R.id.tv_isParkingFree, "field 'tv_isParkingFree'");
    target.tv_isParkingFree = finder.castView(view, R.id.tv_isParkingFree, "field 'tv_isParkingFree'");
    view = finder.findRequiredView(source, R.id.tv_danwei, "field 'tv_danwei'");
    target.tv_danwei = finder.castView(view, R.id.tv_danwei, "field 'tv_danwei'");
    view = finder.findRequiredView(source, R.id.tv_totalPrice_fuhao, "field 'tv_totalPrice_fuhao'");
    target.tv_totalPrice_fuhao = finder.castView(view, R.id.tv_totalPrice_fuhao, "field 'tv_totalPrice_fuhao'");
    view = finder.findRequiredView(source, R.id.tv_totalPrice, "field 'tv_totalPrice'");
    target.tv_totalPrice = finder.castView(view, R.id.tv_totalPrice, "field 'tv_totalPrice'");
    // Cast to LinearLayout; the adapter hangs its row click listener on this view.
    view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
    target.ll_item = finder.castView(view, R.id.ll_item, "field 'll_item'");
    // Cast to the app's StarLayout, so the view with this id must be that custom type for the cast
    // to succeed.
    view = finder.findRequiredView(source, R.id.ll_stars, "field 'll_stars'");
    target.ll_stars = finder.castView(view, R.id.ll_stars, "field 'll_stars'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.tv_demonstration, "field 'tv_demonstration'");
    target.tv_demonstration = finder.castView(view, R.id.tv_demonstration, "field 'tv_demonstration'");
    view = finder.findRequiredView(source, R.id.tv_operatorDiscount, "field 'tv_operatorDiscount'");
    target.tv_operatorDiscount = finder.castView(view, R.id.tv_operatorDiscount, "field 'tv_operatorDiscount'");
    view = finder.findRequiredView(source, R.id.tv_vincode, "field 'tv_vincode'");
    target.tv_vincode = finder.castView(view, R.id.tv_vincode, "field 'tv_vincode'");
  }

  @Override public void unbind(T target) {
    // Nulling each field releases the holder's references to the row's views.
    target.tv_stationName = null;
    target.tv_position = null;
    target.tv_isParkingFree = null;
    target.tv_danwei = null;
    target.tv_totalPrice_fuhao = null;
    target.tv_totalPrice = null;
    target.ll_item = null;
    target.ll_stars = null;
    target.tv_level = null;
    target.tv_demonstration = null;
    target.tv_operatorDiscount = null;
    target.tv_vincode = null;
  }
}
