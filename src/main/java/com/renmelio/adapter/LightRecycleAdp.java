/*
 * Lists thumbnails from an asset folder and marks the entry at index pos by swapping the
 * background of its overlay view. The caller sets the folder and names with setPath and addList.
 * Each bind loads the image through the shared Universal Image Loader and uses drawableId for the
 * selected row or btn_square_back for the rest. setSel and setDrawableId rebind every row, and
 * taps report the index through MyOnClickListener.
 */
package com.renmelio.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renmelio.view.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class LightRecycleAdp extends RecyclerView.Adapter<LightRecycleAdp.MyViewHolder> {
    Activity context;
    /**
     * pos starts at 0, so the first row appears selected before any setSel. drawableId is a
     * drawable resource id, not a drawable.
     */
    int height = 0,pos=0, drawableId;
    private List<String> listFilter;
    private String path;
    private MyOnClickListener mOnClickListener;
    /**
     * Shared load options: a recycled ImageView is cleared before loading, and thumbnails decode
     * power-of-two downsampled in ARGB_4444 at 2 bytes per pixel.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).
                    imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    ImageLoader imageLoader;
    String[] text;

    public LightRecycleAdp(Activity context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.stickerText);
        drawableId = R.drawable.btn_square_back_selec_indigo;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.background_item, parent, false);
        height = parent.getHeight();
        return new MyViewHolder(itemView);
    }

    /**
     * Returns the index last set, which is 0 if setSel was never called.
     */
    public int getSel() {
        return pos;
    }

    public void setSel(int position) {
        pos = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        imageLoader.displayImage("assets://" + path + "/" + listFilter.get(position)  , holder.image, options);
        holder.image.setTag(listFilter.get(position));
        // Both branches set a background, so a recycled holder drops the previous row's marker.
        if (pos == position)
            holder.select.setBackgroundResource(drawableId);
        else
            holder.select.setBackgroundResource(R.drawable.btn_square_back);
        // Position is captured per bind and refreshed by the rebinds from setSel and addList. The
        // listener must be set before any tap.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listFilter.size();
    }

    public void setOnMyClickListner(MyOnClickListener onMyClickListner) {
        mOnClickListener = onMyClickListner;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Rebinds so the selected row redraws with the new drawable.
     */
    public void setDrawableId(int id) {
        drawableId = id;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, select;

        public MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_back_item);
            select = (ImageView) view.findViewById(R.id.iv_back_select);
        }
    }

    public List<String> getList() {
        return listFilter;
    }

    public void addList(List<String> list) {
        // The copy protects against a caller passing the list from getList, which clear would
        // otherwise empty before addAll. A null or empty listFilter is replaced with a new
        // ArrayList.
        list = new ArrayList<>(list);
        if (listFilter != null && listFilter.size() > 0)
            listFilter.clear();
        else
            listFilter = new ArrayList<>();
        listFilter.addAll(list);
        notifyDataSetChanged();
    }

    public interface MyOnClickListener {
        void onClick(int pos);
    }

}
