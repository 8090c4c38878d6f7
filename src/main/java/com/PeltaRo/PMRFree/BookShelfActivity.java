/*
 * Shows a one-row grid of four subject books and, below it, an expandable list of the selected
 * book's years with their exam dates, which a background task reads from an S3 bucket. Picking a
 * book saves its index in shared preferences and reruns the task, and the task's result rebuilds
 * the list adapter and the grid highlight. Tapping an exam date opens QuestionListViewActivity
 * with a book/year/date path. The last year stays locked until a Facebook Open Graph share
 * succeeds; that path runs through login, a taggable-friends request and the share dialog, and all
 * of them report back through one callback manager. An InMobi banner is shown until the user
 * interacts with an ad once.
 */
package com.PeltaRo.PMRFree;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.demo.s3.S3;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BookShelfActivity extends ListActivity {
	private IMBanner bannerAdView = null; 
	/**
	 * Rebuilt, never updated in place, each time the year data or the unlock state changes.
	 */
	ExpandableListAdapter listAdapter = null;
	ExpandableListView listView = null;
	/**
	 * Group names (years) of the expandable list; replaced by each run of ProcessBookYearList.
	 */
	List<String> gBookYearsNameList = null;
	/**
	 * Maps each year name in gBookYearsNameList to its list of exam-date folder names, which are
	 * the children of that group.
	 */
	HashMap<String, List<String>> gListDataChild = null;
	/**
	 * Position of the group currently expanded, or -1 before any group has been opened.
	 */
	private int gLastExpandedPosition = -1;
	/**
	 * Folder name of the book whose years are listed; the child-click path starts with it.
	 */
	private String gCurrentBookName = null;
	/**
	 * Index of the chosen book into ids, booksName and getSubjectObjectType, from 0 to 3. It is
	 * static and is read by the grid adapter to highlight the matching book.
	 */
	private  static int selectedBook;
	private BookGridViewAdapter bookGridViewAdapter = null;
	private CallbackManager  gCallbackManager;
	private ShareDialog gShareDialog;
	/**
	 * Parallel to booksName: index i in both arrays, and in getSubjectObjectType, refers to the
	 * same book.
	 */
	private static final int[] ids={R.drawable.bi,R.drawable.bm,R.drawable.math, R.drawable.science};
	private static final String[] booksName={"BI","BM","Math", "Science"};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initializes the SDK and registers the login and share callbacks before any click can
		// start a login or a share.
		InitFbSDKAndCallBack();
		final SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(this);
		// Restores the last chosen book so the list reopens on it; it defaults to book 0 on first
		// launch.
		selectedBook = myPreference.getInt("lastSelectedBook",0);
		// Android requires window features to be requested before setContentView, so this call
		// comes first.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.book_shelf);
		if ( customTitleSupported ) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		}
		final TextView myTitleText = (TextView) findViewById(R.id.myTitle);
		myTitleText.setText(getResources().getString(R.string.bookShelf));
		setGridView();
		LoadAds();
		// listView must be assigned before the task starts, because the task's onPostExecute sets
		// the adapter on it.
		listView = (ExpandableListView) findViewById(android.R.id.list);
		try{
			new ProcessBookYearList().execute(selectedBook);	
		}catch(Exception e){
			
		}
		
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes the click so the group does not expand; returning false
				// lets the list expand it as usual.
				boolean bGrpClickHandled = false;
				// Get number of groups
				int BookYearsCount = parent.getExpandableListAdapter().getGroupCount();  
				// Get a boolean that stores if user want to share or not
				Boolean shareStatus = myPreference.getBoolean("shareToUnlock", false);
				//If user do not want to share and the group clicked is the last year
				//user will see an instruction message box shown here
				if ((!shareStatus) && (id == (BookYearsCount-1))) {
					try{
					new AlertDialog.Builder(BookShelfActivity.this)
							.setTitle(getResources().getString(R.string.shareToUnlockTitle))
							.setIcon(android.R.drawable.ic_menu_share)
							.setMessage(getResources().getString(R.string.shareToUnlockMessage))
							.setPositiveButton(getResources().getString(R.string.share), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									//user will see a dialog box to comfirm FB login if not logged in FB
									//or direct to a dialog to sharing friend list to tag if logged in
									ComfirmFBLogin();
								}})
							.setNegativeButton(getResources().getString(R.string.noThanks), null).show();
					}
					catch(Exception e)
					{
						
					}
					bGrpClickHandled = true;	
				}
				return bGrpClickHandled;
			}
		});
	
		// Listview Group expanded listener
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
	
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapses the previously open group so at most one year is expanded at a time.
				if (gLastExpandedPosition != -1
						&& groupPosition != gLastExpandedPosition) {
					listView.collapseGroup(gLastExpandedPosition);
				}
				gLastExpandedPosition = groupPosition;
			}
		});
	
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				//Format of directory : gCurrentBookName/BookYear/dateOfExam
				String currentKertasDirectory = gCurrentBookName + "/"+ gBookYearsNameList.get(groupPosition) + "/" + gListDataChild.get(gBookYearsNameList.get(groupPosition)).get(childPosition);
		
				Intent intent = new Intent(BookShelfActivity.this, QuestionListViewActivity.class);
				Bundle b = new Bundle();
				b.putString("currentKertasDirectory", currentKertasDirectory); 
				intent.putExtras(b);					
				startActivity(intent);
				// Returning false leaves the list's default child-click handling in place.
				return false;
			}
		});
	}
	
	private void setGridView() {		
		final GridView gridView=(GridView) findViewById(R.id.grid2);
		// One column per book lays the four icons out in a single row.
		gridView.setNumColumns(ids.length);
		bookGridViewAdapter = new BookGridViewAdapter(BookShelfActivity.this,R.layout.item, booksName);
		gridView.setAdapter(bookGridViewAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> arg0, View view, int position,long id) {
				// An ArrayAdapter's item id is its position, so id is the book index.
				selectedBook=(int) id;
				final SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(BookShelfActivity.this);
				SharedPreferences.Editor ed = myPreference.edit();
				ed.putInt("lastSelectedBook", selectedBook);
				// commit writes synchronously, so the next onCreate reads this index back.
				ed.commit();
				try{
					new ProcessBookYearList().execute((int)id);	
				}catch(Exception e){
					
				}	
		    }
		});
	}
	private void LoadAds() {
		SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(BookShelfActivity.this);
		// Once an ad has been interacted with, this flag stays true and no banner is created
		// again.
		boolean adsClicked = myPreference.getBoolean("adsClicked", false);
		//Init ad view if user has not clicked on ads via InMobi
		if(!adsClicked)
		{
			final LinearLayout layout = (LinearLayout)findViewById(R.id.adslayout);
			final ListView categorylayout = getListView();
			InMobi.initialize(BookShelfActivity.this, "YOUR_INMOBI_PROPERTY_ID");  
			bannerAdView =new IMBanner(this,"YOUR_INMOBI_PROPERTY_ID",15 );
			
			bannerAdView.setIMBannerListener(new IMBannerListener() {  
		          
		        @Override  
		        public void onBannerRequestSucceeded(IMBanner arg0) {  
		        	Log.d("Inmobi","succeeded");

		        	layout.invalidate();  
		        	// Pads the list's top by the banner height so the banner does not cover the
		        	// first rows, and brings the ad layout in front of the list.
		        	categorylayout.setPadding(0, bannerAdView.getHeight(), 0, 0);
		            layout.bringToFront();
		        }  
		          
		        @Override  
		        public void onBannerRequestFailed(IMBanner arg0, IMErrorCode eCode) {  
		        	Log.d("Inmobi","failed");
		        	
		        }  
		          
		        @Override  
		        public void onShowBannerScreen(IMBanner arg0) {  
		        	Log.d("Inmobi","show");
		            //banner is shown on screen.  
		        }  
		          
		        @Override  
		        public void onDismissBannerScreen(IMBanner arg0) {  
		        	Log.d("Inmobi","dismiss");
		          
		        }  
		          
		        @Override  
		        public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {  
		        	//User has clicked on ads, update SharedPreference
		        	SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(BookShelfActivity.this);
					SharedPreferences.Editor ed = myPreference.edit();
					ed.putBoolean("adsClicked", true);
					ed.commit();
					Log.d("Inmobi","Interaction");
		        }  
		          
		        @Override  
		        public void onLeaveApplication(IMBanner arg0) {  
		        	Log.d("Inmobi","leave");
		        	
		        }  
		    });
			bannerAdView.loadBanner();  
			layout.addView(bannerAdView);
		}
	
	}
	@Override
	public void onResume() {
		SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(BookShelfActivity.this);
		final boolean adsClicked = myPreference.getBoolean("adsClicked", false);
		//If user clicks on ads, no more ads to be shown
		if(adsClicked && bannerAdView!=null ){
			bannerAdView.setVisibility(View.GONE);
			final LinearLayout layout = (LinearLayout)findViewById(R.id.adslayout);
			layout.removeAllViews();
			final ListView categorylayout = getListView();
	        categorylayout.setPadding(0, 0, 0, 0);
			
		}
		super.onResume();
	}
	
	
	void InitFbSDKAndCallBack(){
		if(!FacebookSdk.isInitialized()) {
			FacebookSdk.sdkInitialize(getApplicationContext());
		}
		// A single callback manager serves both login and sharing; onActivityResult forwards every
		// result to it so these callbacks fire.
		gCallbackManager =  CallbackManager.Factory.create();
		//Facebook Login
		LoginManager.getInstance().registerCallback(gCallbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				Log.d("FBLoginManagerSuccess", loginResult.toString());
				// A successful login goes straight on to fetching friends and sharing.
				processFBShareAndTagsToUnlock();
				
			}
			@Override
			public void onCancel() {
				Log.d("FBLoginManagerCancel", "Cancel");
			}
			@Override
			public void onError(FacebookException exception) {
				Log.d("FBLoginManagerError", String.valueOf(exception.getMessage()));
				Toast.makeText(BookShelfActivity.this, getResources().getString(R.string.errorSharing), Toast.LENGTH_SHORT).show();
				// Clearing the token and logging out makes the next ComfirmFBLogin open the login
				// screen again instead of reusing a failed session.
				AccessToken.setCurrentAccessToken(null);
				LoginManager.getInstance().logOut();
			}
		});
		
		// Facebook Sharing	
		gShareDialog = new ShareDialog(this);
		gShareDialog.registerCallback(gCallbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				// A non-null result marks the share as done; the saved flag and the rebuilt
				// adapter unlock the last year right away.
				if (result != null) {
					final SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(BookShelfActivity.this);
					SharedPreferences.Editor ed = myPreference.edit();
					ed.putBoolean("shareToUnlock", true);
					ed.commit();

					listAdapter = new ExpandableListAdapter(BookShelfActivity.this, gBookYearsNameList, gListDataChild, myPreference.getBoolean("shareToUnlock", false));
					listView.setAdapter(listAdapter);
					Toast.makeText(BookShelfActivity.this, getResources().getString(R.string.unlockSuccessful), Toast.LENGTH_SHORT).show();
					Log.d("FBShareSuccess", result.toString());
					if ( result.getPostId()!=null ) {
						Log.d("FBPostID", result.getPostId());
					}
				}
			}
			@Override
			public void onCancel() {
				Log.d("FBShareCancel", "User Cancel");
			}
			@Override
			public void onError(FacebookException error) {
				if (error!=null) {
					Log.d("FBShareError", String.valueOf(error.getMessage()));
				}
				Toast.makeText(BookShelfActivity.this, getResources().getString(R.string.errorSharing), Toast.LENGTH_SHORT).show();
				AccessToken.setCurrentAccessToken(null);
				LoginManager.getInstance().logOut();
			}
		});
	}

	//Activity result when returning from the Facebook login activity and dialogs
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded first, so the SDK's login and share callbacks run before the checks below.
		gCallbackManager.onActivityResult(requestCode, resultCode, data);//For facebook

		// FacebookLoginViewActivity, started with request code 2, reports a successful login
		// through a "result" extra equal to "LoginSuccess"; that case goes on to the share.
		if (resultCode == RESULT_OK && data != null && data.getExtras() != null && (data.getExtras().getString("result")!=null) &&
				(data.getExtras().getString("result").equals("LoginSuccess")) )
		{
			processFBShareAndTagsToUnlock();
		}
		
		Log.d("FBrequestCode", String.valueOf(requestCode));
		Log.d("FBresultCode", String.valueOf(resultCode));
		if (data!=null && data.getExtras()!=null) {
			Log.d("FBdata", data.getExtras().toString());
		}

		// Computes a SHA digest of each signing certificate of this package, Base64-encodes it and
		// prints it to standard output; any failure is only logged.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.PeltaRo.PMRFree", 
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				System.out.println("App KeyHash : "+hashKey);
			}
		} catch (Exception e) {
			Log.e("exception", e.toString());

		}
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	/**
	 * Takes a book index, loads that book's years and exam dates off the UI thread, and hands the
	 * same index to onPostExecute.
	 */
	private class ProcessBookYearList extends AsyncTask<Integer, Void, Integer> {

		List<String> objectNameList = null;
		ProgressDialog progressDialog = null;
		/**
		 * Initialized when the task is constructed on the UI thread.
		 */
		final SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(BookShelfActivity.this);

		@Override
		protected Integer doInBackground(Integer... booksNumberInput) {
			try {
				// A fresh map and year list each run keep the previously shown book out of the list,
				// also when the listing below fails.
				gListDataChild = new HashMap<String, List<String>>();
				gBookYearsNameList = new ArrayList<String>();

				// An out-of-range book number throws here and is swallowed below, which leaves
				// gCurrentBookName from the previous run.
				gCurrentBookName = booksName[booksNumberInput[0]];
				// Year folder names under the book's folder; the same list becomes the group
				// names.
				objectNameList = S3.getObjectNamesForDirectory("pmrfree1", gCurrentBookName);
				gBookYearsNameList = objectNameList;
				ListObjectsRequest req;
				ObjectListing objects;
				List<String> item;

				if (objectNameList != null) {
					for (int i=0;i<objectNameList.size();i++) {
						// List the sub-directories (exam dates) of each book year
						req = new ListObjectsRequest();
						req.setBucketName("pmrfree1");
						req.setPrefix(gCurrentBookName + "/" + objectNameList.get(i) + "/");
						req.setDelimiter("/");
						// Uses the shared S3 client held by MainActivity.
						objects = MainActivity.clientManager.s3().listObjects(req);
						item = new ArrayList<String>(objects.getCommonPrefixes().size());
						Iterator<String> oIter = objects.getCommonPrefixes().iterator();
						while (oIter.hasNext()) {
							// A common prefix such as "BM/<year>/<date>/" becomes "<date>", its
							// last path segment.
							item.add(Uri.parse(oIter.next()).getLastPathSegment());
							Log.d("examDate", item.get(item.size()-1));
						}
						// Keyed by the same year name that the group list shows, so the adapter
						// can pair each group with its children.
						gListDataChild.put(gBookYearsNameList.get(i), item);
					}
				}
			} catch (Exception e) {
			}
			// Returned even after a failure, so onPostExecute always runs with the requested
			// index.
			return booksNumberInput[0];
		}

		@Override
		protected void onPreExecute() {

			// A spinner that cannot be cancelled blocks interaction until onPostExecute dismisses
			// it.
			progressDialog= new ProgressDialog(BookShelfActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getResources().getString(R.string.loading));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		@Override
		protected void onPostExecute(Integer booksNumberInput) {

			// Rebuilt with the current shareToUnlock value so the lock state follows any share
			// made earlier.
			listAdapter = new ExpandableListAdapter(BookShelfActivity.this, gBookYearsNameList, gListDataChild, myPreference.getBoolean("shareToUnlock", false));
			listView.setAdapter(listAdapter);
			if(progressDialog !=null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}

			// run() executes the runnable inline on the calling thread, which here is the UI
			// thread, so it may touch views. Book 2 scrolls to x = 2 * 95 = 190; if the view is
			// missing, the exception is swallowed.
			Thread thread = new Thread(new Runnable() {
				public void run() {
					try {
						HorizontalScrollView  gridHorizontalScrollView =(HorizontalScrollView) findViewById(R.id.gridHorizontalScrollView);
						gridHorizontalScrollView.smoothScrollTo(selectedBook*95, 0);
					} catch (Exception ex) {
					}
				}
			});
			thread.run();
			// Redraws the grid so the highlight moves to selectedBook.
			bookGridViewAdapter.notifyDataSetChanged();
		}
	}
	private void ComfirmFBLogin() {
		// Taggable friends need the user_friends permission, so a missing token or permission
		// sends the user to the login activity; otherwise the share starts at once.
		if(AccessToken.getCurrentAccessToken()==null || !AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends"))
		{
			Intent intent = new Intent(this, FacebookLoginViewActivity.class);
			startActivityForResult(intent, 2);
		} else{
			processFBShareAndTagsToUnlock();
		}
	}
	
	/**
	 * Returns the Open Graph object type for a book index, in the same order as booksName; an
	 * index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
	 */
	private String getSubjectObjectType(int selectedBook) {
		String[] subjectObjectTypeArray = {
				"pmrfree-peltaro:english",
				"pmrfree-peltaro:bahasa_malaysia",
				"pmrfree-peltaro:math",
				"pmrfree-peltaro:science"
			};
		return subjectObjectTypeArray[selectedBook];
	}
	
	
	private void processFBShareAndTagsToUnlock(){
		
		Bundle params = new Bundle();
		// Asks only for id and name, with at most 50 friends per page; only this single response
		// is read.
		params.putString("fields", "id,name");
		params.putInt("limit", 50);
		
		//Make a API Request call
		new GraphRequest(
		    AccessToken.getCurrentAccessToken(),
		    "/me/taggable_friends",
		    params,
		    HttpMethod.GET,
		    new GraphRequest.Callback() {
		        public void onCompleted(GraphResponse response) {
		        	// The JSON body is null when the request fails, and that case only logs the
		        	// response.
		        	JSONObject jsonObject = response.getJSONObject();		
		
		        	if ( jsonObject!=null ) {
			        	String taggableFriendsJson = jsonObject.toString();
			        	
			        	Gson gson = new Gson();
			            // Gson maps the response JSON onto TaggableFriendsWrapper, whose friend
			            // ids become the tags below.
			            TaggableFriendsWrapper taggableFriendsWrapper = gson.fromJson(taggableFriendsJson,TaggableFriendsWrapper.class);
			            
		            	// Reads the static selectedBook when the response arrives, so the share
		            	// names the book selected at that moment.
		            	String subjectObjectType = getSubjectObjectType(selectedBook);
			            
			            ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
						.putString("og:type", subjectObjectType)
						.putString("og:title", getResources().getString(R.string.appShareTitle))
						.putString("og:description", getResources().getString(R.string.appShareDescription))
						.putString("og:url", getResources().getString(R.string.appShareURL))
						.putString("fb:app_id", getResources().getString(R.string.appFBID))
						.putString("al:ios", getResources().getString(R.string.appIOSURL))
						.putString("al:iphone", getResources().getString(R.string.appIphoneURL))
						.putString("al:ipad", getResources().getString(R.string.appIpadURL))
						.putString("al:android", getResources().getString(R.string.appAndroidURL))
						.putString("og:image", getResources().getString(R.string.appPreviewImage))
						.build();
						
						String actionType = "pmrfree-peltaro:study";
		
						
						// The object is stored under a property named by the subject type, and
						// setPreviewPropertyName below must use the same name for the share to
						// find it.
						ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
						.setActionType(actionType).putObject(subjectObjectType, object)
						.putStringArrayList("tags", taggableFriendsWrapper.getFriendListID())
						.build();
		
						final ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
						.setPreviewPropertyName(subjectObjectType).setAction(action)
						.build();
						
						// This spinner can be cancelled and is dismissed in the finally block
						// whether or not showing the dialog throws.
						final ProgressDialog progressDialog= new ProgressDialog(BookShelfActivity.this);
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setMessage(getResources().getString(R.string.loading));
						progressDialog.setCancelable(true);
						progressDialog.show();
						
						Thread thread = new Thread(new Runnable() {
							public void run() {
								try{
									gShareDialog.show(content);
								}catch(Exception ex){
								}finally{
									if(progressDialog !=null && progressDialog.isShowing()){
										progressDialog.dismiss();
									}
								}
						    }
						});
						// run() shows the share dialog inline on this callback's thread; the
						// outcome reaches the share callback registered in InitFbSDKAndCallBack.
						thread.run();
		
		        		Log.d("taggable_friends",taggableFriendsWrapper.getData().toString());
		        	} else {
		        		Log.d("taggable_friends","jsonObject not found");
		        		Log.d("taggable_friends response",response.toString());
		        	}

		        	return;
		        }
		    }
		).executeAsync();

	}
	
	/**
	 * Draws each book icon in the grid and highlights the one at selectedBook.
	 */
	private class BookGridViewAdapter extends ArrayAdapter<String> {
		private BookGridViewAdapter(Context context, int textViewResourceId,final String[] objects) {
			super(context, textViewResourceId, objects);
		}
		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			// Reuses a recycled cell when the grid provides one and inflates a new one otherwise.
			View grid = convertView;
			if (grid == null) {
				grid = getLayoutInflater().inflate(R.layout.item, null);
			}
			ImageView bookIcon = (ImageView) grid.findViewById(R.id.ItemImage);
			// Position indexes ids, which has the same order as booksName, the adapter's items.
			bookIcon.setImageResource(ids[position]);
			
			// Every cell's background is set explicitly, so a recycled cell never keeps an old
			// highlight.
			if (selectedBook==position) {
				grid.setBackgroundColor(getResources().getColor(R.color.select_blue)); 
			} else {
				grid.setBackgroundColor(Color.TRANSPARENT);
			}
			
			return (grid);

		}
	}
}
