/*
 * Wraps Glide loads into ImageViews in three forms: a plain load, a load that uses one resource as
 * both placeholder and error image, and a circular load that skips the memory cache. The circular
 * load runs CircleTransform, which crops the centred square of the decoded bitmap and paints it as
 * a disc into a bitmap taken from Glide's pool.
 */
package business.com.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 图片加载（Glide）
 */
public class GlideHelper {

    public static void showImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * @param defaultRes 加载中和加载失败时显示的图
     */
    public static void showImage(Context context, String url, ImageView imageView, int defaultRes) {
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    /**
     * 圆形图（头像），不用内存缓存，换了头像后同一地址也能显示新图
     */
    public static void showCircleImageSkipMemoryCache(Context context, String url, int defaultRes, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(defaultRes)
                .error(defaultRes)
                .transform(new CircleTransform(context))
                .skipMemoryCache(true)
                .into(imageView);
    }

    /**
     * 取图片中间的正方形裁成圆
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Takes the side of the largest centred square, e.g. a 300x200 source gives size 200,
            // x 50, y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // Reuses a pooled bitmap of this size when Glide has one and allocates otherwise.
            // ARGB_8888 has an alpha channel, so pixels outside the circle can be transparent.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The CLAMP shader lays the square over the canvas from its origin, so only the pixels
            // under the circle get painted.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            // Centre and radius are both half the side, e.g. size 200 draws a circle of radius 100
            // at (100, 100).
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        /**
         * Glide puts this id into the cache key of transformed results, so it must be stable and
         * distinct from other transforms.
         */
        @Override
        public String getId() {
            return "business.com.commonutils.GlideHelper.CircleTransform";
        }
    }
}
