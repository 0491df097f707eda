/*
 * Horizontal row of star images whose layout depends on the mode. MODEL_SHOW builds exactly
 * starNumber filled stars, while MODEL_EDIT and MODEL_SHOW_All build five stars with the first
 * starNumber filled. initData rebuilds every child from the current mode, count and optional
 * trailing text; it runs from the constructor, setStarModel and setStartText. setStarNumber then
 * updates the existing images in place. In MODEL_EDIT each star is clickable, sets the rating to
 * its position and reports it to the registered IStarOnclick.
 */
package quataza.app.com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.commonutils.DensityUtil;
import business.com.commonutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import quataza.app.com.R;

/**
 * 星星布局控件通过StarNumber 来区分 几颗星
 *
 * StarModel 来区分 星星的显示方式列表显示还是点击显示
 *
 */

public class StarLayout extends LinearLayoutCompat {
    /**
     * Holds only the star images, in child order. The trailing text view is added after them, so
     * star i is also child i.
     */
    private List<ImageView> mViewList;
    /**
     * Number of filled stars in the five-star modes, and the total number of stars in MODEL_SHOW.
     */
    private int starNumber = 0;
    /**
     * initData overwrites this for each star it builds, so the starEmpty value read in initView is
     * replaced before any image uses it.
     */
    private int resId = R.mipmap.star;
    /**
     * Any value other than the three MODEL_ constants builds no stars, only the optional text.
     */
    private int STAR_MODEL;
    private Context mContext;
    private IStarOnclick mStarOnclick;
    /**
     * Shown in a TextView after the stars whenever it is not empty.
     */
    private String startText;
    public static final int MODEL_SHOW = 0;
    public static final int MODEL_SHOW_All = 1;
    public static final int MODEL_EDIT = 2;


    public StarLayout(Context context) {
        this(context, null);
    }

    public StarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Receives the one-based position of a tapped star in MODEL_EDIT.
     */
    public interface IStarOnclick {
        void starNumber(int number);
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    public void starOnclickListener(IStarOnclick mStarOnclick) {
        this.mStarOnclick = mStarOnclick;
    }


    public StarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be set before initView, which reads the attributes and builds views through this
        // context.
        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        initView(attrs, defStyleAttr);
    }

    private void initView(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.StarLayout, defStyleAttr, 0);
        // Defaults to MODEL_SHOW, which is 0. Without the attribute, no star starts filled, and in
        // MODEL_SHOW none are built.
        starNumber = typedArray.getInteger(R.styleable.StarLayout_starNumber, MODEL_SHOW);
        resId = typedArray.getResourceId(R.styleable.StarLayout_starEmpty, R.mipmap.star);
        STAR_MODEL = typedArray.getInt(R.styleable.StarLayout_starModel, MODEL_SHOW);
        // Recycled before initData runs, since the attribute values have already been copied into
        // fields.
        typedArray.recycle();
        // Created before initData, which clears and fills it.
        mViewList = new ArrayList<>();
        initData();
    }

    /**
     * Rounds the parsed value, so "3.6" gives 4 and null or "" gives 0. Non-numeric text makes
     * parseFloat throw NumberFormatException. starNumber is stored before any early return, so a
     * later rebuild uses the new count.
     */
    public void setStarNumber(String number, int type,boolean isHalfStar) {
        starNumber = Math.round(Float.parseFloat(number == null || number.equals("") ? "0" : number));
        // A count larger than the built stars is ignored, except in MODEL_SHOW: the stars removed
        // there for an earlier, lower count are built again.
        if ((starNumber) > mViewList.size()) {
            if (STAR_MODEL != MODEL_SHOW) {
                return;
            }
            initData();
        }
        if (STAR_MODEL != MODEL_EDIT && STAR_MODEL != MODEL_SHOW_All) {
            if (STAR_MODEL == MODEL_SHOW) {
                // Removes stars from the end down to starNumber, keeping list and child indexes in
                // step. For example, with 5 built and starNumber 3, indexes 4 and then 3 are
                // removed.
                for (int i = mViewList.size() - 1; i >= starNumber; i--) {
                    mViewList.remove(i);
                    removeViewAt(i);
                }
                for (int i = 0; i < mViewList.size(); i++) {
                    if (type == 100) {
                        mViewList.get(i).setImageResource(R.mipmap.star);
                    } else {
                        mViewList.get(i).setImageResource(R.mipmap.star);
                    }
                }
            }
        } else {
            // In the five-star modes, indexes below starNumber are filled and the rest are empty.
            // With starNumber 3, type 100 and isHalfStar, index 3 gets the half star and index 4
            // the empty icon.
            for (int i = 0; i < mViewList.size(); i++) {
                if (i < starNumber) {
                    if (type == 100) {
                        mViewList.get(i).setImageResource(R.mipmap.star);
                    } else {
                        mViewList.get(i).setImageResource(R.mipmap.star);
                    }
                } else {
                    if (type == 100) {
                        if(isHalfStar){
                            if(i==starNumber){
                                mViewList.get(i).setImageResource(R.mipmap.half_star);
                            }else {
                                mViewList.get(i).setImageResource(R.mipmap.grade_normal_icon);
                            }
                        }else {
                            mViewList.get(i).setImageResource(R.mipmap.grade_normal_icon);
                        }
                    } else {
                        mViewList.get(i).setImageResource(R.mipmap.grade_normal_icon);
                    }
                }
            }
        }

    }

    /**
     * Rebuilds at once, so the new mode takes effect with the current starNumber.
     */
    public void setStarModel(int model) {
        this.STAR_MODEL = model;
        initData();
    }

    /**
     * Triggers a full rebuild because the text view is only ever created in initData.
     */
    public void setStartText(String text) {
        this.startText = text;
        initData();
    }

    /**
     * Clears the children and mViewList together so they stay in step, builds the stars, then
     * appends the text last.
     */
    private void initData() {
        removeAllViews();
        mViewList.clear();
        if (STAR_MODEL == MODEL_SHOW) {
            resId = R.mipmap.star;
            // The number of views equals starNumber here, so a count of 0 builds nothing.
            for (int i = 0; i < starNumber; i++) {
                ImageView iv = new ImageView(mContext);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                iv.setLayoutParams(params);
                iv.setImageResource(resId);
                iv.setPadding(0, 0, DensityUtil.dip2px(mContext, 8), 0);
                addView(iv);
                mViewList.add(iv);
            }

        } else if (STAR_MODEL == MODEL_EDIT || STAR_MODEL == MODEL_SHOW_All) {
            // Always builds five stars. A starNumber above 5 fills all five.
            for (int i = 0; i < 5; i++) {
                if (i < starNumber) {
                    resId = R.mipmap.star;
                } else {
                    resId = R.mipmap.grade_normal_icon;
                }
                ImageView iv = new ImageView(mContext);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                iv.setPadding(0, 0, DensityUtil.dip2px(mContext, 8), 0);
                iv.setLayoutParams(params);
                iv.setImageResource(resId);
                if (STAR_MODEL == MODEL_EDIT) {
                    // Copied into a final one-based value for the anonymous listener; tapping the
                    // third star gives 3.
                    final int finalI = i + 1;
                    iv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Updates the images before notifying the listener, with type 0 and no
                            // half star, so a tap never shows a half star.
                            setStarNumber(finalI + "", 0,false);
                            Log.e("number", finalI + "");
                            if (mStarOnclick != null) {
                                mStarOnclick.starNumber(finalI);
                            }
                        }
                    });
                }

                addView(iv);
                mViewList.add(iv);

            }
        }

        // Added after the stars so that star indexes in mViewList match child indexes, which
        // removeViewAt in setStarNumber depends on.
        if (!StringUtils.isEmpty(startText)) {
            TextView text = new TextView(mContext);
            text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            text.setTextColor(ContextCompat.getColor(mContext, R.color.service_yellow));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setText(startText);
            text.setPadding(DensityUtil.dip2px(mContext, 4), 0, 0, 0);
            addView(text);

        }
    }
}
