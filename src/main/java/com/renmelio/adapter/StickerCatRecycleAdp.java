/*
 * Feeds a RecyclerView of sticker category tiles, each with a caption from the stickerText string
 * array and an image loaded from app assets through the shared ImageLoader. One position counts as
 * selected. That row loads its image from the folder passed to the constructor and uses the chosen
 * text colour. Every other row loads the same file name from the "sticker" asset folder and shows
 * white text. setSel moves the selection and redraws every row, and image taps are passed on by
 * position to the listener given to setOnMyClickListner.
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

public class StickerCatRecycleAdp extends RecyclerView.Adapter<StickerCatRecycleAdp.MyViewHolder> {


    int height = 0;
    /**
     * Selected position; it starts at 0, so the first row is drawn selected until setSel is
     * called.
     */
    int pos = 0;
    /**
     * Indexed by adapter position, so the array needs at least as many entries as the list or
     * binding throws ArrayIndexOutOfBoundsException.
     */
    String[] text;

    /**
     * A colour resource id, resolved through ContextCompat.getColor at bind time, not a packed
     * colour value.
     */
    int selectedTextColor;
    private List<String> listFilter;
    private MyOnClickListener mOnClickListener;
    Activity context;
    ImageLoader imageLoader;
    private String selFolderName;

    /**
     * Resetting before loading keeps a recycled row from briefly showing its previous image, and
     * power-of-2 subsampling with ARGB_4444 lowers bitmap memory.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444)
            .build();


    /**
     * The list holds bare asset file names; each name is looked up in either the "sticker" folder
     * or the path folder, so both folders must contain it.
     */
    public StickerCatRecycleAdp(Activity context, List<String> list, String path, int selectedTextColor) {
        this.context = context;
        this.listFilter = list;
        selFolderName = path;
        this.selectedTextColor = selectedTextColor;
        imageLoader = ImageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.stickerText);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(context).inflate(R.layout.stickercat_item, parent, false);
        height = parent.getHeight();
        MyViewHolder vh = new MyViewHolder(itemView);
        return vh;
    }


    public void setSel(int position) {
        pos = position;
        // A full refresh redraws both the old and the new selected row without tracking which one
        // was selected before.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.textView.setText(text[position]);
        if (pos != position) {
            imageLoader.displayImage("assets://sticker/" + listFilter.get(position), holder.ivImage, options);
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            imageLoader.displayImage("assets://" + selFolderName + "/" + listFilter.get(position), holder.ivImage, options);
            holder.textView.setTextColor(ContextCompat.getColor(context, selectedTextColor));
        }
        // The position is captured when the row is bound, and setOnMyClickListner must have been
        // called before the first tap.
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


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TypefaceTextView textView;
        public ImageView ivImage;


        public MyViewHolder(View view) {
            super(view);
            ivImage = (ImageView) view.findViewById(R.id.iv_stickercat_item);
            textView = (TypefaceTextView) view.findViewById(R.id.tv_stickercat_item);
        }
    }


    public interface MyOnClickListener {
        void onClick(int position);
    }

    public void setOnMyClickListner(MyOnClickListener onClickListner) {
        this.mOnClickListener = onClickListner;
    }

}
