/*
 * Connects a PaySucceedActivity to its inflated layout. bind looks up each required view by
 * resource id and casts it into the matching field of the target. It also attaches debouncing
 * click listeners that all forward to the target's one onClick, which tells the buttons apart by
 * view id. unbind clears the same fields, so bind must run before any field is read.
 */
package quataza.app.com.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.lib_base.view.TitleView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

public class PaySucceedActivity$$ViewBinder<T extends PaySucceedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id bound
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
    target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
    view = finder.findRequiredView(source, R.id.tv_totalMoney, "field 'tv_totalMoney'");
    target.tv_totalMoney = finder.castView(view, R.id.tv_totalMoney, "field 'tv_totalMoney'");
    // The field named tv_lookorder is filled from the view with id ll_lookorder; the print and
    // free-ticket fields below follow the same pairing.
    view = finder.findRequiredView(source, R.id.ll_lookorder, "field 'tv_lookorder' and method 'onClick'");
    target.tv_lookorder = finder.castView(view, R.id.ll_lookorder, "field 'tv_lookorder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ticketPrint, "field 'tv_ticketPrint' and method 'onClick'");
    target.tv_ticketPrint = finder.castView(view, R.id.ll_ticketPrint, "field 'tv_ticketPrint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ticketFree, "field 'tv_ticketFree'");
    target.tv_ticketFree = finder.castView(view, R.id.ll_ticketFree, "field 'tv_ticketFree'");
    // The back-home view gets only a listener and is stored in no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ll_backhome, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.ll_titile_vive = null;
    target.tv_totalMoney = null;
    target.tv_lookorder = null;
    target.tv_ticketPrint = null;
    target.tv_ticketFree = null;
  }
}
