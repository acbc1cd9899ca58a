/*
 * Shows thumbnails from one asset folder, and for the selected index shows the same-named image
 * from a sibling folder with an "_s" suffix. The constructor takes the names list by reference
 * along with the folder name. onBindViewHolder picks the folder per row, and setSel rebinds so the
 * swap follows the selection. Taps only report the row index through MyOnClickListener; pos
 * changes solely through setSel.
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

public class LayoutRecycleAdp extends RecyclerView.Adapter<LayoutRecycleAdp.MyViewHolder> {
    Activity context;
    int height = 0;
    private List<String> listFilter;
    private String path;
    private MyOnClickListener mOnClickListener;
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).
                    imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    /**
     * -1 matches no row, so no item shows its selected image until setSel is called.
     */
    int pos = -1;
    ImageLoader imageLoader;
    String[] text;
    String folderName,selFolderName;

    public LayoutRecycleAdp(Activity context, List<String> list, String folderName) {
        this.context = context;
        // Keeps the caller's list rather than a copy, so clear, and addList on a non-empty list,
        // modify that same list.
        listFilter = list;
        this.folderName = folderName;
        // For example, folderName "layout" gives selFolderName "layout_s".
        selFolderName = folderName+"_s";
        imageLoader = ImageLoader.getInstance();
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
        if (pos == position)
        imageLoader.displayImage("assets://" +selFolderName+"/"+ listFilter.get(position), holder.image, options);
        else imageLoader.displayImage("assets://" +folderName+"/"+ listFilter.get(position), holder.image, options);

        // The index is captured at bind time and refreshed when setSel or addList rebinds.
        // setOnMyClickListner must be called before the first tap.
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

    public List<String> getList() {
        return listFilter;
    }

    public void addList(List<String> list) {
        // Copies first, because the argument may be the very list held in listFilter; clearing it
        // would then empty the source before addAll.
        list = new ArrayList<>(list);
        if (listFilter != null && listFilter.size() > 0)
            listFilter.clear();
        else
            listFilter = new ArrayList<>();
        listFilter.addAll(list);
        notifyDataSetChanged();
    }

    public int getPos() {
        return pos;
    }

    public void setSel(int position) {
        pos = position;
        notifyDataSetChanged();
    }

    public interface MyOnClickListener {
        void onClick(int pos);
    }

    /**
     * Empties the list in place without notifying the RecyclerView. Because the list may be the
     * one passed to the constructor, the caller's list is emptied too.
     */
    public void clear() {
        if (listFilter != null && listFilter.size() > 0)
            listFilter.clear();

    }
}
