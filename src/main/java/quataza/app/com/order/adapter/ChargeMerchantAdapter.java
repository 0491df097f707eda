/*
 * Shows a selectable list of operators in a RecyclerView. Each row shows an operator name and a
 * checked or unchecked icon taken from the bean's selected flag. A tap on the row is passed with
 * its position to a registered listener. The adapter reads the selected flag but never changes it,
 * so the icon changes only after the beans are updated and the adapter is refreshed.
 */
package quataza.app.com.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.com.lib_base.view.recyclerview.RecyclerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.order.bean.OperatorBean;

public class ChargeMerchantAdapter extends RecyclerAdapter<RecyclerView.ViewHolder> {

    private List<OperatorBean> listBean = new ArrayList<>();
    private Context mContext;

    private ChargeMerchantAdapter.onItemClickListener mListener;

    /**
     * Keeps the passed list itself, not a copy, so later addAll and clear also change the caller's
     * list.
     */
    public ChargeMerchantAdapter(Context context, List<OperatorBean> listBean) {
        this.mContext = context;
        this.listBean = listBean;
        notifyDataSetChanged();
    }

    public void addAll(List<OperatorBean> listBean) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chargemerchant_list, parent, false);

        return new ChargeMerchantAdapter.ViewHolder(view);
    }

    /**
     * The click listener is replaced on every bind and captures this row's position, so a tap
     * reports the index the row was last bound at.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final OperatorBean bean = listBean.get(position);

        if (bean != null) {
            if (bean.isSelected()) {
                ((ViewHolder) holder).iv_icon.setImageResource(R.mipmap.checked_icon);
            } else {
                ((ViewHolder) holder).iv_icon.setImageResource(R.mipmap.unchecked_icon);
            }
            ((ViewHolder) holder).tv_name.setText(bean.getOperatorName());
            ((ViewHolder) holder).ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps before setOnItemClickListener is called, or after it is set to null,
                    // are ignored.
                    if (mListener != null) {
                        mListener.onItemClick(view, position);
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
        @Bind(R.id.iv_icon)
        ImageView iv_icon;
        @Bind(R.id.ll_item)
        RelativeLayout ll_item;

        ViewHolder(View view) {
            super(view);
            // Fills the @Bind fields through the matching
            // ChargeMerchantAdapter$ViewHolder$$ViewBinder.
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

    public void setOnItemClickListener(ChargeMerchantAdapter.onItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }
}
