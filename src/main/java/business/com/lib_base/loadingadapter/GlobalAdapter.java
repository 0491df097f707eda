/*
 * Supplies Gloading's status view as one centred TextView whose text follows the status.
 * convertView is reused when it is already a TextView.
 */
package business.com.lib_base.loadingadapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.billy.android.loading.Gloading;

/**
 * 全局加载状态页：加载中、加载失败、暂无数据
 */
public class GlobalAdapter implements Gloading.Adapter {

    @Override
    public View getView(Context context, View convertView, int status) {
        // Reusing the view lets a status change just replace the text instead of building a new
        // view.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        switch (status) {
            case Gloading.STATUS_LOADING:
                view.setText("加载中...");
                break;
            case Gloading.STATUS_LOAD_FAILED:
                view.setText("加载失败");
                break;
            case Gloading.STATUS_EMPTY_DATA:
                view.setText("暂无数据");
                break;
            // Any other status clears the text, leaving an empty centred view.
            default:
                view.setText("");
                break;
        }
        return view;
    }
}
