/*
 * Wiring used by ButterKnife.bind for MainNewActivity: bind looks up each required view by its id
 * and casts it into the matching field, and unbind clears those fields again. If a view is
 * missing, findRequiredView fails, and the quoted field name goes into its message.
 */
package quataza.app.com.main;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import quataza.app.com.R;

public class MainNewActivity$$ViewBinder<T extends MainNewActivity> implements ButterKnife.ViewBinder<T> {
	@Override 
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, R.id.radioGroup, "field 'mRbGroup'");
		target.mRbGroup = finder.castView(view, R.id.radioGroup, "field 'mRbGroup'");
		view = finder.findRequiredView(source, R.id.rb_home, "field 'mRbHome'");
		target.mRbHome = finder.castView(view, R.id.rb_home, "field 'mRbHome'");
		view = finder.findRequiredView(source, R.id.rb_pond, "field 'mRbPond'");
		target.mRbPond = finder.castView(view, R.id.rb_pond, "field 'mRbPond'");
		view = finder.findRequiredView(source, R.id.rb_message, "field 'mRbMsg'");
		target.mRbMsg = finder.castView(view, R.id.rb_message, "field 'mRbMsg'");
		view = finder.findRequiredView(source, R.id.rb_me, "field 'mRbPerson'");
		target.mRbPerson = finder.castView(view, R.id.rb_me, "field 'mRbPerson'");
	}

	/**
	 * Nulls every field that bind set, so the activity keeps no view after unbinding.
	 */
	@Override public void unbind(T target) {
		target.mRbGroup = null;
		target.mRbHome = null;
		target.mRbPond = null;
		target.mRbMsg = null;
		target.mRbPerson = null;
	}
}
