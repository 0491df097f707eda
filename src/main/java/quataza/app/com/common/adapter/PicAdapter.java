/*
 * Shows image URLs in a RecyclerView grid and reports each tap with the tapped index and the whole
 * URL list. Images are only appended through addAll, which redraws everything; nothing here
 * removes or replaces them.
 */
package quataza.app.com.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import business.com.commonutils.GlideHelper;

import java.util.ArrayList;
import java.util.List;

import quataza.app.com.R;

/**
 * 评论、反馈里的图片格子；点一张图回调 lookBigImgOnClick(图, 位置, 全部图片地址)
 */
public class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Owned by the adapter and starts empty; this same list object is handed to the listener on
     * every tap.
     */
    private List<String> listBean = new ArrayList<>();
    private onItemClickListener mListener;

    public PicAdapter(Context context) {
        mContext = context;
    }

    public void addAll(List<String> listBean) {
        // Appends rather than replaces, so calling it twice with the same list shows every image
        // twice; a null argument throws.
        this.listBean.addAll(listBean);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GlideHelper.showImage(mContext, listBean.get(position), holder.iv_pic, R.mipmap.default_img);
        holder.iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time instead of using the bound position, so the index stays right
                // after items move; NO_POSITION, during a pending layout or after removal, is
                // ignored.
                int current = holder.getAdapterPosition();
                if (mListener != null && current != RecyclerView.NO_POSITION) {
                    // Passes the live list, not a copy, so a receiver that keeps or changes it
                    // shares this adapter's data.
                    mListener.lookBigImgOnClick(v, current, listBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBean.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;

        ViewHolder(View view) {
            super(view);
            iv_pic = view.findViewById(R.id.iv_pic);
        }
    }

    /**
     * 本适配器只调用 lookBigImgOnClick
     */
    public interface onItemClickListener {
        void onLeftItemClick(View view, int position);

        void onRightItemClick(View view, int position);

        void onBtnCancelClick(View view, int position);

        void onBtnClick(View view, int position);

        void lookBigImgOnClick(View view, int position, List<String> imgs);

        void onItemClick(View view, int position);
    }

    /**
     * Replaces any earlier listener; with none set, taps do nothing.
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }
}
