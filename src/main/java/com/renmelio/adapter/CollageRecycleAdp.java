/*
 * Supplies RecyclerView rows for a fixed array of asset file names in one folder, both given at
 * construction. Selection is shown by swapping the picture rather than by a frame. The selected
 * index pos, 0 at start, loads from a sibling folder named after the base path, and every other
 * index loads from the base folder. setSel rebinds every row, so the old and new choices both swap
 * images. Taps are passed back only by index.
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

public class CollageRecycleAdp extends
        RecyclerView.Adapter<CollageRecycleAdp.MyViewHolder> {

    private String[] items;
    Activity context;
    ImageLoader imageLoader;
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    private String path;
    private MyOnClickListener mOnClickListener;
    int height = 0, pos = 0;
    String[] text;
    int drawableId;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, select;

        public MyViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.iv_back_item);
            select = (ImageView) view.findViewById(R.id.iv_back_select);
            // The frame overlay from the shared item layout is hidden, since selection here is
            // carried by the image itself.
            select.setVisibility(View.INVISIBLE);
        }
    }

    public CollageRecycleAdp(Activity context, String path, String[] items) {
        this.context = context;

        imageLoader = ImageLoader.getInstance();
        this.items = items;
        this.path = path;
        text = context.getResources().getStringArray(R.array.stickerText);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.background_item, parent, false);
        height = parent.getHeight();
        return new MyViewHolder(itemView);
    }

    public int getSel() {
        return pos;
    }

    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // the selected item is loaded from the "_s" variant folder
        if (pos == position) {
            imageLoader.displayImage(
                    "assets://" + path + "_s/" + items[position], holder.image);
        } else {
            imageLoader.displayImage("assets://" + path + "/" + items[position],
                    holder.image);
        }

        // Reports the position captured at bind time. A listener must be set before the first tap,
        // because it is called without a null check.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mOnClickListener.onClick(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public void setOnMyClickListner(MyOnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public interface MyOnClickListener {
        public void onClick(int position);
    }

    public String getPath() {
        return path;
    }

    /**
     * This does not notify the view, so rows already on screen keep their old images until they
     * are rebound.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
        notifyDataSetChanged();
    }
}
