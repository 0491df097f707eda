/*
 * A RecyclerView that measures its full content height, so an outer scrolling parent does the
 * scrolling. Only the height spec is replaced, and the width spec is passed through unchanged.
 */
package quataza.app.com.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 嵌在滚动的父布局里时按全部内容的高度显示，自身不滚动
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits.
        // Shifting MAX_VALUE right by two gives the largest size that fits. AT_MOST lets the
        // children decide the height up to that bound.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
