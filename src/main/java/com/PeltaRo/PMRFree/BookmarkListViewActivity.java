/*
 * Shows the saved bookmarks as a list whose rows, taps and long presses all work from the array
 * returned by MyBookmark.GetBookmarkNameListStringArray, fetched again for each adapter rebuild
 * and each row. A tap opens QuestionDetailsActivity in bookmark mode with the tapped entry. A long
 * press offers up, down or delete, then rebuilds the adapter and rewrites the "bookmarkList"
 * preferences from MyBookmark's list. Both dialogs are built by a Handler on the main thread after
 * a worker thread posts to it, and a one-time gesture guide is guarded by a flag in the default
 * preferences.
 */
package com.PeltaRo.PMRFree;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class BookmarkListViewActivity extends ListActivity {
    /**
     * Replaced by a new instance after every reorder or delete and in onResume, since an
     * ArrayAdapter keeps the array it was built with.
     */
    private BookmarkListViewCustomAdapter bookmarkListViewCustomAdapter; 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        
        // The custom title must be requested before setContentView, as Android throws if a window
        // feature is requested after content is set; the title layout is installed only when the
        // request succeeded.
        boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);  
        setContentView(R.layout.question_listview);
        if(customTitleSupported){
        	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar); 
        }
        
        TextView myTitleText = (TextView) findViewById(R.id.myTitle);
        myTitleText.setText(this.getResources().getString(R.string.bookmark));
        
        
        bookmarkListViewCustomAdapter = new BookmarkListViewCustomAdapter(this, R.layout.question_list_row,MyBookmark.GetBookmarkNameListStringArray());
        this.getListView().setLongClickable(true);
        

        setListAdapter(bookmarkListViewCustomAdapter);
        getListView().setOnItemLongClickListener(onBookmarkListLongClick);
        
        SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(this);
    	SharedPreferences.Editor ed = myPreference.edit();
    	// The flag defaults to true, so the guide appears on first use only; it is written false
    	// and committed before the dialog is queued, so it stays off even if the dialog is never
    	// seen.
    	if ( myPreference.getBoolean("bookmarkFirstTimeUsing", true)){
    		ed.putBoolean("bookmarkFirstTimeUsing",false);
    		ed.commit();
    		// Created in onCreate, this Handler is bound to the main thread's looper, so
    		// handleMessage builds the dialog on the UI thread once the message posted below is
    		// taken from the queue.
    		Handler mHandler = new Handler(){
    			@Override
    			public void handleMessage(Message msg)
    			{
            
    				new AlertDialog.Builder(BookmarkListViewActivity.this)
                		.setTitle(BookmarkListViewActivity.this.getResources().getString(R.string.gesture_guide))
                		.setIcon(android.R.drawable.ic_menu_info_details)
                		.setView(getLayoutInflater().inflate(R.layout.bookmark_gesture_guide_dialog,null))
                		.setPositiveButton(BookmarkListViewActivity.this.getResources().getString(R.string.ok),null)
                		.show();
    			}
    		};
    			
    		// Because the message is queued, the dialog appears after onCreate has returned; any
    		// exception while sending is swallowed.
    		new Thread(){
    			@Override
    			public void run()
    			{
    				try{
    					mHandler.sendMessage(mHandler.obtainMessage());
    				}catch(Exception e) {}
    			}
    		}.start();
    	}
        
    }
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	Intent intent = new Intent(this,QuestionDetailsActivity.class);
        Bundle bundle = new Bundle();
    	
    	try{
    		// The row id is used as an index; ArrayAdapter returns the position as the id, so this
    		// picks the tapped entry. If the lookup throws, the bundle lacks both keys and the
    		// activity still starts.
    		bundle.putString("currentBookmarkDirectory", MyBookmark.GetBookmarkNameListStringArray()[(int)id]);
    		bundle.putBoolean("isBookmarkMode", true);

    	}
    	catch(Exception e){
    		
    	}
    	
    	
    	intent.putExtras(bundle);
    	startActivity(intent);
    }
    private AdapterView.OnItemLongClickListener onBookmarkListLongClick = new AdapterView.OnItemLongClickListener()
    {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View v,
				int position, long id) 
		{
			Handler mHandler = new Handler(){
    			@Override
    			public void handleMessage(Message msg)
    			{
            
    				new AlertDialog.Builder(BookmarkListViewActivity.this)
                		.setTitle(BookmarkListViewActivity.this.getResources().getString(R.string.action))
                		.setIcon(R.drawable.action)
			       		.setAdapter(new ChangBookmarkPostionCustomAdapter(BookmarkListViewActivity.this, R.layout.image_list_dialog, BookmarkListViewActivity.this.getResources().getStringArray(R.array.bookmark_change_position_array)),
								new DialogInterface.OnClickListener() {
			       					public void onClick(DialogInterface dialoginterface, int actionNumber){
			       						// actionNumber is the chosen row of
			       						// bookmark_change_position_array, matching the icons the
			       						// dialog adapter gives: 0 for up, 1 for down, anything
			       						// else for remove.
			       						if (actionNumber == 0)
			       						{
			       							MyBookmark.MoveToUp((int)id);
			       						}
			       						else if (actionNumber == 1)
			       						{
			       							MyBookmark.MoveToDown((int)id);
			       						}
			       						else
			       						{
			       							MyBookmark.DeleteBookmark((int)id);
			       						}
			       						
			       						// Rebuilt from a fresh array so the list shows the new
			       						// order or the removal.
			       						bookmarkListViewCustomAdapter = new BookmarkListViewCustomAdapter(BookmarkListViewActivity.this, R.layout.question_list_row,MyBookmark.GetBookmarkNameListStringArray());
			       			       		setListAdapter(bookmarkListViewCustomAdapter);
			       						
			       			       		SharedPreferences myPreference = BookmarkListViewActivity.this.getSharedPreferences("bookmarkList", MODE_PRIVATE);
			       						SharedPreferences.Editor ed = myPreference.edit();
			       						// Clearing first drops keys left over from a longer list,
			       						// so after deleting one of three bookmarks only bookmark0
			       						// and bookmark1 remain.
			       						ed.clear();
			       						
			       						List<String> bookmarkNameList = MyBookmark.GetBookmarkNameList();
			       						// The bound comes from GetBookmarkSize while the values
			       						// come from GetBookmarkNameList, so the two must agree in
			       						// length.
			       						for(int i = 0; i < MyBookmark.GetBookmarkSize(); i++ )
			       						{
			       							ed.putString("bookmark"+i, bookmarkNameList.get(i));
			       						}
			       						ed.commit();
			       						
			       						
			       					}
			        			}
			     		)
                		.show();
    			}
    		};
    			
    		new Thread(){
    			@Override
    			public void run()
    			{
    				try{
    					mHandler.sendMessage(mHandler.obtainMessage());
    				}catch(Exception e) {}
    			}
    		}.start();

			// Returning true consumes the long press, so onListItemClick does not also fire for
			// it.
			return true;
		}
    	
    };
    /**
     * Feeds the long-press action dialog, pairing each label from bookmark_change_position_array
     * with an icon chosen by position.
     */
    public class ChangBookmarkPostionCustomAdapter extends ArrayAdapter<String>
    {
       		
       		   public ChangBookmarkPostionCustomAdapter(Context context, int textViewResourceId,String[] objects) {
				super(context, textViewResourceId, objects);
			}

			@Override
		    public View getDropDownView(int position, View convertView,ViewGroup parent) {
				return getCustomView(position, convertView, parent);
		    }
			
			public View getView(int position, View convertView, ViewGroup parent){
				return getCustomView(position, convertView, parent);
			}
	   		
	   	public View getCustomView(int position, View convertView,ViewGroup parent) {      
			
	   				// A new row is inflated on every call, and the label is read from the resource
	   				// array rather than from the adapter's own items.
	   				View row = getLayoutInflater().inflate(R.layout.image_list_dialog, parent, false);
	   				TextView label=(TextView)row.findViewById(R.id.adapter_row_name);
	   				label.setText(BookmarkListViewActivity.this.getResources().getStringArray(R.array.bookmark_change_position_array)[position]);
	   				ImageView icon=(ImageView)row.findViewById(R.id.adapter_row_icon);
	   		    
	   		    	if (position == 0)
	   		    		icon.setImageResource(R.drawable.up);
	   		    	else if (position == 1)
	   		    		icon.setImageResource(R.drawable.down);
	   		    	else	
	   		    		icon.setImageResource(R.drawable.remove_star);  
	   		    
	   		    return row;
	   		}          
	   }
    
    /**
     * Text and icon come from MyBookmark's array at call time, not from the array passed to the
     * constructor.
     */
    private class BookmarkListViewCustomAdapter extends ArrayAdapter<String>{
		
		private BookmarkListViewCustomAdapter(Context context, int textViewResourceId,
			String[] objects) {
			super(context, textViewResourceId, objects);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			View row = convertView;
			if (row == null)
				row = getLayoutInflater().inflate(R.layout.question_list_row, parent, false);
			TextView listTitle = (TextView)row.findViewById(R.id.questionRowTitle);
			listTitle.setText(ProcessDirectoryIntoHierarchicalString(MyBookmark.GetBookmarkNameListStringArray()[position]));
			ImageView icon = (ImageView)row.findViewById(R.id.icon);
			LinearLayout listRow = (LinearLayout)row.findViewById(R.id.questionListRow);
			// Even positions get light green and odd ones white; both branches set a background
			// because a recycled row may carry the other.
			if ( position % 2 == 0){
				listRow.setBackgroundResource(R.drawable.listview_bg_lightgreen);
			}
			else
			{
				listRow.setBackgroundResource(R.drawable.listview_bg_white);
			}
			
			String currentBookmarkName = MyBookmark.GetBookmarkNameListStringArray()[position];
		
			// The first case-sensitive match wins, so "AddMath" must be tested before "Math": a
			// name containing "AddMath" gets the addmath icon, one with only "Math" the math icon,
			// and a name matching none gets the sejarah icon.
			if ( currentBookmarkName.contains("AddMath") )
				icon.setImageResource(R.drawable.addmath_tiny);
			else if ( currentBookmarkName.contains("BI"))
				icon.setImageResource(R.drawable.bi_tiny);
			else if ( currentBookmarkName.contains("Biology") )
				icon.setImageResource(R.drawable.biology_tiny);
			else if ( currentBookmarkName.contains("BM"))
				icon.setImageResource(R.drawable.bm_tiny);
			else if ( currentBookmarkName.contains("Chemistry"))
				icon.setImageResource(R.drawable.chemistry_tiny);
			else if ( currentBookmarkName.contains("Math") )
				icon.setImageResource(R.drawable.math_tiny);
			else if ( currentBookmarkName.contains("Physic"))
				icon.setImageResource(R.drawable.physic_tiny);	
			else if ( currentBookmarkName.contains("Science"))
				icon.setImageResource(R.drawable.science_tiny);
			else //Sejarah
				icon.setImageResource(R.drawable.sejarah_tiny);
			return row;
		}		
	
	}
    
    private String ProcessDirectoryIntoHierarchicalString(String directoryInput){
		// The pattern is a literal slash. Fewer than four segments throw
		// ArrayIndexOutOfBoundsException and segments after the fourth are dropped; "A/B/C/D"
		// yields "A", "  -B", "    -C" and "      -D" on separate lines.
		String[] strArray = directoryInput.split("\\/");
		// Turns a four-level "a/b/c/d" path into an indented tree
		String hierarchicalStringResult = strArray[0] + "\n";
		hierarchicalStringResult += "  -" + strArray[1] + "\n";
		hierarchicalStringResult += "    -" + strArray[2] + "\n";
		hierarchicalStringResult += "      -" + strArray[3];
		
		return hierarchicalStringResult;
		
    }
    
    public void onResume(){
    	
    	// onResume also runs right after onCreate, so the adapter built there is replaced at once;
    	// on returning from another screen the list picks up any change to the bookmarks.
    	bookmarkListViewCustomAdapter = new BookmarkListViewCustomAdapter(BookmarkListViewActivity.this, R.layout.question_list_row,MyBookmark.GetBookmarkNameListStringArray());
   		setListAdapter(bookmarkListViewCustomAdapter);
   		
    	super.onResume();
    }
}
