/*
 * Stand-in for the cyflowlayoutlibrary flow layout (com.cy.cyflowlayoutlibrary), which no registry
 * serves: gives a FlowLayout one item view per bean, made from the item's layout and bound by the
 * subclass; a tap on an item view calls onItemClick.
 */
package com.cy.cyflowlayoutlibrary;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public abstract class FlowLayoutAdapter<T> {
    private final List<T> list;

    public FlowLayoutAdapter(List<T> list) {
        this.list = list;
    }

    public abstract void bindDataToView(ViewHolder holder, int position, T bean);

    public abstract void onItemClick(int position, T bean);

    public abstract int getItemLayoutID(int position, T bean);

    int getCount() {
        return list == null ? 0 : list.size();
    }

    T getItem(int position) {
        return list.get(position);
    }

    /**
     * The views of one item.
     */
    public static class ViewHolder {
        private final View itemView;

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public void setText(int id, CharSequence text) {
            ((TextView) itemView.findViewById(id)).setText(text);
        }
    }
}
