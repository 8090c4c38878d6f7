/*
 * Lists the questions stored under one paper's folder in an S3 bucket and opens the one the user
 * picks. onCreate reads the folder name from the intent, sets the title and may show a banner ad.
 * It then starts a background task that lists the folder's direct subfolders. When the task ends,
 * an adapter shows the last path segment of each subfolder as a row, with a star when MyBookmark
 * holds that subfolder's full key. Tapping a row sends every folder path and the row index to the
 * details screen.
 */
package com.PeltaRo.PMRFree;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuestionListViewActivity extends ListActivity{
	private String gCurrentKertasName;
	private List<String> gQuestionsPathsList = new ArrayList<String>();
	private List<String> gQuestionNumberList = new ArrayList<String>();
	private IMBanner bannerAdView = null;
	private QuestionListViewCustomAdapter questionListViewCustomAdapter = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Get current kertas directory from previous page
		gCurrentKertasName = getIntent().getExtras().getString("currentKertasDirectory");
		// requestWindowFeature must run before setContentView. The custom title layout is applied
		// only if the feature was granted.
		boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.question_listview);
		if ( customTitleSupported ) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		}
		TextView myTitleText = (TextView) findViewById(R.id.myTitle);
		myTitleText.setText(gCurrentKertasName);
		LoadAds();
		try{
			// Any exception from starting the task is ignored, which leaves the list without rows.
			new ProcessQuestionsList().execute(new Void[0]);
		}catch(Exception e){}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, QuestionDetailsActivity.class);
		Bundle bundle = new Bundle();
		try {
			// The whole ordered path list goes along with the tap. For an ArrayAdapter the row id
			// equals its position, which indexes this same list.
			bundle.putStringArray("currentKertasQuestionsArray", gQuestionsPathsList.toArray(new String[0]));
			bundle.putInt("currentQuestionChooseNumber", (int)id);
			bundle.putBoolean("isBookmarkMode", false);
		} catch (Exception e) {
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void LoadAds(){
		SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(this);
		Boolean adsClicked = myPreference.getBoolean("adsClicked", false);
		// Ads load only until the user has interacted with one; the flag lives in the default
		// shared preferences.
		if(adsClicked.booleanValue() == false){
			final LinearLayout layout = (LinearLayout)findViewById(R.id.adslayout);
			final ListView categorylayout = super.getListView();
			InMobi.initialize(this, "YOUR_INMOBI_APP_ID");
			bannerAdView = new IMBanner(this, "YOUR_INMOBI_APP_ID", 15);
			bannerAdView.setIMBannerListener(new IMBannerListener(){
				@Override
				public void onBannerInteraction(IMBanner banner,
						Map<String, String> params) {
					// The saved flag takes effect in onResume, which removes the banner when the
					// user comes back to this screen.
					SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(QuestionListViewActivity.this);
					Editor ed = myPreference.edit();
					ed.putBoolean("adsClicked", true);
					ed.commit();
					Log.d("Inmobi", "Interaction");
				}

				@Override
				public void onBannerRequestFailed(IMBanner banner,
						IMErrorCode eCode) {
					Log.d("Inmobi", "failed");
				}

				@Override
				public void onBannerRequestSucceeded(IMBanner banner) {
					Log.d("Inmobi", "succeeded");
					layout.invalidate();
					// Pads the list's top by the banner's height and brings the ad layout to the
					// front, so rows start below the banner. It then scrolls to the first row.
					categorylayout.setPadding(0,bannerAdView.getHeight(),0,0);
					layout.bringToFront();
					categorylayout.smoothScrollToPosition(0);
				}
				@Override
				public void onDismissBannerScreen(IMBanner banner) {
					Log.d("Inmobi", "dismiss");
				}
				@Override
				public void onLeaveApplication(IMBanner banner) {
					Log.d("Inmobi", "leave");
				}
				@Override
				public void onShowBannerScreen(IMBanner banner) {
					Log.d("Inmobi", "show");
				}
			});
			bannerAdView.loadBanner();
			layout.addView(bannerAdView);
		}

	}

	@Override
	public void onResume(){
		SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(this);
		Boolean adsClicked = myPreference.getBoolean("adsClicked", false);
		// Undoes the ad layout by removing the banner and the list padding. bannerAdView is
		// non-null only if LoadAds built it.
		if(adsClicked.booleanValue() == true && bannerAdView != null){
			bannerAdView.setVisibility(View.GONE);
			LinearLayout layout = (LinearLayout)findViewById(R.id.adslayout);
			layout.removeAllViews();
			final ListView categorylayout = super.getListView();
			categorylayout.setPadding(0,0,0,0);
		}
		// Rows read bookmark state each time they are bound, so redrawing them shows bookmarks
		// changed on another screen.
		if(questionListViewCustomAdapter != null){
			questionListViewCustomAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	private class ProcessQuestionsList extends AsyncTask<Void, Void, Void>{
		ProgressDialog progressDialog = null;
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// A prefix plus the "/" delimiter returns only the direct subfolders, such as
				// "K/Q1/", as common prefixes, and not the files inside them.
				ListObjectsRequest req = new ListObjectsRequest();
				req.setBucketName("pmrfree1");
				req.setPrefix(gCurrentKertasName + "/");
				req.setDelimiter("/");
				ObjectListing objects = MainActivity.clientManager.s3().listObjects(req);
				int arraySize = objects.getCommonPrefixes().size();
				gQuestionsPathsList =  new ArrayList<String>(arraySize);
				gQuestionNumberList =  new ArrayList<String>(arraySize);
				List<String> objectList = objects.getCommonPrefixes();
				for(int i=0; i<arraySize; i++){
					gQuestionsPathsList.add(objectList.get(i));
					// The last path segment drops the parent and the trailing slash, so "K/Q1/"
					// becomes "Q1".
					gQuestionNumberList.add(Uri.parse(objectList.get(i)).getLastPathSegment());
					Log.d("questionPath", gQuestionsPathsList.get(gQuestionsPathsList.size() - 1));
				}
			} catch (Exception e) {}
			return null;
		}

		@Override
		protected void onPreExecute(){
			progressDialog = new ProgressDialog(QuestionListViewActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getResources().getString(R.string.loading));
			// The dialog cannot be cancelled, so it covers the screen until onPostExecute
			// dismisses it on the UI thread.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(Void result){
			questionListViewCustomAdapter = new QuestionListViewCustomAdapter(QuestionListViewActivity.this,
					R.layout.question_list_row, gQuestionNumberList.toArray(new String[gQuestionNumberList.size()]));
			setListAdapter(questionListViewCustomAdapter);
			if (progressDialog!=null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

	}

	private class QuestionListViewCustomAdapter extends ArrayAdapter<String>{
		private QuestionListViewCustomAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row=convertView;
			if(row==null){
				LayoutInflater inflater=getLayoutInflater();
				row=inflater.inflate(R.layout.question_list_row, parent, false);
			}
			TextView listTitle=(TextView)row.findViewById(R.id.questionRowTitle);
			// Reads gQuestionNumberList directly, which holds the same entries as the array given
			// to the adapter.
			listTitle.setText(gQuestionNumberList.get(position));
			ImageView icon = (ImageView)row.findViewById(R.id.icon);
			LinearLayout listRow = (LinearLayout)row.findViewById(R.id.questionListRow);
			// Even rows get the green background and odd rows get white.
			if (position % 2 == 0) {
				listRow.setBackgroundResource(R.drawable.listview_bg_lightgreen);
			} else {
				listRow.setBackgroundResource(R.drawable.listview_bg_white);
			}
			// Rebuilds the full folder key in the same form as the listed prefixes, so "K" and
			// "Q1" give "K/Q1/".
			if(MyBookmark.IsInTheList(gCurrentKertasName + "/" + gQuestionNumberList.get(position) + "/")){
				icon.setImageResource(R.drawable.star);
			}else{
				icon.setImageResource(R.drawable.star_disable);
			}
			return row;
		}
	}

}
