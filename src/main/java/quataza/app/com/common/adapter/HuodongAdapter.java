/*
 * Binds a list of activity items to RecyclerView rows that show an image, a title and a date
 * range. The list is held by reference, so the owner changes its contents in place and calls
 * notifyDataSetChanged instead of passing a new list.
 */
package quataza.app.com.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import business.com.commonutils.GlideHelper;

import java.util.List;

import quataza.app.com.R;
import quataza.app.com.common.bean.HuodongBean;

/**
 * 活动列表：图片、标题、起止日期
 */
public class HuodongAdapter extends RecyclerView.Adapter<HuodongAdapter.ViewHolder> {
    private Context mContext;
    private List<HuodongBean> listBean;

    public HuodongAdapter(Context context, List<HuodongBean> listBean) {
        this.mContext = context;
        this.listBean = listBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_huodong_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HuodongBean bean = listBean.get(position);
        holder.tv_title.setText(bean.getTitle());
        // String concatenation turns a missing date into the text null instead of throwing.
        holder.tv_time.setText(bean.getStartTime() + " - " + bean.getEndTime());
        // Uses default_img as the fallback image passed to GlideHelper.
        GlideHelper.showImage(mContext, bean.getImgUrl(), holder.iv_img, R.mipmap.default_img);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return listBean == null ? 0 : listBean.size();
    }

    /**
     * Caches the three views once at creation, so binding a row does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_title;
        TextView tv_time;

        ViewHolder(View view) {
            super(view);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
