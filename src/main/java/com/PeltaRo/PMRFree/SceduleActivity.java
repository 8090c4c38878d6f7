/*
 * Shows a paged schedule in a ViewFlow backed by WebViewAdapter, with a circle indicator and left
 * and right buttons. It opens at the page saved under "sceduleLastViewPage", or page 0 if none is
 * saved. Each button tap that moves one page saves the new page before snapping to it. Touch
 * listeners only swap the button images to show the press. In this activity the page is saved only
 * by the button handlers, so a page reached by other means is not saved here.
 */
package com.PeltaRo.PMRFree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class SceduleActivity extends Activity{
	private ViewFlow viewFlow;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.circle_layout);
		if ( customTitleSupported ) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		}
		TextView myTitleText = (TextView) findViewById(R.id.myTitle);
		myTitleText.setText(getResources().getString(R.string.schedule));
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(this);
		// The second argument is the starting page, restored from the last button move.
		viewFlow.setAdapter(new WebViewAdapter(this), myPreference.getInt("sceduleLastViewPage", 0));
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		initialLeftRightPageButton();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes configuration changes on so the flow can lay out its pages again.
		viewFlow.onConfigurationChanged(newConfig);
	}

	private void initialLeftRightPageButton(){
		final Editor ed = PreferenceManager.getDefaultSharedPreferences(this).edit();
		final ImageView leftButton = (ImageView)findViewById(R.id.leftbutton);
		final ImageView rightButton = (ImageView)findViewById(R.id.rightbutton);
		leftButton.setOnClickListener(new View.OnClickListener (){
			@Override
			public void onClick(View v) {
				// Moves only when not on the first page and no scroll is running. Taps during an
				// animation are ignored, and the page number read is a settled one.
				if(viewFlow.getCurrentScreenNum() > 0 && viewFlow.mScroller.isFinished()){
					ed.putInt("sceduleLastViewPage", (viewFlow.getCurrentScreenNum()-1));
					ed.commit();
					viewFlow.snapToScreen(viewFlow.getCurrentScreenNum()-1);
				}


			}
		});
		rightButton.setOnClickListener(new View.OnClickListener (){


			@Override
			public void onClick(View v) {
				// Same rule going right: the move stops at the last child of the flow.
				if(viewFlow.getCurrentScreenNum() < viewFlow.getChildCount()-1 && viewFlow.mScroller.isFinished()){
					ed.putInt("sceduleLastViewPage", (viewFlow.getCurrentScreenNum()+1));
					ed.commit();
					viewFlow.snapToScreen(viewFlow.getCurrentScreenNum()+1);
				}

			}
		});

		leftButton.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the click listener still receive the tap.
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					leftButton.setImageResource(R.drawable.leftpressed);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					leftButton.setImageResource(R.drawable.left);
				}
				return false;
			}
		});
		rightButton.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Shows the pressed image on down and the normal image on up.
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					rightButton.setImageResource(R.drawable.rightpressed);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					rightButton.setImageResource(R.drawable.right);
				}
				return false;
			}
		});
	}
}
