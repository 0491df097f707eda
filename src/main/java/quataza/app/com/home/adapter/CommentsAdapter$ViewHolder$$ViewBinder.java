/*
 * Fills the seven view fields of CommentsAdapter.ViewHolder from an inflated item_comments_list
 * row, and clears them again. ButterKnife.bind in the holder's constructor finds this class by its
 * name and calls bind with the row as the source. unbind is the reverse step: it sets each field
 * bound here back to null, so the holder stops referencing the row's views.
 */
package quataza.app.com.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import quataza.app.com.R;
import quataza.app.com.view.MyRecyclerView;
import quataza.app.com.view.StarLayout;

public class CommentsAdapter$ViewHolder$$ViewBinder<T extends CommentsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id, so each
    // id listed here must exist in item_comments_list. castView then casts the found view to the
    // field's declared type, such as StarLayout for ll_stars and MyRecyclerView for rv_child.
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait'");
    target.iv_portrait = finder.castView(view, R.id.iv_portrait, "field 'iv_portrait'");
    view = finder.findRequiredView(source, R.id.ll_stars, "field 'll_stars'");
    target.ll_stars = finder.castView(view, R.id.ll_stars, "field 'll_stars'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
    target.ll_item = finder.castView(view, R.id.ll_item, "field 'll_item'");
    view = finder.findRequiredView(source, R.id.rv_child, "field 'rv_child'");
    target.rv_child = finder.castView(view, R.id.rv_child, "field 'rv_child'");
  }

  @Override
  public void unbind(T target) {
    target.tv_nickname = null;
    target.iv_portrait = null;
    target.ll_stars = null;
    target.tv_content = null;
    target.tv_date = null;
    target.ll_item = null;
    target.rv_child = null;
  }
}
