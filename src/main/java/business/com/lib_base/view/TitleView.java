/*
 * Title bar that inflates lib_title_view into itself and keeps the left image, centred title and
 * right views. The right view is a TextView that acts either as a text button or, through a left
 * compound drawable, as an icon button; setting one clears the other.
 */
package business.com.lib_base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import quataza.app.com.R;

/**
 * 标题栏：中间标题，左边图片按钮，右边图片或文字按钮。左右按钮先隐藏，设了内容才显示；
 * 文字和图标为白色，底色由所在布局给出
 */
public class TitleView extends RelativeLayout {
    private ImageView leftView;
    private TextView titleView;
    private TextView rightView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the layout's views directly under this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.lib_title_view, this, true);
        leftView = (ImageView) findViewById(R.id.lib_title_left);
        titleView = (TextView) findViewById(R.id.lib_title_text);
        rightView = (TextView) findViewById(R.id.lib_title_right);
        // Minimum height is 48dp rounded to pixels, e.g. density 2.0 gives 48 * 2 + 0.5 = 96.5, so
        // 96 px.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density + 0.5f));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftImageButton(int resId) {
        leftView.setImageResource(resId);
        leftView.setVisibility(View.VISIBLE);
    }

    public void setRightImageButton(int resId) {
        // Clears any text so only the icon shows.
        rightView.setText("");
        rightView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        rightView.setVisibility(View.VISIBLE);
    }

    public void setRightTextButton(String text) {
        // Removes any icon so only the text shows.
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rightView.setText(text);
        rightView.setVisibility(View.VISIBLE);
    }

    public void setRightTextCorlr(int color) {
        rightView.setTextColor(color);
    }

    /**
     * Returns the live view; listeners and visibility set on it act on the bar directly.
     */
    public ImageView getLeftTitleView() {
        return leftView;
    }

    public TextView getRightTitleView() {
        return rightView;
    }
}
