/*
 * Feeds a RecyclerView of texture thumbnails loaded from an asset folder set with setPath, using
 * file names supplied through addList. The selected position gets a highlight background that
 * setDrawableId can change, and every other row gets btn_square_back. Binding and getItemCount
 * read the path and list directly, so setPath and addList must run before the RecyclerView lays
 * out rows. Taps on a thumbnail are passed on by position to the listener registered with
 * setOnMyClickListner.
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

public class TextureRecycleAdp extends RecyclerView.Adapter<TextureRecycleAdp.MyViewHolder> {


    int height = 0;
    /**
     * Selected position, starting at 0 so the first thumbnail is highlighted until setSel is
     * called.
     */
    int pos = 0;
    String[] text;
    private List<String> listFilter;
    private MyOnClickListener mOnClickListener;
    Activity context;
    private String path;
    ImageLoader imageLoader;
    /**
     * Background drawable for the selected row; the constructor sets it to the indigo variant.
     */
    int drawableId;
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444)
            .build();


    public TextureRecycleAdp(Activity context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.stickerText);
        drawableId = R.drawable.btn_square_back_selec_indigo;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(context).inflate(R.layout.background_item, parent, false);
        height = parent.getHeight();
        MyViewHolder vh = new MyViewHolder(itemView);
        return vh;
    }

    public int getSel() {
        // Returns the last value given to setSel, or 0 if it was never called.
        return pos;
    }

    public void setSel(int position) {
        pos = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        imageLoader.displayImage("assets://" + path + "/" + listFilter.get(position), holder.image, options);
        // Puts the file name on the image view as its tag so it can be read back from the view.
        holder.image.setTag(listFilter.get(position));
        // Exactly one row, the one at pos, gets drawableId; rebinding after setSel or
        // setDrawableId restores the plain background on the rest.
        if (pos == position) {
            holder.select.setBackgroundResource(drawableId);
        } else {
            holder.select.setBackgroundResource(R.drawable.btn_square_back);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, and a listener must be registered
                // before the first tap.
                mOnClickListener.onClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return listFilter.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView select;


        public MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_back_item);
            select = (ImageView) view.findViewById(R.id.iv_back_select);
        }
    }


    public interface MyOnClickListener {
        void onClick(int position);
    }

    public void setOnMyClickListner(MyOnClickListener onClickListner) {
        this.mOnClickListener = onClickListner;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDrawableId(int id) {
        drawableId = id;
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so changes made through it show in the adapter after the
     * next refresh.
     */
    public List<String> getList() {
        return listFilter;
    }

    public void addList(List<String> mlist) {
        // Copying first matters when the caller passes the adapter's own list (from getList):
        // without the copy, the clear below would empty the source before addAll.
        mlist = new ArrayList<String>(mlist);
        // A null or empty list is replaced with a fresh ArrayList, and a non-empty one is cleared
        // and reused.
        if (listFilter != null && listFilter.size() > 0) {
            listFilter.clear();
        } else {
            listFilter = new ArrayList<String>();
        }
        listFilter.addAll(mlist);
        notifyDataSetChanged();
    }

}
