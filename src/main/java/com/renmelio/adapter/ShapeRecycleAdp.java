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

public class ShapeRecycleAdp extends RecyclerView.Adapter<ShapeRecycleAdp.MyViewHolder> {
    Activity context;
    int height = 0;
    private List<String> listFilter;
    private String path;
    private MyOnClickListener mOnClickListener;
    /**
     * Common load options: resetViewBeforeLoading clears a recycled ImageView before loading, and
     * ARGB_4444 with IN_SAMPLE_POWER_OF_2 decodes thumbnails smaller and at 2 bytes per pixel.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).
                    imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    ImageLoader imageLoader;
    String[] text;

    public ShapeRecycleAdp(Activity context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.stickerText);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.sticker_item, parent, false);
        height = parent.getHeight();
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        imageLoader.displayImage("assets://" + path + "/" + listFilter.get(position), holder.image, options);
        // The tag carries the entry name, so code holding only the view can tell which asset it
        // shows.
        holder.image.setTag(listFilter.get(position));
        // The captured position is refreshed when addList rebinds. setOnMyClickListner must be
        // called before the first tap.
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

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.ivSticker);
        }
    }

    /**
     * Returns the live list, so changes made through it alter the adapter's contents without a
     * notify.
     */
    public List<String> getList() {
        return listFilter;
    }

    public void addList(List<String> list) {
        // Copies first, because the argument may be the list getList returned, and clear would
        // empty it before addAll. A null or empty listFilter is replaced with a new ArrayList.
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
