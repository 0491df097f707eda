/*
 * Looks up each view that a MyCommentsAdapter.ViewHolder needs in its item layout, stores it in
 * the matching holder field, and clears those fields again on unbind. ButterKnife.bind in the
 * holder's constructor reaches bind, which must run before the adapter touches any field.
 */
package quataza.app.com.my.adapter;

import android.view.View;

import butterknife.ButterKnife;

import quataza.app.com.R;

public class MyCommentsAdapter$ViewHolder$$ViewBinder<T extends MyCommentsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id goes through findRequiredView, which fails with the quoted description when the
     * layout lacks that id, and then through castView, which casts the view to the field's
     * declared type. A layout edit that drops or retypes one of these eight views therefore fails
     * when the holder is created, not later in onBindViewHolder.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_stationName, "field 'tv_stationName'");
        target.tv_stationName = finder.castView(view, R.id.tv_stationName, "field 'tv_stationName'");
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
        view = finder.findRequiredView(source, R.id.ll_stationName, "field 'll_stationName'");
        target.ll_stationName = finder.castView(view, R.id.ll_stationName, "field 'll_stationName'");
    }

    /**
     * Nulls all eight fields so the holder stops referencing the view tree; any field added to
     * bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.tv_stationName = null;
        target.iv_portrait = null;
        target.ll_stars = null;
        target.tv_content = null;
        target.tv_date = null;
        target.ll_item = null;
        target.rv_child = null;
        target.ll_stationName = null;
    }
}
