/*
 * Shows the names passed to the constructor as icon-and-label rows, with the row at index pos
 * drawn in a selected style. Icons load from the "mirrorratio" asset folder, or from
 * "mirrorratio_s" for the selected row. Labels come from the mirrorratiotext string array at the
 * same index. setSel rebinds all rows, and taps report the index through MyOnClickListener.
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

public class MirroRatioRecycleAdp extends RecyclerView.Adapter<MirroRatioRecycleAdp.MyViewHolder> {
    Activity context;
    int height = 0;
    private List<String> listFilter;
    private MyOnClickListener mOnClickListener;
    /**
     * Options for every icon load: a recycled view is cleared before the new image arrives, and
     * ARGB_4444 with power-of-two sampling keeps memory low.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).
                    imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    ImageLoader imageLoader;
    String[] text;
    /**
     * Starts at 0, so the first entry shows as selected until setSel changes it.
     */
    int pos = 0;

    public MirroRatioRecycleAdp(Activity context, List<String> list) {
        this.context = context;
        listFilter = list;
        imageLoader = ImageLoader.getInstance();
        // Labels are read by list position, so this array needs at least as many entries as the
        // list, or onBindViewHolder throws ArrayIndexOutOfBoundsException.
        text = context.getResources().getStringArray(R.array.mirrorratiotext);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.stickercat_item, parent, false);
        height = parent.getHeight();
        return new MyViewHolder(itemView);
    }

    public void setSel(int position) {
        pos = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.textView.setText(text[position]);
        if (pos != position) {
            imageLoader.displayImage("assets://mirrorratio/" + listFilter.get(position), holder.ivImage, options);
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            imageLoader.displayImage("assets://mirrorratio_s/" + listFilter.get(position), holder.ivImage, options);
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.textLightIndigo));
        }
        holder.ivImage.setTag(listFilter.get(position));
        // The index is captured at bind time and refreshed by setSel's rebind. setOnMyClickListner
        // must be called before the first tap.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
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

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImage;
        public TypefaceTextView textView;

        public MyViewHolder(View view) {
            super(view);
            ivImage = (ImageView) view.findViewById(R.id.iv_stickercat_item);
            textView = (TypefaceTextView) view.findViewById(R.id.tv_stickercat_item);
        }
    }

    public interface MyOnClickListener {
        void onClick(int pos);
    }
}
