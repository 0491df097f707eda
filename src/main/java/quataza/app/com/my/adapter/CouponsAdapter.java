/*
 * Shows coupons in a RecyclerView, one item_coupons_list row per CouponBean, with the discount
 * split into whole and fractional parts. Two constructor flags shape each row: couponType "1" lets
 * onBindViewHolder choose the background by the coupon's own type, and type 1 makes a tap on the
 * row content call the listener's onItemClick. The list given to the constructor is kept and
 * changed in place by addAll and clear, each followed by a redraw. Row views come from a
 * ButterKnife-bound holder.
 */
package quataza.app.com.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import quataza.app.com.my.bean.CouponBean;

public class CouponsAdapter extends RecyclerAdapter<RecyclerView.ViewHolder> {

    private List<CouponBean> listBean = new ArrayList<>();
    private Context mContext;
    private int type = 0;//为1时条目点击才回调
    private String couponType = "1";//为"1"时按券类型设置背景

    /**
     * couponType must not be null, since onBindViewHolder calls equals on it. The list is held as
     * given, so addAll and clear change the caller's list.
     */
    public CouponsAdapter(Context context, List<CouponBean> listBean, int type, String couponType) {
        this.mContext = context;
        this.listBean = listBean;
        this.type = type;
        this.couponType = couponType;
        this.notifyDataSetChanged();
    }


    public void addAll(List<CouponBean> listBean) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupons_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CouponBean item = listBean.get(position);
        // A null coupon leaves the row untouched. When couponType is not "1", the background, icon
        // and button are not set here, so they keep what the layout or a recycled row last had.
        if (item != null) {
            // Item type "1" gets the green background and button, "2" the blue one, and both hide
            // the unselected icon. getType must be non-null here. Other item types get the
            // layout's background, button and icon back, as the holder may be a recycled one.
            if (couponType.equals("1")) {
                if (item.getType().equals("1")) {
                    ((ViewHolder) holder).rl_content.setBackgroundResource(R.mipmap.coupons_selected);
                    ((ViewHolder) holder).im_coupons_unselected_icon.setVisibility(View.GONE);
                    ((ViewHolder) holder).tv_use.setBackgroundResource(R.drawable.btn_white_border_radius_deepgreen_bg_all);
                } else if (item.getType().equals("2")) {
                    ((ViewHolder) holder).rl_content.setBackgroundResource(R.mipmap.coupons_blue_bg);
                    ((ViewHolder) holder).im_coupons_unselected_icon.setVisibility(View.GONE);
                    ((ViewHolder) holder).tv_use.setBackgroundResource(R.drawable.btn_white_border_radius_deepblue_bg_all);
                } else {
                    ((ViewHolder) holder).rl_content.setBackgroundResource(R.color.text_light);
                    ((ViewHolder) holder).im_coupons_unselected_icon.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).tv_use.setBackgroundResource(R.drawable.btn_white_border_radius_deepgreen_bg_all);
                }
            }
            // A null or empty discount shows both amount views empty.
            if (!TextUtils.isEmpty(item.getDiscountData())) {
                // A discount with a dot is split on the escaped dot, since split takes a regex:
                // "12.5" gives "12" and ".5". Without a dot, "20" shows as "20" and ".00".
                if (item.getDiscountData().indexOf('.') != -1) {
                    String[] arr = item.getDiscountData().split("\\.");
                    ((ViewHolder) holder).tv_balance.setText(arr[0]);
                    ((ViewHolder) holder).tv_balance_float.setText("." + arr[1]);
                    ((ViewHolder) holder).tv_balance_float.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).tv_balance.setText(item.getDiscountData());
                    ((ViewHolder) holder).tv_balance_float.setText(".00");
                }
            } else {
                ((ViewHolder) holder).tv_balance.setText("");
                ((ViewHolder) holder).tv_balance_float.setText("");
            }
            ((ViewHolder) holder).tv_title.setText(item.getDiscountMsg());
            ((ViewHolder) holder).tv_date.setText(item.getStartTime() + "-" + item.getEndTime());

            ((ViewHolder) holder).rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new click listener is set on each bind and reports the position this row
                    // was bound at. Nothing happens unless a listener is registered and type is 1.
                    if(mListener!=null){
                        if(type==1){
                            mListener.onItemClick(v,position);
                        }
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return listBean == null ? 0 : listBean.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_balance)
        TextView tv_balance;
        @Bind(R.id.tv_balance_float)
        TextView tv_balance_float;
        @Bind(R.id.tv_date)
        TextView tv_date;
        @Bind(R.id.im_coupons_unselected_icon)
        ImageView im_coupons_unselected_icon;
        @Bind(R.id.tv_use)
        TextView tv_use;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.rl_content)
        RelativeLayout rl_content;

        ViewHolder(View view) {
            super(view);
            // ButterKnife.bind finds the matching ViewBinder for this holder class and fills the
            // seven @Bind fields from view.
            ButterKnife.bind(this, view);
        }
    }

    // 点击回调接口
    private onItemClickListener mListener;

    // 设置点击监听
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    /**
     * Of the five callbacks, this adapter only calls onItemClick.
     */
    public interface onItemClickListener {
        void onItemClick(View v, int position);

        void onBtnClick(View v, int position);

        void onBtnCancelClick(View v, int position);

        void onLeftItemClick(View v, int position);

        void onRightItemClick(View v, int position);
    }

}
