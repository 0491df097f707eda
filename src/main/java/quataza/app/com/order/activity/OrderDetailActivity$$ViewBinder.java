/*
 * Connects the order detail screen's layout views to its fields and click handling. bind looks up
 * each view by its id in source through the Finder and casts it into the matching field of target.
 * It also hooks cb_btn and print_btn to target.onClick. unbind later clears the same fields. The
 * two calls bracket the screen's use of its views: the fields hold nothing before bind, and after
 * unbind every one of them is null again.
 */
package quataza.app.com.order.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;

/**
 * Typed on T rather than on the activity itself, so the same binder also fills the fields of any
 * subclass of OrderDetailActivity.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required. If a layout lacks one of these ids, binding stops at that id
     * with an error that carries the description string, so a layout change must keep all of them.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup. Each castView call reads it before the next
        // findRequiredView replaces it.
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        // castView casts the found view to the field's declared type. If a view in the layout has
        // a different class from its field, binding fails here, using the same description in the
        // message.
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
        target.ll_titile_vive = finder.castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");
        view = finder.findRequiredView(source, R.id.tv_stationName, "field 'tv_stationName'");
        target.tv_stationName = finder.castView(view, R.id.tv_stationName, "field 'tv_stationName'");
        view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tv_order_no'");
        target.tv_order_no = finder.castView(view, R.id.tv_order_no, "field 'tv_order_no'");
        view = finder.findRequiredView(source, R.id.tv_shebei_type_value, "field 'tv_shebei_type_value'");
        target.tv_shebei_type_value = finder.castView(view, R.id.tv_shebei_type_value, "field 'tv_shebei_type_value'");
        view = finder.findRequiredView(source, R.id.tv_shebei_no_value, "field 'tv_shebei_no_value'");
        target.tv_shebei_no_value = finder.castView(view, R.id.tv_shebei_no_value, "field 'tv_shebei_no_value'");
        view = finder.findRequiredView(source, R.id.tv_status_value, "field 'tv_status_value'");
        target.tv_status_value = finder.castView(view, R.id.tv_status_value, "field 'tv_status_value'");
        view = finder.findRequiredView(source, R.id.tv_chongdianshijian, "field 'tv_chongdianshijian'");
        target.tv_chongdianshijian = finder.castView(view, R.id.tv_chongdianshijian, "field 'tv_chongdianshijian'");
        view = finder.findRequiredView(source, R.id.tv_shichang, "field 'tv_shichang'");
        target.tv_shichang = finder.castView(view, R.id.tv_shichang, "field 'tv_shichang'");
        view = finder.findRequiredView(source, R.id.tv_dianliang, "field 'tv_dianliang'");
        target.tv_dianliang = finder.castView(view, R.id.tv_dianliang, "field 'tv_dianliang'");
        view = finder.findRequiredView(source, R.id.tv_dianfei, "field 'tv_dianfei'");
        target.tv_dianfei = finder.castView(view, R.id.tv_dianfei, "field 'tv_dianfei'");
        view = finder.findRequiredView(source, R.id.tv_fuwufei, "field 'tv_fuwufei'");
        target.tv_fuwufei = finder.castView(view, R.id.tv_fuwufei, "field 'tv_fuwufei'");
        view = finder.findRequiredView(source, R.id.tv_orderprice, "field 'tv_orderprice'");
        target.tv_orderprice = finder.castView(view, R.id.tv_orderprice, "field 'tv_orderprice'");
        view = finder.findRequiredView(source, R.id.tv_shifuprice, "field 'tv_shifuprice'");
        target.tv_shifuprice = finder.castView(view, R.id.tv_shifuprice, "field 'tv_shifuprice'");
        view = finder.findRequiredView(source, R.id.ll_bottom_btn, "field 'll_bottom_btn'");
        target.ll_bottom_btn = finder.castView(view, R.id.ll_bottom_btn, "field 'll_bottom_btn'");
        view = finder.findRequiredView(source, R.id.ll_printTips, "field 'll_printTips'");
        target.ll_printTips = finder.castView(view, R.id.ll_printTips, "field 'll_printTips'");
        view = finder.findRequiredView(source, R.id.tv_coupon_value, "field 'tv_coupon_value'");
        target.tv_coupon_value = finder.castView(view, R.id.tv_coupon_value, "field 'tv_coupon_value'");
        view = finder.findRequiredView(source, R.id.rl_butie, "field 'rl_butie'");
        target.rl_butie = finder.castView(view, R.id.rl_butie, "field 'rl_butie'");
        view = finder.findRequiredView(source, R.id.tv_butie, "field 'tv_butie'");
        target.tv_butie = finder.castView(view, R.id.tv_butie, "field 'tv_butie'");
        view = finder.findRequiredView(source, R.id.tv_butie_text, "field 'tv_butie_text'");
        target.tv_butie_text = finder.castView(view, R.id.tv_butie_text, "field 'tv_butie_text'");
        view = finder.findRequiredView(source, R.id.tv_balance_value, "field 'tv_balance_value'");
        target.tv_balance_value = finder.castView(view, R.id.tv_balance_value, "field 'tv_balance_value'");
        view = finder.findRequiredView(source, R.id.rl_thirdPay, "field 'rl_thirdPay'");
        target.rl_thirdPay = finder.castView(view, R.id.rl_thirdPay, "field 'rl_thirdPay'");
        view = finder.findRequiredView(source, R.id.tv_thirdPay, "field 'tv_thirdPay'");
        target.tv_thirdPay = finder.castView(view, R.id.tv_thirdPay, "field 'tv_thirdPay'");
        view = finder.findRequiredView(source, R.id.tv_thirdPay_value, "field 'tv_thirdPay_value'");
        target.tv_thirdPay_value = finder.castView(view, R.id.tv_thirdPay_value, "field 'tv_thirdPay_value'");
        view = finder.findRequiredView(source, R.id.ll_payinfo, "field 'll_payinfo'");
        target.ll_payinfo = finder.castView(view, R.id.ll_payinfo, "field 'll_payinfo'");
        // The description names both the field and 'onClick' because this view is stored in a
        // field and also gets a listener, so a missing id is reported against both uses.
        view = finder.findRequiredView(source, R.id.cb_btn, "field 'cb_btn' and method 'onClick'");
        target.cb_btn = finder.castView(view, R.id.cb_btn, "field 'cb_btn'");
        // ButterKnife's DebouncingOnClickListener collapses rapid repeated taps into one, so a
        // double tap does not call onClick twice. The view is passed through unchanged, so
        // target.onClick tells the two buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This uses the same pattern as cb_btn: both buttons end in the single onClick handler,
        // which switches on the id.
        view = finder.findRequiredView(source, R.id.print_btn, "field 'print_btn' and method 'onClick'");
        target.print_btn = finder.castView(view, R.id.print_btn, "field 'print_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }
    /**
     * unbind only clears the field references; it does not remove the click listeners set on the
     * views.
     */
    @Override
    public void unbind(T target) {
        // Fields are nulled in the same order bind filled them, so after this call none of the
        // activity's bound fields holds a view.
        target.title = null;
        target.ll_titile_vive = null;
        target.tv_stationName = null;
        target.tv_order_no = null;
        target.tv_shebei_type_value = null;
        target.tv_shebei_no_value = null;
        target.tv_status_value = null;
        target.tv_chongdianshijian = null;
        target.tv_shichang = null;
        target.tv_dianliang = null;
        target.tv_dianfei = null;
        target.tv_fuwufei = null;
        target.tv_orderprice = null;
        target.tv_shifuprice = null;
        target.ll_bottom_btn = null;
        target.ll_printTips = null;
        target.tv_coupon_value = null;
        target.rl_butie = null;
        target.tv_butie = null;
        target.tv_butie_text = null;
        target.tv_balance_value = null;
        target.rl_thirdPay = null;
        target.tv_thirdPay = null;
        target.tv_thirdPay_value = null;
        target.ll_payinfo = null;
        target.cb_btn = null;
        target.print_btn = null;
    }
}
