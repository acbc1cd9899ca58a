/*
 * Backs a list-style view of colour swatches taken from an int array of colour values, with a
 * frame on one chosen index. Each getView paints the row's image with items[position] as its
 * background colour. It frames the row only when position equals pos. setSel moves the frame and
 * asks the view to redraw.
 */
package com.renmelio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ais.constants.Constants;
import com.renmelio.view.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ColorAdapter extends BaseAdapter {

	
	 Context context;
 private int[] items;
 /**
  * -1 matches no position, so nothing is framed until setSel is called.
  */
 int pos = -1;
 private LayoutInflater inflater;

 private ImageLoader imageLoader;
 String path;
 DisplayImageOptions options = Constants.optionsadapter;

	public ColorAdapter(Context context, int[] items) {
	  this.context = context;
	  this.items = items;

	  inflater = (LayoutInflater) context
	      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  imageLoader=ImageLoader.getInstance();
 }

	@Override
	public int getCount() {
	  return items.length;
 }

	@Override
	public Object getItem(int position) {
	  return null;
 }

	@Override
	public long getItemId(int position) {
	  return 0;
 }

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
	  // The recycled view argument is ignored, so every call inflates, tags and binds a brand-new
	  // row.
	  ViewHolder holder = new ViewHolder();

	  View rowView =inflater.inflate(R.layout.color_item, null);
	
	  holder.image = (ImageView) rowView.findViewById(R.id.iv_back_item);
	  holder.select = (ImageView) rowView.findViewById(R.id.iv_back_select);
	

	  rowView.setTag(holder);

	  ViewHolder hold = (ViewHolder) rowView.getTag();
	  hold.image.setBackgroundColor(items[position]);
	  
	  
	 if(pos==position)
	  {
		 hold.select.setBackgroundResource(R.drawable.btn_square_back_selec_indigo);
	  } else
	  {
		  // Unselected rows get a transparent background, which removes the frame.
		  hold.select.setBackgroundColor(Color.TRANSPARENT);
		 
	  }
	  
	   
	  

	
	  return rowView;
 }

 

	public String getPath() {
	  return path;
 }

	public void setpath(String path) {
	 this.path=path;
	  
 }

  public void setSel(int pos)
  {
  this.pos=pos;
  notifyDataSetChanged();
  }
 static class ViewHolder {
	  public ImageView image;

		public ImageView select;
 }
}
