/*
 * Base adapter that attaches a row click listener in the payload-aware bind method and then goes
 * on to the normal binding.
 */
package business.com.lib_base.view.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * RecyclerView 适配器基类：setOnItemClickListener 给了监听时，点整行回调 onItemClick(行, 位置)。
 * 自己处理点击的子类覆盖 setOnItemClickListener
 */
public abstract class RecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private OnItemClick onItemClick;

    public void setOnItemClickListener(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        // Rebinds every row so the visible ones get the listener.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final VH holder, int position, List<Object> payloads) {
        if (onItemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because rows can move after binding.
                    // NO_POSITION, seen during removal or before layout, is ignored. The null
                    // check makes a later null listener silence rows that are already bound.
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION && onItemClick != null) {
                        onItemClick.onItemClick(v, current);
                    }
                }
            });
        }
        // The default super implementation forwards to the two-argument onBindViewHolder that
        // subclasses implement.
        super.onBindViewHolder(holder, position, payloads);
    }
}
