/*
 * Fills the bound view fields of SearchMapActivity from its layout and wires the clear button, and
 * unbind releases them again. bind looks up each view by resource id, casts it to the field's
 * declared type and stores it on the activity. The string passed with each lookup names the field
 * in the error that ButterKnife raises when a required id is missing from the layout.
 */
package quataza.app.com.map.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

public class SearchMapActivity$$ViewBinder<T extends SearchMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    // The layout id swipe_target feeds a field with a different name, so the description string
    // uses the field name mRecyclerView.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.swipe_target, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.cardview, "field 'cardview'");
    target.cardview = finder.castView(view, R.id.cardview, "field 'cardview'");
    view = finder.findRequiredView(source, R.id.edt_keyword, "field 'edt_keyword'");
    target.edt_keyword = finder.castView(view, R.id.edt_keyword, "field 'edt_keyword'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onClick'");
    target.tv_clear = finder.castView(view, R.id.tv_clear, "field 'tv_clear'");
    // ButterKnife's debouncing listener ignores further clicks that arrive before the first one
    // has been handled, so one tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the activity no longer points at the views after it is
    // unbound.
    target.title = null;
    target.ll_titile_vive = null;
    target.mRecyclerView = null;
    target.cardview = null;
    target.edt_keyword = null;
    target.tv_clear = null;
    target.ll_empty = null;
  }
}
