/*
 * Feeds a GridView of upload image cells from a list of image paths, with an add cell at position
 * 0 while fewer than maxCount images are present. getCount, getItem and getView all map positions
 * to list indexes through hasAddCell. Each delete mark reports the list index and the imgType
 * given at construction to the callback. The list is held by reference, and setData swaps it and
 * redraws.
 */
package quataza.app.com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import business.com.commonutils.GlideHelper;

import java.util.List;

import quataza.app.com.R;

/**
 * 上传图片的格子：没传满 maxCount 张时第 0 格是添加，其后每格一张图；传满后每格都是图。
 * 图上的删除标记回调 deleteLine(图片在列表里的下标, imgType)
 */
public class GridViewUploadBillsAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> list;
    private int maxCount;
    private int imgType;
    private DeleteCallBackQianShou deleteCallBack;

    public GridViewUploadBillsAdapter(Context context, List<String> list, int maxCount, int imgType) {
        this.mContext = context;
        this.list = list;
        this.maxCount = maxCount;
        this.imgType = imgType;
    }

    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setDeleteCallBack(DeleteCallBackQianShou deleteCallBack) {
        this.deleteCallBack = deleteCallBack;
    }

    /**
     * Recomputed on every call from the current list size, so count and mapping always change
     * together; list must not be null. Example: maxCount 3 with two images gives true and three
     * cells, and three images gives false and three cells.
     */
    private boolean hasAddCell() {
        return list.size() < maxCount;
    }

    @Override
    public int getCount() {
        return hasAddCell() ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        if (hasAddCell()) {
            // Position 0 is the add cell and has no item; later positions shift back by one, so
            // position 2 maps to list index 1.
            return position == 0 ? null : list.get(position - 1);
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_upload_bills_grid, parent, false);
        }
        ImageView iv_img = convertView.findViewById(R.id.iv_img);
        TextView tv_add = convertView.findViewById(R.id.tv_add);
        TextView tv_delete = convertView.findViewById(R.id.tv_delete);
        if (hasAddCell() && position == 0) {
            tv_add.setVisibility(View.VISIBLE);
            iv_img.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
            // A recycled image cell arrives with its old delete listener, and clearing it keeps
            // the add cell from carrying a stale index.
            tv_delete.setOnClickListener(null);
        } else {
            // Captured for each bind, so a click reports the index the cell had when it was last
            // drawn.
            final int index = hasAddCell() ? position - 1 : position;
            tv_add.setVisibility(View.GONE);
            iv_img.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
            GlideHelper.showImage(mContext, list.get(index), iv_img, R.mipmap.default_img);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a callback set after the grid is drawn still
                    // receives clicks.
                    if (deleteCallBack != null) {
                        deleteCallBack.deleteLine(index, imgType);
                    }
                }
            });
        }
        return convertView;
    }

    public interface DeleteCallBackQianShou {
        void deleteLine(int postion, int imgType);
    }
}
