/*
 * Lists thumbnails from an asset folder and highlights the entry whose index equals pos. The
 * caller sets the folder with setPath and the names with addList. Each bind strips "Frames_" from
 * the name, loads the image through the shared Universal Image Loader, and colors the overlay of
 * the selected row. Taps report the row index to MyOnClickListener, and setSel or
 * setSelectedColorId rebind all rows to move or recolor the highlight.
 */
package com.renmelio.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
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

public class FrameRecycleAdp extends RecyclerView.Adapter<FrameRecycleAdp.MyViewHolder> {
    Activity context;
    int height = 0, selectedColorId, pos;
    private List<String> listFilter;
    private String path;
    private MyOnClickListener mOnClickListener;
    /**
     * Shared by every bind. resetViewBeforeLoading clears a recycled ImageView so the previous
     * thumbnail does not linger while loading, and ARGB_4444 decodes at 2 bytes per pixel.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).
                    imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    ImageLoader imageLoader;
    String[] text;

    public FrameRecycleAdp(Activity context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.stickerText);
        // A color resource id, not a color value; each bind resolves it with
        // ContextCompat.getColor.
        selectedColorId = R.color.indigoSelected;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.background_item, parent, false);
        height = parent.getHeight();
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String file = listFilter.get(position).replace("Frames_", "");
        imageLoader.displayImage("assets://" + path+"/" + file, holder.image, options);
        holder.image.setTag(listFilter.get(position));
        // pos starts at 0, so item 0 is highlighted until setSel is called. Transparent clears
        // any highlight left on a recycled holder.
        if(pos == position)
            holder.select.setBackgroundColor(ContextCompat.getColor(context, selectedColorId));
        else
            holder.select.setBackgroundColor(Color.TRANSPARENT);
        // The captured position stays current because addList and setSel call notifyDataSetChanged
        // and rebind. setOnMyClickListner must be called before the first tap.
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
     * Rebinding repaints the current highlight in the new color.
     */
    public void setSelectedColorId(int id) {
        selectedColorId = id;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, select;

        public MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_back_item);
            select = (ImageView) view.findViewById(R.id.iv_back_select);
            // Half alpha lets the thumbnail show through the highlight color.
            select.setAlpha(0.5f);
        }
    }

    public List<String> getList() {
        return listFilter;
    }

    /**
     * Copies the input first, because a caller may pass back the list from getList; clearing
     * listFilter would then empty the source before addAll. A missing or empty list is replaced
     * with a new ArrayList.
     */
    public void addList(List<String> list) {
        list = new ArrayList<>(list);
        if (listFilter != null && listFilter.size() > 0)
            listFilter.clear();
        else
            listFilter = new ArrayList<>();
        listFilter.addAll(list);
        notifyDataSetChanged();
    }

    public void setSel(int position) {
        pos = position;
        notifyDataSetChanged();
    }

    public interface MyOnClickListener {
        void onClick(int pos);
    }

}
