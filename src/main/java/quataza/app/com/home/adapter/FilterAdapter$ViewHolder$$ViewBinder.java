/*
 * Copies the tv_name view from a filter row into a FilterAdapter.ViewHolder, failing if the id is
 * missing, and nulls the field on unbind. ButterKnife.bind in the holder's constructor runs it.
 */
package quataza.app.com.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import quataza.app.com.R;

public class FilterAdapter$ViewHolder$$ViewBinder<T extends FilterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
  }
}
