/*
 * Connects FeedbackActivity's view fields to its inflated layout. bind looks up each id in the
 * source, casts the view to the field's type and stores it on the target. It also wires the submit
 * button's click to target.onClick. unbind clears the same sixteen fields again. ButterKnife.bind
 * on the activity finds this class by name and calls bind, so the layout must already be set when
 * that happens.
 */
package quataza.app.com.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.lib_base.view.CheckEditTextEmptyButton;
import business.com.lib_base.view.TitleView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import quataza.app.com.R;
import quataza.app.com.view.StarLayoutOld;

/**
 * T may be any FeedbackActivity subtype, so one binder serves subclasses as well. The fields it
 * writes are assigned directly, so they cannot be private.
 */
public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * For an activity, source is the activity itself. Each required lookup fails with an exception
     * quoting the description string when the id is absent, and castView fails the same way when
     * the view is not of the field's type. Because of this, a layout lacking any of these ids
     * cannot be bound at all.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.<TitleView>castView(view, R.id.title, "field 'title'");

        view = finder.findRequiredView(source, R.id.ll_titile_vive, "field 'll_titile_vive'");
        target.ll_titile_vive = finder.<LinearLayout>castView(view, R.id.ll_titile_vive, "field 'll_titile_vive'");

        view = finder.findRequiredView(source, R.id.ll_stars_totalpoints, "field 'll_stars_totalpoints'");
        target.ll_stars_totalpoints = finder.<StarLayoutOld>castView(view, R.id.ll_stars_totalpoints, "field 'll_stars_totalpoints'");

        view = finder.findRequiredView(source, R.id.ll_stars_price, "field 'll_stars_price'");
        target.ll_stars_price = finder.<StarLayoutOld>castView(view, R.id.ll_stars_price, "field 'll_stars_price'");

        view = finder.findRequiredView(source, R.id.ll_stars_server, "field 'll_stars_server'");
        target.ll_stars_server = finder.<StarLayoutOld>castView(view, R.id.ll_stars_server, "field 'll_stars_server'");

        view = finder.findRequiredView(source, R.id.ll_stars_env, "field 'll_stars_env'");
        target.ll_stars_env = finder.<StarLayoutOld>castView(view, R.id.ll_stars_env, "field 'll_stars_env'");

        view = finder.findRequiredView(source, R.id.edt_feedback, "field 'edt_feedback'");
        target.edt_feedback = finder.<EditText>castView(view, R.id.edt_feedback, "field 'edt_feedback'");

        view = finder.findRequiredView(source, R.id.tv_content_sum, "field 'tv_content_sum'");
        target.tv_content_sum = finder.<TextView>castView(view, R.id.tv_content_sum, "field 'tv_content_sum'");

        view = finder.findRequiredView(source, R.id.tv_img_sum, "field 'tv_img_sum'");
        target.tv_img_sum = finder.<TextView>castView(view, R.id.tv_img_sum, "field 'tv_img_sum'");

        view = finder.findRequiredView(source, R.id.tv_stars_totalpoints, "field 'tv_stars_totalpoints'");
        target.tv_stars_totalpoints = finder.<TextView>castView(view, R.id.tv_stars_totalpoints, "field 'tv_stars_totalpoints'");

        view = finder.findRequiredView(source, R.id.tv_stars_server, "field 'tv_stars_server'");
        target.tv_stars_server = finder.<TextView>castView(view, R.id.tv_stars_server, "field 'tv_stars_server'");

        view = finder.findRequiredView(source, R.id.tv_stars_price, "field 'tv_stars_price'");
        target.tv_stars_price = finder.<TextView>castView(view, R.id.tv_stars_price, "field 'tv_stars_price'");

        view = finder.findRequiredView(source, R.id.tv_stars_env, "field 'tv_stars_env'");
        target.tv_stars_env = finder.<TextView>castView(view, R.id.tv_stars_env, "field 'tv_stars_env'");

        view = finder.findRequiredView(source, R.id.ll_tag, "field 'll_tag'");
        target.ll_tag = finder.<LinearLayout>castView(view, R.id.ll_tag, "field 'll_tag'");

        // The description names both the field and the method, because this one view also receives
        // a click handler.
        view = finder.findRequiredView(source, R.id.cb_login, "field 'cbLogin' and method 'onClick'");
        target.cbLogin = finder.<CheckEditTextEmptyButton>castView(view, R.id.cb_login, "field 'cbLogin'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled on the main thread. It passes the rest to target.onClick, which validates the
        // form and posts the feedback.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });

        view = finder.findRequiredView(source, R.id.gv_signfor_bills, "field 'gv_signfor_bills'");
        target.gv_signfor_bills = finder.<GridView>castView(view, R.id.gv_signfor_bills, "field 'gv_signfor_bills'");
    }

    /**
     * Clears the same sixteen fields that bind set, so the activity no longer references the
     * views. The click listener on cb_login is not removed and still points at the target.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.ll_titile_vive = null;
        target.ll_stars_totalpoints = null;
        target.ll_stars_price = null;
        target.ll_stars_server = null;
        target.ll_stars_env = null;
        target.edt_feedback = null;
        target.tv_content_sum = null;
        target.tv_img_sum = null;
        target.tv_stars_totalpoints = null;
        target.tv_stars_server = null;
        target.tv_stars_price = null;
        target.tv_stars_env = null;
        target.ll_tag = null;
        target.cbLogin = null;
        target.gv_signfor_bills = null;
    }
}
