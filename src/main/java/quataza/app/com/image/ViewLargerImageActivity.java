/*
 * Full-screen image browser. `onCreate` reads the serialized `BillInfoResult` from the intent, and
 * `initData` flattens the image lists of all its bills into one list, in bill order. `setData`
 * attaches a pager adapter over that list, jumps to the requested page and shows an "n/total"
 * counter. The counter is updated again on every page change. The title comes from the first
 * bill's name, or a fixed default when there are no bills.
 */
package quataza.app.com.image;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.commonutils.GlideHelper;
import business.com.lib_mvp.presenter.BaseMvpPresenter;
import business.com.lib_mvp.view.IBaseMvpView;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.base.BaseActivity;
import quataza.app.com.image.bean.BillInfoBean;
import quataza.app.com.image.bean.BillInfoResult;

/**
 * 大图浏览：billInfoResult 里各组的图片（网络地址或本地路径）左右翻页，从第 position 张开始
 */
public class ViewLargerImageActivity extends BaseActivity<IBaseMvpView, BaseMvpPresenter<IBaseMvpView>> {
    private LinearLayout ll_titile_vive;
    private ViewPager vp_images;
    private TextView tv_index;
    private BillInfoResult billInfoResult;
    private List<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and `billInfoResult` are assigned before `super.onCreate`, because the overridden
        // init hooks below all read them.
        setContentView(R.layout.activity_view_larger_image);
        ll_titile_vive = (LinearLayout) findViewById(R.id.ll_titile_vive);
        vp_images = (ViewPager) findViewById(R.id.vp_images);
        tv_index = (TextView) findViewById(R.id.tv_index);
        billInfoResult = (BillInfoResult) getIntent().getSerializableExtra("billInfoResult");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Resets any inherited bar settings, then pads the title bar layout so it sits below the
        // status bar.
        ImmersionBar.with(this).reset().titleBar(ll_titile_vive).init();
    }

    @Override
    protected void initTitle() {
        String billName = "图片浏览";
        // Only the first bill names the screen, even when several bills are merged. A null or
        // empty bill list keeps the default title.
        if (billInfoResult != null && billInfoResult.getBills() != null && billInfoResult.getBills().size() > 0) {
            billName = billInfoResult.getBills().get(0).getBillName();
        }
        setTitle(billName);
    }

    @Override
    protected void initView() {
        vp_images.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    @Override
    protected void initData() {
        if (billInfoResult != null && billInfoResult.getBills() != null) {
            // Example: bill A with 2 images and bill B with 3 gives 5 pages, and page index 2 is
            // B's first image. Bills whose image list is null add nothing.
            for (BillInfoBean bill : billInfoResult.getBills()) {
                if (bill.getImages() != null) {
                    images.addAll(bill.getImages());
                }
            }
        }
    }

    @Override
    protected void setData() {
        vp_images.setAdapter(new ImagePagerAdapter());
        // `ViewPager` clamps the requested item to the adapter's range, so the counter below reads
        // `getCurrentItem()` rather than the raw extra.
        vp_images.setCurrentItem(getIntent().getIntExtra("position", 0));
        showIndex(vp_images.getCurrentItem());
    }

    private void showIndex(int position) {
        // Example: position 0 of 3 images shows "1/3". With no images the counter text is left as
        // it is.
        if (images.size() > 0) {
            tv_index.setText((position + 1) + "/" + images.size());
        }
    }

    /**
     * Builds one new `ImageView` per page and hands back the view itself as the page key, which
     * `isViewFromObject` and `destroyItem` rely on.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ViewLargerImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The path may be a network address or a local file. The default image resource is
            // passed along with it.
            GlideHelper.showImage(ViewLargerImageActivity.this, images.get(position), imageView, R.mipmap.default_img);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
