/*
 * Shows picked media as square cells, each a quarter of the screen width, with one extra add cell
 * at the end while the count is below selectMax. Whether a cell is the add cell is decided only by
 * position == list.size(). setList and setSelectMax do not refresh by themselves. The delete mark
 * removes the item from the list passed to setList, refreshes, and then reports the index.
 */
package com.valtemex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.valtemex.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;

/**
 * 已选图片的宫格：每张图片带删除角标，未选满 selectMax 张时最后一格为添加
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        void delOnClick(int position);
    }

    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    private OnItemClickListener itemClickListener;
    /**
     * setList stores the caller's list itself, so deletions here also change that list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // For example, 3 images with a max of 9 give 4 cells, 3 images plus the add cell. At 9 or
        // more images, only the images show and there is no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // For example, a width of 1080 px gives 270 px cells, and the image is centered 16 px
        // smaller than the cell.
        int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(size - 16, size - 16, Gravity.CENTER));
        TextView del = new TextView(context);
        del.setText("×");
        del.setTextColor(Color.WHITE);
        del.setBackgroundColor(0xFFE53935);
        del.setGravity(Gravity.CENTER);
        // The corner mark is a fixed 48 px square, set in raw pixels.
        cell.addView(del, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.END));
        return new ViewHolder(cell, image, del);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The add cell sits at index list.size(), which exists only when getItemCount adds it.
        if (position == list.size()) {
            // Cells are recycled between the image and add roles, so each branch resets the image,
            // background, mark visibility and content description.
            holder.image.setImageDrawable(null);
            holder.image.setBackgroundColor(0xFFDDDDDD);
            holder.del.setVisibility(View.GONE);
            holder.itemView.setContentDescription("添加图片");
            holder.itemView.setOnClickListener(v -> addPicClickListener.onAddPicClick());
            return;
        }
        LocalMedia media = list.get(position);
        holder.image.setBackgroundColor(0xFF9E9E9E);
        ImageLoader.loadRounded(context, media.getPath(), holder.image, R.drawable.nordaria_list_bg, 4);
        holder.del.setVisibility(View.VISIBLE);
        holder.itemView.setContentDescription(null);
        holder.del.setOnClickListener(v -> {
            // The position is read at tap time; the size check skips taps on a row that has
            // already been removed.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                // A full refresh is used because the add cell may reappear, for example when going
                // from 9 to 8 images with a max of 9.
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.delOnClick(index);
                }
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView del;

        ViewHolder(View itemView, ImageView image, TextView del) {
            super(itemView);
            this.image = image;
            this.del = del;
        }
    }
}
