/*
 * Shows CommentsBean reviews in a RecyclerView. Each row gets the user name, a formatted date, the
 * review text, a star rating, a circular avatar and, when the review has pictures, a nested
 * four-column grid backed by PicAdapter. The adapter works on the very list handed to its
 * constructor, so addAll and clear change the caller's list and then redraw. onBindViewHolder does
 * all the per-row work. Its only outward event is a picture tap, which reaches the listener set
 * through setOnItemClickListener by way of lookBigImgOnClick.
 */
package quataza.app.com.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.commonutils.DateStyle;
import business.com.commonutils.DateUtil;
import business.com.commonutils.GlideHelper;
import business.com.lib_base.view.recyclerview.RecyclerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.common.adapter.PicAdapter;
import quataza.app.com.home.bean.CommentsBean;
import quataza.app.com.view.MyRecyclerView;
import quataza.app.com.view.StarLayout;

public class CommentsAdapter extends RecyclerAdapter<RecyclerView.ViewHolder>{

    /**
     * The constructor replaces this empty list with the caller's own list, not a copy.
     */
    private List<CommentsBean> listBean = new ArrayList<>();
    /**
     * May stay null, which is why the picture callback checks it before forwarding.
     */
    private onItemClickListener mListener;
    private Context mContext;

    public CommentsAdapter(Context context, List<CommentsBean> listBean){
        mContext= context;
        this.listBean = listBean;
        notifyDataSetChanged();
    }

    /*
    * 添加数据
    * **/
    public void addAll(List<CommentsBean> listBean) {
        // Appends to the shared list, so the new reviews follow the existing rows.
        // notifyDataSetChanged redraws every row, not only the added range.
        this.listBean.addAll(listBean);
        notifyDataSetChanged();
    }

    /*
    * 清空
    * **/
    public void clear() {
        listBean.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comments_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position indexes listBean directly. A null entry leaves the row as it was.
        CommentsBean commentsBean = listBean.get(position);
        if (commentsBean != null){
            ((ViewHolder) holder).tv_nickname.setText(commentsBean.getUserName());
            ((ViewHolder) holder).tv_date.setText(DateUtil.StringToString(commentsBean.getCommentDate(), DateStyle.YYYY_MM_DD_CN));

            // A null or empty content shows the fixed text 没有填写评论内容 (no review text entered)
            // instead of a blank line.
            if (TextUtils.isEmpty(commentsBean.getContent())){
                ((ViewHolder) holder).tv_content.setText("没有填写评论内容");
            }else {
                ((ViewHolder) holder).tv_content.setText(commentsBean.getContent());
            }
            if (TextUtils.isEmpty(commentsBean.getScore())){
                ((ViewHolder) holder).ll_stars.setStarNumber("0", 100, false);
            }else {
                // The score must be a decimal integer string, or parseInt throws. It is split into
                // whole stars plus a flag for an odd remainder. Score "7" gives zheng 3 and yushu
                // 1, so the call is setStarNumber("3", 100, true). Score "8" gives ("4", 100,
                // false).
                int i = Integer.parseInt(commentsBean.getScore());
                int zheng = (i) / 2;
                int yushu = (i) % 2;
                boolean isSet = false;
                if (yushu > 0){
                    isSet = true;
                }
                ((ViewHolder) holder).ll_stars.setStarNumber(String.valueOf(zheng), 100, isSet);
            }

            if (TextUtils.isEmpty(commentsBean.getAvatarUrl())){
                GlideHelper.showCircleImageSkipMemoryCache(mContext, "", R.mipmap.default_head_portrait, ((ViewHolder) holder).iv_portrait);
            }else {
                GlideHelper.showCircleImageSkipMemoryCache(mContext, commentsBean.getAvatarUrl(), R.mipmap.default_head_portrait, ((ViewHolder) holder).iv_portrait);
            }

            // Pictures arrive as one comma-separated string. With none, the nested grid is hidden.
            if (TextUtils.isEmpty(commentsBean.getCommentImgs())){
                ((ViewHolder) holder).rv_child.setVisibility(View.GONE);
            }else {
                List<String> list = new ArrayList<>();
                // String.split drops trailing empty pieces: "a.jpg,b.jpg" gives two entries,
                // "a.jpg," gives one, and "," gives none. That last case reaches the size check
                // below and hides the grid.
                String[] arry = commentsBean.getCommentImgs().split(",");
                for(int i = 0; i < arry.length; i++) {
                    list.add(arry[i]);
                }
                if (list.size() > 0){
                    List<String> childList = list;
                    if (childList != null){
                        if (childList.size() > 0){
                            ((ViewHolder) holder).rv_child.setVisibility(View.VISIBLE);
                            // A new layout manager and PicAdapter are built on each bind, so a
                            // recycled row shows only this review's pictures. With four columns,
                            // five pictures wrap onto a second row.
                            GridLayoutManager gridLayoutLayoutManager = new GridLayoutManager(mContext, 4);
                            ((ViewHolder) holder).rv_child.setLayoutManager(gridLayoutLayoutManager);
                            PicAdapter sonAp = new PicAdapter(mContext);
                            sonAp.addAll(childList);
                            ((ViewHolder) holder).rv_child.setAdapter(sonAp);

                            // Of the PicAdapter callbacks, only lookBigImgOnClick acts. It passes
                            // the tapped view, the index and the picture list on to this adapter's
                            // listener when one is set.
                            sonAp.setOnItemClickListener(new PicAdapter.onItemClickListener() {
                                @Override
                                public void onLeftItemClick(View view, int position) {

                                }

                                @Override
                                public void onRightItemClick(View view, int position) {

                                }

                                @Override
                                public void onBtnCancelClick(View view, int position) {

                                }

                                @Override
                                public void onBtnClick(View view, int position) {

                                }

                                @Override
                                public void lookBigImgOnClick(View v, int pos, List<String> list) {
                                    if (mListener != null){
                                        mListener.lookBigImgOnClick(v,pos,list);
                                    }
                                }

                                @Override
                                public void onItemClick(View view, int position) {

                                }
                            });

                        }else {
                            ((ViewHolder) holder).rv_child.setVisibility(View.GONE);
                        }
                    }else {
                        ((ViewHolder) holder).rv_child.setVisibility(View.GONE);
                    }
                }else {
                    ((ViewHolder) holder).rv_child.setVisibility(View.GONE);
                }
            }


        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listBean == null ? 0 : listBean.size();
    }


    /**
     * Holds one row's views. The matching ViewBinder fills these package-visible fields when the
     * constructor calls ButterKnife.bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_nickname)
        TextView tv_nickname;
        @Bind(R.id.iv_portrait)
        ImageView iv_portrait;
        @Bind(R.id.ll_stars)
        StarLayout ll_stars;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.tv_date)
        TextView tv_date;
        @Bind(R.id.ll_item)
        LinearLayout ll_item;
        @Bind(R.id.rv_child)
        MyRecyclerView rv_child;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Of these callbacks, onBindViewHolder triggers only lookBigImgOnClick, from a picture tap in
     * the nested grid.
     */
    public interface onItemClickListener {
        void onLeftItemClick(View view, int position);
        void onRightItemClick(View view, int position);
        void onBtnCancelClick(View view, int position);
        void onBtnClick(View view, int position);
        void lookBigImgOnClick(View v, int pos, List<String> list);
        void onItemClick(View view,int position);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }
}
