/*
 * Shows thumbnail images from an asset folder and tints the overlay of the row at index pos.
 * setPath picks the folder and addList supplies the names. Each bind removes "Frames_" from the
 * name, loads that asset through the shared Universal Image Loader, and resolves the highlight
 * color. A tap forwards the row index to MyOnClickListener, and setSel or setSelectedColorId
 * trigger a full rebind so the highlight follows.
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

public class FxRecycleAdp extends RecyclerView.Adapter<FxRecycleAdp.MyViewHolder> {
    Activity context;
    int height = 0, selectedColorId,pos;
    private List<String> listFilter;
    private String path;
    private MyOnClickListener mOnClickListener;
    /**
     * One options object for all loads. resetViewBeforeLoading empties a recycled view before the
     * new image arrives, and IN_SAMPLE_POWER_OF_2 with ARGB_4444 keeps decoded thumbnails small.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).
                    imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    ImageLoader imageLoader;
    String[] text;

    public FxRecycleAdp(Activity context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.stickerText);
        // This is a color resource id that is resolved on every bind.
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
        String file = listFilter.get(position).replace("Frames_","");
        imageLoader.displayImage("assets://" + path+"/" + file, holder.image, options);
        holder.image.setTag(listFilter.get(position));
        // pos defaults to 0, so the first item starts highlighted. Transparent resets a recycled
        // overlay.
        if(pos == position)
            holder.select.setBackgroundColor(ContextCompat.getColor(context, selectedColorId));
        else
            holder.select.setBackgroundColor(Color.TRANSPARENT);
        // Position is captured at bind time and refreshed by the rebinds that addList and setSel
        // cause. The listener must be registered before any tap reaches here.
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
     * Takes a color resource id and rebinds so the selected row picks up the new color.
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
            // The overlay is drawn at half opacity so the image beneath stays visible.
            select.setAlpha(0.5f);
        }
    }

    public List<String> getList() {
        return listFilter;
    }

    /**
     * The defensive copy matters when the argument is the same list getList returned, since clear
     * would otherwise wipe it before addAll. A null or empty listFilter gets a fresh ArrayList
     * instead.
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
