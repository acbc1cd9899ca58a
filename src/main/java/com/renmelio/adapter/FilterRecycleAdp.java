/*
 * Supplies RecyclerView rows for filter previews. Each row shows an image from the app assets and
 * a label from the filtersText array at the same index. Unselected rows load from the "filter"
 * folder and get a white label. The selected row loads the same file name from the folder named by
 * selFolderName and uses the caller's colour. pos starts at -1, so no row is selected until
 * setSel, which rebinds every row. Taps are passed back only by index.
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

public class FilterRecycleAdp extends RecyclerView.Adapter<FilterRecycleAdp.MyViewHolder> {

    private List<String> listFilter;
    Activity context;
    ImageLoader imageLoader;
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    private String selFolderName;
    private MyOnClickListener mOnClickListener;
    int selectedTextColor;
    /**
     * pos is -1, which matches no position, so every row starts unselected.
     */
    int height = 0, pos = -1;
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


    /**
     * textColor is passed to ContextCompat.getColor, so it must be a colour resource id, not an
     * ARGB value. selFolderName names the asset folder used for the selected preview.
     */
    public FilterRecycleAdp(Activity context, List<String> listFilter, String selFolderName, int textColor) {
        this.context = context;
        this.listFilter = listFilter;
        this.selFolderName = selFolderName;
        this.selectedTextColor = textColor;

        imageLoader = ImageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.filtersText);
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

        // Labels are looked up by position, so filtersText needs at least as many entries as
        // listFilter.
        holder.textView.setText(text[position]);

        if (pos != position) {
            imageLoader.displayImage("assets://filter/" + listFilter.get(position), holder.ivImage, options);
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            imageLoader.displayImage("assets://" + selFolderName + "/" + listFilter.get(position), holder.ivImage, options);
            holder.textView.setTextColor(ContextCompat.getColor(context, selectedTextColor));
        }


        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports the position captured at bind time. It is called without a null check,
                // so a listener must be set before the first tap.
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
