/*
 * Connects the views in a SiteFragment's layout to its fields and sends their clicks to its
 * onClick method, in the form ButterKnife's runtime binder expects. bind looks up each view by id
 * in the given source, casts it to the field's type and stores it on the target. The four filter
 * text views and the ll_filter view also get a click listener that forwards to target.onClick.
 * unbind later clears the same fields, so the fragment stops holding the views.
 */
package quataza.app.com.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.lib_base.view.swipetoloadlayout.base.SwipeToLoadLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

/**
 * T is bounded by SiteFragment so the binder can write that class's package-private view fields
 * directly.
 */
public class SiteFragment$$ViewBinder<T extends SiteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent, so each id
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.refresh, "field 'mLoadLayout'");
    target.mLoadLayout = finder.castView(view, R.id.refresh, "field 'mLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.swipe_target, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_filter, "field 'iv_filter'");
    target.iv_filter = finder.castView(view, R.id.iv_filter, "field 'iv_filter'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    // line_all is a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.line_all, "field 'line_all'");
    target.line_all = view;
    view = finder.findRequiredView(source, R.id.tv_taxi, "field 'tv_taxi' and method 'onClick'");
    target.tv_taxi = finder.castView(view, R.id.tv_taxi, "field 'tv_taxi'");
    // The debouncing listener drops repeat clicks that arrive before the next frame, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_onlineCar, "field 'tv_onlineCar' and method 'onClick'");
    target.tv_onlineCar = finder.castView(view, R.id.tv_onlineCar, "field 'tv_onlineCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_operatorDiscount, "field 'tv_operatorDiscount' and method 'onClick'");
    target.tv_operatorDiscount = finder.castView(view, R.id.tv_operatorDiscount, "field 'tv_operatorDiscount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ParkingFree, "field 'tv_ParkingFree' and method 'onClick'");
    target.tv_ParkingFree = finder.castView(view, R.id.tv_ParkingFree, "field 'tv_ParkingFree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_filter is only given a click handler; no field holds it, and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.ll_filter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners stay attached to the views.
    target.mLoadLayout = null;
    target.mRecyclerView = null;
    target.iv_filter = null;
    target.ll_empty = null;
    target.ll_content = null;
    target.line_all = null;
    target.tv_taxi = null;
    target.tv_onlineCar = null;
    target.tv_operatorDiscount = null;
    target.tv_ParkingFree = null;
  }
}
