/*
 * Shows IntegralBean records in a RecyclerView, one item_integral_list row each, giving the
 * business type, the amount with a plus sign and the creation time. The list given to the
 * constructor is kept and changed in place by addAll and clear, each followed by a redraw. Row
 * views come from a ButterKnife-bound holder that onBindViewHolder fills from the record at the
 * asked position.
 */
package quataza.app.com.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import business.com.lib_base.view.recyclerview.RecyclerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.my.bean.IntegralBean;

public class IntegralAdapter extends RecyclerAdapter<RecyclerView.ViewHolder> {

    private List<IntegralBean> listBean = new ArrayList<>();
    private Context mContext;

    /**
     * Holds the caller's list itself. A null list gives zero rows, but addAll and clear then need
     * a non-null list.
     */
    public IntegralAdapter(Context context, List<IntegralBean> listBean) {
        this.mContext = context;
        this.listBean = listBean;
        this.notifyDataSetChanged();
    }


    public void addAll(List<IntegralBean> listBean) {
        this.listBean.addAll(listBean);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.listBean.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves RecyclerView to add the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        IntegralBean item = listBean.get(position);
        // A null record leaves the row as it was. Every amount gets a plus sign in front, so 15
        // shows as "+15".
        if (item != null) {
            ((ViewHolder) holder).tv_type.setText(item.getBusinessType());
            ((ViewHolder) holder).tv_money.setText("+" + item.getIntegralNum());
            ((ViewHolder) holder).tv_date.setText(item.getCreTime());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return listBean == null ? 0 : listBean.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_type)
        TextView tv_type;
        @Bind(R.id.tv_money)
        TextView tv_money;
        @Bind(R.id.tv_date)
        TextView tv_date;

        ViewHolder(View view) {
            super(view);
            // ButterKnife.bind finds the matching ViewBinder for this holder class and fills the
            // three @Bind fields from view.
            ButterKnife.bind(this, view);
        }
    }

    // 点击回调接口
    private onItemClickListener mListener;

    // 设置点击监听
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onItemClick(View v, int position);

        void onBtnClick(View v, int position);

        void onBtnCancelClick(View v, int position);

        void onLeftItemClick(View v, int position);

        void onRightItemClick(View v, int position);
    }

}
