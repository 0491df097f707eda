/*
 * Lists charging orders in a RecyclerView. Each bind turns the order's state code into a status
 * label, a label colour, and the text and visibility of a secondary action view. A comment flag of
 * "1" then overrides this with a finished label and hides the action view. Station name, paid
 * money, tv_dianlian and start time are copied from the bean as text. Row taps go to onItemClick
 * and action taps go to onRightItemClick, both with the bound position, through the one listener
 * set by setOnItemClickListener.
 */
package quataza.app.com.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.lib_base.view.recyclerview.RecyclerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.order.bean.OrderListBean;

public class OrderListAdapter extends RecyclerAdapter<RecyclerView.ViewHolder> {

    private List<OrderListBean> listBean = new ArrayList<>();
    private Context mContext;

    private OrderListAdapter.onItemClickListener mListener;

    /**
     * Stores the given list by reference, so addAll and clear later change the caller's list as
     * well; a null list shows as empty through getItemCount.
     */
    public OrderListAdapter(Context context, List<OrderListBean> listBean) {
        this.mContext = context;
        this.listBean = listBean;
        notifyDataSetChanged();
    }

    /**
     * Appends in place and redraws every row rather than notifying only the inserted range.
     */
    public void addAll(List<OrderListBean> listBean) {
        this.listBean.addAll(listBean);
        notifyDataSetChanged();
    }

    /**
     * 清空集合方法
     */
    public void clear() {
        listBean.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);

        return new OrderListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // position is final so the click handlers below capture the index this row was bound at.
        final OrderListBean bean = listBean.get(position);

        // A null bean skips all updates and listener wiring, so the holder keeps its previous
        // content and click handlers.
        if (bean != null) {
            // Only codes 40 and 50 make tv_status_action visible, each with its own label, and
            // only 40 uses a distinct status colour; every other listed code hides the action
            // view. An empty state skips this mapping, and a code no branch matches, such as "60",
            // leaves both views as the recycled holder last set them. The isComment check runs
            // afterwards and wins: state "40" with isComment "1" shows the finished label with the
            // action view hidden.
            if (!TextUtils.isEmpty(bean.getOrderState())) {
                //订单状态（10：已创建 20：充电中 30：停止充电 31：停止充电确认中 40：待支付 41:收款确认中 50：已支付 -1：取消 -2：故障）
                if (bean.getOrderState().equals("10")) {
                    ((ViewHolder) holder).tv_status.setText("已创建");
                    ((ViewHolder) holder).tv_status.setTextColor(0xff999999);
                    ((ViewHolder) holder).tv_status_action.setVisibility(View.GONE);
                } else if (bean.getOrderState().equals("20")) {
                    ((ViewHolder) holder).tv_status.setText("充电中");
                    ((ViewHolder) holder).tv_status.setTextColor(0xff999999);
                    ((ViewHolder) holder).tv_status_action.setVisibility(View.GONE);
                } else if (bean.getOrderState().equals("40")) {
                    ((ViewHolder) holder).tv_status.setText("待支付");
                    ((ViewHolder) holder).tv_status_action.setText("支付");
                    ((ViewHolder) holder).tv_status.setTextColor(0xfff54511);
                    ((ViewHolder) holder).tv_status_action.setVisibility(View.VISIBLE);
                } else if (bean.getOrderState().equals("41")) {
                    ((ViewHolder) holder).tv_status.setText("收款确认中");
                    ((ViewHolder) holder).tv_status.setTextColor(0xff999999);
                    ((ViewHolder) holder).tv_status_action.setVisibility(View.GONE);
                } else if (bean.getOrderState().equals("50")) {
                    ((ViewHolder) holder).tv_status.setText("已支付");
                    ((ViewHolder) holder).tv_status_action.setText("评价");
                    ((ViewHolder) holder).tv_status.setTextColor(0xff999999);
                    ((ViewHolder) holder).tv_status_action.setVisibility(View.VISIBLE);
                } else if (bean.getOrderState().equals("30")) {
                    ((ViewHolder) holder).tv_status.setText("停止充电");
                    ((ViewHolder) holder).tv_status.setTextColor(0xff999999);
                    ((ViewHolder) holder).tv_status_action.setVisibility(View.GONE);
                } else if (bean.getOrderState().equals("31")) {
                    ((ViewHolder) holder).tv_status.setText("停止充电确认中");
                    ((ViewHolder) holder).tv_status.setTextColor(0xff999999);
                    ((ViewHolder) holder).tv_status_action.setVisibility(View.GONE);
                } else if (bean.getOrderState().equals("-1")) {
                    ((ViewHolder) holder).tv_status.setText("取消");
                    ((ViewHolder) holder).tv_status.setTextColor(0xff999999);
                    ((ViewHolder) holder).tv_status_action.setVisibility(View.GONE);
                } else if (bean.getOrderState().equals("-2")) {
                    ((ViewHolder) holder).tv_status.setText("故障");
                    ((ViewHolder) holder).tv_status.setTextColor(0xff999999);
                    ((ViewHolder) holder).tv_status_action.setVisibility(View.GONE);
                }
            }
            //是否已完成
            if (!TextUtils.isEmpty(bean.getIsComment()) && bean.getIsComment().equals("1")) {
                ((ViewHolder) holder).tv_status.setTextColor(0xff999999);
                ((ViewHolder) holder).tv_status.setText("已完成");
                ((ViewHolder) holder).tv_status_action.setVisibility(View.GONE);
            }

            ((ViewHolder) holder).tv_name.setText(bean.getStationName());
            ((ViewHolder) holder).tv_sihfu_price.setText(bean.getPaidMoney());
            ((ViewHolder) holder).tv_dianlian.setText(bean.getTotalElect());
            ((ViewHolder) holder).tv_date.setText(bean.getStartTime());
            ((ViewHolder) holder).ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both click handlers ignore taps while no listener is set.
                    if (mListener != null) {
                        mListener.onItemClick(view, position);
                    }
                }
            });
            ((ViewHolder) holder).tv_status_action.setOnClickListener(new View.OnClickListener() {
                // The action view reports onRightItemClick, so the listener can tell it apart from
                // a row tap. It can only be tapped while visible, that is for states 40 and 50
                // unless isComment is "1".
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onRightItemClick(view, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listBean == null ? 0 : listBean.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_status)
        TextView tv_status;
        @Bind(R.id.tv_status_action)
        TextView tv_status_action;
        @Bind(R.id.tv_sihfu_price)
        TextView tv_sihfu_price;
        @Bind(R.id.tv_dianlian)
        TextView tv_dianlian;
        @Bind(R.id.tv_date)
        TextView tv_date;
        @Bind(R.id.ll_item)
        LinearLayout ll_item;

        ViewHolder(View view) {
            super(view);
            // Fills the seven @Bind fields through the matching
            // OrderListAdapter$ViewHolder$$ViewBinder, which fails if any id is missing from
            // item_order_list.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 条目及按钮点击监听
     */
    public interface onItemClickListener {
        void onItemClick(View view, int posotion);

        void onLeftItemClick(View view, int posotion);

        void onRightItemClick(View view, int posotion);

        void onBtnClick(View view, int posotion);

        void onBtnCancelClick(View view, int posotion);
    }

    public void setOnItemClickListener(OrderListAdapter.onItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }
}
