/*
 * Connects CouponsListActivity's five bound view fields to the views with matching ids in source,
 * and releases them on unbind. Each id is looked up as a required view and cast to the field's
 * type, so a layout lacking one of these ids fails inside bind rather than on later use. unbind
 * nulls the same five fields.
 */
package quataza.app.com.order.activity;

import android.view.View;

import butterknife.ButterKnife;

import quataza.app.com.R;

public class CouponsListActivity$$ViewBinder<T extends CouponsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    // Field names and ids differ here: refresh fills mLoadLayout and swipe_target fills
    // mRecyclerView.
    view = finder.findRequiredView(source, R.id.refresh, "field 'mLoadLayout'");
    target.mLoadLayout = finder.castView(view, R.id.refresh, "field 'mLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.swipe_target, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.ll_titile_vive = null;
    target.mLoadLayout = null;
    target.mRecyclerView = null;
    target.ll_empty = null;
  }
}
