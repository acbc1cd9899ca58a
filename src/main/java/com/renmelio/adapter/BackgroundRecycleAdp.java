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

public class BackgroundRecycleAdp extends RecyclerView.Adapter<BackgroundRecycleAdp.MyViewHolder> {

    private List<String> listFilter;
    Activity context;
    ImageLoader imageLoader;
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444).build();
    private String path;
    private MyOnClickListener mOnClickListener;
    /**
     * pos starts at 0, so the first item is framed before any setSel call.
     */
    int height = 0, pos = 0;
    String[] text;
    int drawableId;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, select;

        public MyViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.iv_back_item);
            select = (ImageView) view.findViewById(R.id.iv_back_select);
        }
    }


    public BackgroundRecycleAdp(Activity context) {
        this.context = context;

        imageLoader = ImageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.stickerText);
        drawableId = R.drawable.btn_square_back_selec_indigo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.background_item, parent, false);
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

        // Clears the recycled holder's previous picture so it does not linger while the new asset
        // loads.
        holder.image.setImageBitmap(null);
        imageLoader.displayImage("assets://" + path + "/" + listFilter.get(position), holder.image);


        if (pos == position) {
            holder.select.setBackgroundResource(drawableId);
        } else {
            holder.select.setBackgroundResource(R.drawable.btn_square_back);
        }

        // The listener reports the position captured at bind time. It is called without a null
        // check, so setOnMyClickListner must run before the first tap.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mOnClickListener.onClick(position);

            }
        });

        holder.image.setTag(listFilter.get(position));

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
        notifyDataSetChanged();
    }

    public List<String> getList() {
        return listFilter;
    }

    /**
     * The argument is copied first, so later changes to the caller's list do not reach the
     * adapter. A non-empty current list is cleared and refilled in place, while a null or empty
     * one is replaced. listFilter starts out null, so this must run before the RecyclerView asks
     * for getItemCount.
     */
    public void addList(List<String> list) {
        list = new ArrayList<>(list);
        if (listFilter != null && listFilter.size() > 0)
            listFilter.clear();
        else
            listFilter = new ArrayList<String>();
        listFilter.addAll(list);
        notifyDataSetChanged();
    }
}
