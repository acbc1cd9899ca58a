/*
 * Backs a list-style view that previews each font file named in items by drawing the sample string
 * R.string.abc in that typeface. Rows are recycled through a ViewHolder stored as the view tag.
 * The typeface is loaded from assets again on every getView.
 */
package com.renmelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmelio.view.R;

public class FontAdapter extends BaseAdapter {

  
  
 Activity context;
 private String[] items;
 private LayoutInflater inflater;
  Typeface tf;
  int pos;
 public FontAdapter(Activity context, String[] items) {
   this.context = context;
   this.items = items;

   inflater = (LayoutInflater) context
       .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   
 }

 @Override
 public int getCount() {
   return items.length;
 }

 @Override
 public Object getItem(int postion) {
   return null;
 }

 @Override
 public long getItemId(int position) {
   return 0;
 }

 @Override
 public View getView(final int position, View view, ViewGroup parent) {

	 // A recycled view is reused as is; a holder is created only when a new row is inflated.
	 View v=view;
	 if(v==null)
	 {
	 v=inflater.inflate(R.layout.custom_font_view, null);	 
	 ViewHolder holder = new ViewHolder();
	   holder.txt = (TextView) v.findViewById(R.id.itemfont);
	   v.setTag(holder);
	 }
  
    ViewHolder hold = (ViewHolder) v.getTag();
   
    // Any failure, such as a missing font file, is only printed, and a recycled row then keeps the
    // previous item's text, typeface and tag.
    try {
     
     // The asset path is the fontfilepath string, a slash and the item name. It is built and
     // loaded again on each bind, not cached.
     tf = Typeface.createFromAsset(context.getAssets(), 
    		 context.getResources().getString(R.string.fontfilepath)
    		 +"/"+items[position]);
     
     hold.txt.setText(context.getResources().getString(R.string.abc));
     hold.txt.setTypeface(tf);
     // The text view carries its font file name as a tag.
     hold.txt.setTag(items[position]);

    } catch (Exception e) {

     e.printStackTrace();

    }
    
    
   
   
   return v;
}
 public void setSel(int pos) {
  this.pos=pos;
  
 }

static class ViewHolder {
	  public TextView txt;
}
}
