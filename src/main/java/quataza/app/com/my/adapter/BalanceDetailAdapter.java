/*
 * Shows balance records in a RecyclerView, one item_balance_list row per BalanceDetailBean. The
 * adapter keeps the list given to its constructor, and addAll and clear change that list in place
 * before asking the view to redraw. Each row's holder gets its views through ButterKnife, and
 * onBindViewHolder fills them from the record at the asked position.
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
import quataza.app.com.my.bean.BalanceDetailBean;

public class BalanceDetailAdapter extends RecyclerAdapter<RecyclerView.ViewHolder> {

    private List<BalanceDetailBean> listBean = new ArrayList<>();
    private Context mContext;

    /**
     * Holds the caller's list itself, so later changes to it show at the next redraw. A null list
     * gives zero rows, but addAll and clear then need a non-null list.
     */
    public BalanceDetailAdapter(Context context, List<BalanceDetailBean> listBean) {
        this.mContext = context;
        this.listBean = listBean;
        this.notifyDataSetChanged();
    }


    public void addAll(List<BalanceDetailBean> listBean) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Order types "0" and "3" get their type label; any other type shows no label and the
        // amount unchanged. Every view is set, as the holder may be a recycled one.
        BalanceDetailBean item = listBean.get(position);
        // A null record leaves the holder as it was. getOrderType must not be null. For example,
        // type "3" with money "50" shows 充值 and "+50".
        if (item != null) {
            if (item.getOrderType().equals("0")) { // 充电消费
                ((ViewHolder) holder).tv_type.setText("充电消费");
                ((ViewHolder) holder).tv_money.setText(item.getMoney());
            } else  if (item.getOrderType().equals("3")) { // 充值
                ((ViewHolder) holder).tv_type.setText("充值");
                ((ViewHolder) holder).tv_money.setText("+"+item.getMoney());
            } else {
                ((ViewHolder) holder).tv_type.setText("");
                ((ViewHolder) holder).tv_money.setText(item.getMoney());
            }
            ((ViewHolder) holder).tv_date.setText(item.getFinishTime());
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
