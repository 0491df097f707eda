/*
 * Row tap callback that receives the clicked view and its adapter position.
 */
package business.com.lib_base.view.recyclerview;

import android.view.View;

/**
 * 列表行点击
 */
public interface OnItemClick {
    void onItemClick(View view, int position);
}
