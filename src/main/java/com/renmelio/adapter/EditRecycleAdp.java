/*
 * Supplies RecyclerView rows for edit-section choices. Each row shows an icon from the
 * "editsection" asset folder and a label taken from the editsectionText array at the same index.
 * Every row is bound the same way, with a white label and no selected state. Taps are passed back
 * by index through MyOnClickListener.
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

public class EditRecycleAdp extends RecyclerView.Adapter<EditRecycleAdp.MyViewHolder> {

    private List<String> listFilter;
    Activity context;
    ImageLoader imageLoader;
    /**
     * Each load resets the view first, caches in memory and on disk, honours EXIF orientation,
     * subsamples by powers of two and decodes as ARGB_4444.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444).build();

    private MyOnClickListener mOnClickListener;
    int height = 0, pos = -1;
    String[] text ;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImage;
        public TypefaceTextView textView;

        public MyViewHolder(View view) {
            super(view);

            ivImage = (ImageView) view.findViewById(R.id.iv_stickercat_item);
            textView = (TypefaceTextView) view.findViewById(R.id.tv_stickercat_item);
        }
    }


    public EditRecycleAdp(Activity context, List<String> listFilter) {
        this.context = context;
        this.listFilter = listFilter;

        imageLoader = ImageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.editsectionText);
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

        // Labels are looked up by position, so editsectionText needs at least as many entries as
        // listFilter.
        holder.textView.setText(text[position]);

        imageLoader.displayImage("assets://editsection/" + listFilter.get(position), holder.ivImage, options);
        holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white));

        // The image view carries its asset file name as a tag.
        holder.ivImage.setTag(listFilter.get(position));

        holder.ivImage.setOnClickListener(new View.OnClickListener() {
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
