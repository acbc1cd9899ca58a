/*
 * Supplies RecyclerView rows for crop-ratio choices. Each row pairs an icon from the app assets
 * with a label from the cropText string array at the same index. The selected index pos, 0 at
 * start, takes its icon from the "cropratio_s" folder and gets an indigo label. Other rows use
 * "cropratio" and a white label. setSel rebinds every row so both states refresh, and taps are
 * passed back by index.
 */
package com.renmelio.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renmelio.customview.TypefaceTextView;
import com.renmelio.view.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class CropRecycleAdp extends RecyclerView.Adapter<CropRecycleAdp.MyViewHolder> {

    private List<String> listFilter;
    Activity context;
    ImageLoader imageLoader;
    /**
     * Each load resets the view first, caches results in memory and on disk, and honours EXIF
     * orientation. Bitmaps are subsampled by powers of two and decoded as ARGB_4444, which uses
     * half the memory of ARGB_8888.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    private String selFolderName;
    private MyOnClickListener mOnClickListener;
    int selectedTextColor;
    int height = 0, pos = 0;
    String[] text;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImage;
        public TypefaceTextView textView;

        public MyViewHolder(View view) {
            super(view);

            ivImage = (ImageView) view.findViewById(R.id.iv_stickercat_item);
            textView = (TypefaceTextView) view.findViewById(R.id.tv_stickercat_item);
        }
    }


    public CropRecycleAdp(Activity context, List<String> listFilter) {
        this.context = context;
        this.listFilter = listFilter;
        imageLoader = ImageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.cropText);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.stickercat_item, parent, false);
        height = parent.getHeight();
        return new MyViewHolder(itemView);
    }

    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Labels are looked up by position, so cropText needs at least as many entries as
        // listFilter.
        holder.textView.setText(text[position]);

        if (pos != position) {
            imageLoader.displayImage("assets://cropratio/" + listFilter.get(position), holder.ivImage, options);
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            imageLoader.displayImage("assets://cropratio_s/" + listFilter.get(position), holder.ivImage, options);
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.textLightIndigo));
        }

        holder. ivImage.setTag(listFilter.get(position));

        holder. ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is called without a null check, so setOnMyClickListner must run
                // before the first tap.
                mOnClickListener.onClick(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return listFilter.size();
    }

    public void setOnMyClickListner(MyOnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public interface MyOnClickListener {
        public void onClick(int position);
    }
}
