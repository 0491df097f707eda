/*
 * Renders a list of SiteInfoBean records as RecyclerView rows and reports taps to a listener.
 * onCreateViewHolder inflates item_site_list into a ViewHolder whose views ButterKnife binds.
 * onBindViewHolder copies one record into those views, choosing placeholder text, visibility and
 * colours from empty or special values. addAll and clear change the list and redraw the rows.
 * setOnItemClickListener sets the listener that the click handlers read at tap time.
 */
package quataza.app.com.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.com.lib_base.view.recyclerview.RecyclerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.home.bean.LablesBean;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.view.StarLayout;

public class SiteAdapter extends RecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list, so after construction the field refers to whatever
     * list the caller passed.
     */
    private List<SiteInfoBean> listBean = new ArrayList<>();
    private Context mContext;
    /**
     * Null until setOnItemClickListener is called. The click handlers read it on each tap, so a
     * listener set after binding still takes effect.
     */
    private onItemClickListener mListener;

    /**
     * Keeps a reference to the given list rather than a copy. addAll and clear below therefore
     * also change the caller's list.
     */
    public SiteAdapter(Context mContext, List<SiteInfoBean> listBean) {
        this.mContext = mContext;
        this.listBean = listBean;
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows and redraws every row. Nothing filters the input, so
     * duplicates in it appear twice.
     */
    public void addAll(List<SiteInfoBean> listBean) {
        this.listBean.addAll(listBean);
        notifyDataSetChanged();
    }

    public void clear() {
        listBean.clear();
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent lets the layout's params apply. attachToRoot is false because the
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_site_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A null record skips all of the steps below, so the holder keeps whatever it showed
        // before.
        SiteInfoBean bean = listBean.get(position);
        if (bean!=null) {
            ((ViewHolder) holder).tv_stationName.setText(bean.getStationName());
            // This method only toggles tv_johnson's visibility and sets no text on it.
            if(TextUtils.isEmpty(bean.getSpecialPurposeDesc())){
                ((ViewHolder) holder).tv_johnson.setVisibility(View.GONE);
            }else {
                ((ViewHolder) holder).tv_johnson.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(bean.getDistance())){
                ((ViewHolder) holder).tv_distance.setText("未知");
            }else{
                ((ViewHolder) holder).tv_distance.setText(bean.getDistance());
            }
            //-1为无
            if (TextUtils.isEmpty(bean.getTotalPrice())) {
                ((ViewHolder) holder).tv_totalPrice_fuhao.setVisibility(View.GONE);
                ((ViewHolder) holder).tv_totalPrice.setText("--");
            } else {
                // Empty and "-1" give the same result: the symbol view is hidden and "--" is
                // shown. For example, "12.5" shows the symbol and 12.5.
                if (bean.getTotalPrice().equals("-1")) {
                    ((ViewHolder) holder).tv_totalPrice_fuhao.setVisibility(View.GONE);
                    ((ViewHolder) holder).tv_totalPrice.setText("--");
                } else {
                    ((ViewHolder) holder).tv_totalPrice_fuhao.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).tv_totalPrice.setText(bean.getTotalPrice());
                }
            }

            if(TextUtils.isEmpty(bean.getDirectAvaliable())){
                ((ViewHolder) holder).tv_directAvaliable.setText("未知");
            }else{
                // The test compares strings, so only exactly "0" gets 0xfff44b4b. "00" or " 0"
                // gets 0xff5fad4a, like any other non-empty value.
                if(bean.getDirectAvaliable().equals("0")){
                    ((ViewHolder) holder).tv_directAvaliable.setText(bean.getDirectAvaliable());
                    ((ViewHolder) holder).tv_directAvaliable.setTextColor(0xfff44b4b);
                }else{
                    ((ViewHolder) holder).tv_directAvaliable.setText(bean.getDirectAvaliable());
                    ((ViewHolder) holder).tv_directAvaliable.setTextColor(0xff5fad4a);
                }
            }
            if(TextUtils.isEmpty(bean.getAlternatingAvaliable())){
                ((ViewHolder) holder).tv_alternatingAvaliable.setText("未知");
            }else{
                // Same rule for the alternating count: only the string "0" takes the first colour.
                if(bean.getAlternatingAvaliable().equals("0")){
                    ((ViewHolder) holder).tv_alternatingAvaliable.setText(bean.getAlternatingAvaliable());
                    ((ViewHolder) holder).tv_alternatingAvaliable.setTextColor(0xfff44b4b);

                }else{
                    ((ViewHolder) holder).tv_alternatingAvaliable.setText(bean.getAlternatingAvaliable());
                    ((ViewHolder) holder).tv_alternatingAvaliable.setTextColor(0xff5fad4a);
                }
            }
            // The five label views below are hidden on every bind, so a recycled row does not
            // keep a label the new station lacks. The loop shows each one again only when its
            // label has a non-empty name (the parking one also with an empty name).
            List<LablesBean> lstLablesBean = bean.getLstLablesBean();

            ((ViewHolder) holder).tv_operatorDiscount.setVisibility(View.GONE);
            ((ViewHolder) holder).tv_levle.setVisibility(View.GONE);
            ((ViewHolder) holder).tv_demonstration.setVisibility(View.GONE);
            ((ViewHolder) holder).tv_position.setVisibility(View.GONE);
            ((ViewHolder) holder).tv_isParkingFree.setVisibility(View.GONE);

            // Each matching entry overwrites text and visibility, so if a code appears twice the
            // later entry wins. For example, a later empty-name "position" hides a view that an
            // earlier entry showed.
            for (int i=0;i<lstLablesBean.size();i++){

                LablesBean labels = lstLablesBean.get(i);
                // Codes must match exactly, including case. Any other code leaves all five views
                // hidden as set above. equals is called on getLableCode, so it must not return
                // null.
                if(labels.getLableCode().equals("position")){
                    if(TextUtils.isEmpty(labels.getLableName())){
                        ((ViewHolder) holder).tv_position.setVisibility(View.GONE);
                    }else{
                        ((ViewHolder) holder).tv_position.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tv_position.setText(labels.getLableName());
                    }
                }

                // An empty parkFeeType name shows the placeholder text.
                if(labels.getLableCode().equals("parkFeeType")){
                    if(TextUtils.isEmpty(labels.getLableName())){
                        ((ViewHolder) holder).tv_isParkingFree.setText("暂无相关信息");
                        ((ViewHolder) holder).tv_isParkingFree.setVisibility(View.VISIBLE);
                    }else{
                        ((ViewHolder) holder).tv_isParkingFree.setText(labels.getLableName());
                        ((ViewHolder) holder).tv_isParkingFree.setVisibility(View.VISIBLE);
                    }
                }

                if(labels.getLableCode().equals("stationLevel")){
                    if(TextUtils.isEmpty(labels.getLableName())){
                        ((ViewHolder) holder).tv_levle.setVisibility(View.GONE);
                    }else{
                        ((ViewHolder) holder).tv_levle.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tv_levle.setText(labels.getLableName());
                    }
                }
                if(labels.getLableCode().equals("demonstration")){
                    if(TextUtils.isEmpty(labels.getLableName())){
                        ((ViewHolder) holder).tv_demonstration.setVisibility(View.GONE);
                    }else{
                        ((ViewHolder) holder).tv_demonstration.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tv_demonstration.setText(labels.getLableName());
                    }
                }
                if(labels.getLableCode().equals("operatorDiscountFlag")){
                    if(TextUtils.isEmpty(labels.getLableName())){
                        ((ViewHolder) holder).tv_operatorDiscount.setVisibility(View.GONE);
                    }else{
                        ((ViewHolder) holder).tv_operatorDiscount.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tv_operatorDiscount.setText(labels.getLableName());
                    }
                }
            }

            // This method never changes tv_parkFee's visibility, only its text, which falls back
            // to the placeholder when the fee is empty.
            if(TextUtils.isEmpty(bean.getParkFee())){
                ((ViewHolder) holder).tv_parkFee.setText("暂无相关信息");
            }else{
                ((ViewHolder) holder).tv_parkFee.setText(bean.getParkFee());
            }

            if (TextUtils.isEmpty(bean.getCommentScore())) {
                ((ViewHolder) holder).ll_stars.setStarNumber("0", 100, false);
            } else {
                // The score counts half-stars. "7" gives star 3 and remainder 1, so setStarNumber
                // gets "3" with isHalf true, while "8" gives "4" with no half. parseInt throws for
                // text that is not an integer, such as "7.5".
                int score = Integer.parseInt(bean.getCommentScore());
                int star = score / 2;
                int yushu = score % 2;
                boolean isHalf = false;
                if (yushu > 0) {
                    isHalf = true;
                }
                ((ViewHolder) holder).ll_stars.setStarNumber(String.valueOf(star), 100, isHalf);
            }
            ((ViewHolder) holder).ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on ll_item reports onItemClick with the position given to this bind.
                    // With no listener set, the tap does nothing.
                    if(mListener!=null){
                        mListener.onItemClick(v,position);
                    }
                }
            });
            ((ViewHolder) holder).ll_daohang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener!=null){
                        // Taps on ll_daohang go to onRightItemClick with the same position.
                        mListener.onRightItemClick(v,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing here.
        return listBean == null ? 0 : listBean.size();
    }


    /**
     * Static, so it holds no reference to the adapter. Its fields are package-private because the
     * binder assigns them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_stationName)
        TextView tv_stationName;
        @Bind(R.id.tv_johnson)
        TextView tv_johnson;
        @Bind(R.id.tv_distance)
        TextView tv_distance;
        @Bind(R.id.tv_directAvaliable_title)
        TextView tv_directAvaliable_title;
        @Bind(R.id.tv_directAvaliable)
        TextView tv_directAvaliable;
        @Bind(R.id.tv_alternatingAvaliable_title)
        TextView tv_alternatingAvaliable_title;
        @Bind(R.id.tv_alternatingAvaliable)
        TextView tv_alternatingAvaliable;
        @Bind(R.id.tv_totalPrice)
        TextView tv_totalPrice;
        @Bind(R.id.tv_totalPrice_fuhao)
        TextView tv_totalPrice_fuhao;
        /**
         * The field tv_levle is bound to the id tv_level, and the binder uses the same pairing.
         */
        @Bind(R.id.tv_level)
        TextView tv_levle;
        @Bind(R.id.tv_demonstration)
        TextView tv_demonstration;
        @Bind(R.id.tv_operatorDiscount)
        TextView tv_operatorDiscount;
        @Bind(R.id.tv_vincode)
        TextView tv_vincode;
        @Bind(R.id.tv_position)
        TextView tv_position;
        @Bind(R.id.tv_parkFee)
        TextView tv_parkFee;
        @Bind(R.id.iv_parkFee)
        ImageView iv_parkFee;
        @Bind(R.id.iv_daohang)
        ImageView iv_daohang;
        @Bind(R.id.rl_bottom)
        RelativeLayout rl_bottom;
        @Bind(R.id.ll_daohang)
        LinearLayout ll_daohang;
        @Bind(R.id.ll_item)
        LinearLayout ll_item;
        @Bind(R.id.ll_stars)
        StarLayout ll_stars;
        @Bind(R.id.tv_isParkingFree)
        TextView tv_isParkingFree;
        /**
         * ButterKnife.bind fills every field once per holder, so each later bind reuses the views
         * without new lookups.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Replaces any earlier listener. Passing null stops all click reports.
     */
    public void setOnItemClickListener(onItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The adapter calls onItemClick for ll_item taps and onRightItemClick for ll_daohang taps. An
     * implementer must still provide all five methods.
     */
    public interface onItemClickListener {

        void onBtnClick(View v, int position);

        void onItemClick(View v, int position);

        void onLeftItemClick(View v, int position);

        void onRightItemClick(View v, int position);

        void onBtnCancelClick(View v, int position);
    }

}
