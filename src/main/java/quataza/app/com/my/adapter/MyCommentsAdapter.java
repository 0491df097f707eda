/*
 * Shows a user's comments in a RecyclerView, one inflated item per CommentsBean: station name,
 * date, text, a star rating derived from the score, and a four-column grid of comment images. The
 * adapter keeps the row list, and onBindViewHolder fills a recycled holder from one bean. Taps go
 * to a single onItemClickListener set through setOnItemClickListener: station-name taps arrive as
 * onBtnClick, and image taps, relayed from the nested PicAdapter, arrive as lookBigImgOnClick.
 * addAll and clear edit the list and refresh every row.
 */
package quataza.app.com.my.adapter;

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

public class MyCommentsAdapter extends RecyclerAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CommentsBean> listBean = new ArrayList<>();
    private onItemClickListener mListener;

    /**
     * Keeps the caller's list by reference rather than copying it, so later addAll and clear calls
     * change that same list; a null list shows zero rows through getItemCount.
     */
    public MyCommentsAdapter(Context context, List<CommentsBean> _list) {
        this.mContext = context;
        this.listBean = _list;
        notifyDataSetChanged();
    }

    public void addAll(List<CommentsBean> arrays) {
        listBean.addAll(arrays);
        notifyDataSetChanged();
    }

    public void clear() {
        listBean.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycomments_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CommentsBean bean = listBean.get(position);
        if (bean != null) {
            // Each section is set in both branches of its check because holders are reused: a row
            // left GONE for one bean must be made VISIBLE again for the next.
            if (TextUtils.isEmpty(bean.getStationName())) {
                ((ViewHolder) holder).ll_stationName.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).ll_stationName.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_stationName.setText(bean.getStationName());
            }
            ((ViewHolder) holder).tv_date.setText(bean.getCommentDate());
            // An empty or null comment text shows a fixed placeholder message, so the view is
            // never left blank or holding the previous row's text.
            if (TextUtils.isEmpty(bean.getContent())) {
                ((ViewHolder) holder).tv_content.setText("没有填写评论内容");
            } else {
                ((ViewHolder) holder).tv_content.setText(bean.getContent());
            }
            if (TextUtils.isEmpty(bean.getScore())) {
                ((ViewHolder) holder).ll_stars.setStarNumber("0", 100, false);
            } else {
                // The score is parsed as an integer and halved into whole stars, and an odd
                // remainder switches StarLayout's third argument to true. For example, "7" gives
                // starCount 3 and yushu 1, so setStarNumber("3", 100, true) is called, while "8"
                // gives ("4", 100, false). A non-numeric score makes parseInt throw
                // NumberFormatException.
                int number = Integer.parseInt(bean.getScore());
                int starCount = number / 2;
                int yushu = number % 2;
                if (yushu > 0) {
                    ((ViewHolder) holder).ll_stars.setStarNumber(String.valueOf(starCount), 100, true);
                } else {
                    ((ViewHolder) holder).ll_stars.setStarNumber(String.valueOf(starCount), 100, false);
                }
            }

            if (TextUtils.isEmpty(bean.getCommentImgs())) {
                ((ViewHolder) holder).rv_child.setVisibility(View.GONE);
            } else {
                List<String> pics = new ArrayList<>();
                // Image URLs are comma-separated, and split drops trailing empty pieces. A value
                // of only commas yields no entries and reaches the branch that hides the grid,
                // while "a,b" gives two pictures.
                String[] arry = bean.getCommentImgs().split(",");
                for (int i = 0; i < arry.length; i++) {
                    pics.add(arry[i]);
                }
                if (pics != null && pics.size() > 0) {

                    if (pics != null && pics.size() > 0) {
                        ((ViewHolder) holder).rv_child.setVisibility(View.VISIBLE);

                        // A fresh four-column GridLayoutManager and PicAdapter are built on every
                        // bind, so a recycled holder never shows the previous bean's images.
                        GridLayoutManager gridLayoutLayoutManager = new GridLayoutManager(mContext, 4);
                        ((ViewHolder) holder).rv_child.setLayoutManager(gridLayoutLayoutManager);  //设置布局管理器

                        //set MrecyclerView adapter
                        PicAdapter sonAp = new PicAdapter(mContext);
                        sonAp.addAll(pics);
                        ((ViewHolder) holder).rv_child.setAdapter(sonAp);

                        // Of the PicAdapter callbacks, only lookBigImgOnClick is forwarded, with
                        // the tapped image index and the image list; the rest do nothing.
                        sonAp.setOnItemClickListener(new PicAdapter.onItemClickListener() {
                            @Override
                            public void onLeftItemClick(View view, int position) {

                            }

                            @Override
                            public void onRightItemClick(View view, int position) {

                            }

                            @Override
                            public void onBtnCancelClick(android.view.View view, int position) {

                            }

                            @Override
                            public void onBtnClick(View view, int position) {

                            }

                            @Override
                            public void lookBigImgOnClick(View view, int position, List<String> imgs) {
                                if (mListener != null) {
                                    mListener.lookBigImgOnClick(view, position, imgs);
                                }

                            }

                            @Override
                            public void onItemClick(View view, int position) {

                            }
                        });
                    } else {
                        ((ViewHolder) holder).rv_child.setVisibility(View.GONE);
                    }
                } else {
                    ((ViewHolder) holder).rv_child.setVisibility(View.GONE);
                }
            }

            ((ViewHolder) holder).ll_stationName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when this row was bound; the null check lets
                    // the row be tapped before any listener is set.
                    if (mListener != null) {
                        mListener.onBtnClick(view, position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty.
        return listBean == null ? 0 : listBean.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_stationName)
        TextView tv_stationName;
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

        @Bind(R.id.ll_stationName)
        LinearLayout ll_stationName;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @Bind fields from itemView, so they are ready once the
            // constructor returns and before onBindViewHolder casts the holder and uses them.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * This adapter calls only onBtnClick, for station-name taps, and lookBigImgOnClick, for image
     * taps, yet an implementer must still supply all six methods.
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
     * Replaces any earlier listener; passing null stops all forwarding, because every call site
     * checks mListener first.
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }
}
