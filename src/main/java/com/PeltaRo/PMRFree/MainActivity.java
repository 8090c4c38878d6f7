/*
 * Builds the app's main menu screen and handles Facebook sharing and incoming Facebook app links.
 * onCreate reads Facebook metadata, sets up the static AmazonClientManager, resets a preference
 * flag and reloads saved bookmarks. It then prepares the Facebook share dialog, which may jump
 * straight to QuestionDetailsActivity when the launch intent is an app link. Finally it builds the
 * icon grid and shows the changelog once per new version code. Grid clicks open other screens or
 * share options. A Facebook share passes through a login activity whose result returns through
 * onActivityResult, and both rely on the CallbackManager created during onCreate.
 */
package com.PeltaRo.PMRFree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bolts.AppLinks;

import com.amazonaws.demo.AmazonClientManager;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.widget.ShareDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Random;

public class MainActivity extends Activity {
	String strMainPath;
	
    /**
     * Static, so other classes can reach it, and replaced with a new instance on every onCreate of
     * this activity.
     */
    public static AmazonClientManager clientManager = null;
    
    /**
     * Created together in InitFBSDKAndParseURL, so both are null until onCreate has called it.
     */
    private ShareDialog gShareDialog;
    private CallbackManager gCallbackManager;

	
    @Override
    protected void onStart(){
    	super.onStart();
    }
    
    @Override 
    protected void onResume() {
        super.onResume();
    }
    
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Results from the Facebook share dialog are routed through the callback manager, so the
      // success, cancel and error handlers registered in InitFBSDKAndParseURL only fire after this
      // forwarding.
      gCallbackManager.onActivityResult(requestCode, resultCode, data);
      // Only a successful result whose extras carry "LoginSuccess" goes on to share. This is how
      // the login screen started by ComfirmFBLogin hands control back.
      if(resultCode==RESULT_OK){
  	    if(data.getExtras().getString("result")!=null)
  	    	if(data.getExtras().getString("result").equals("LoginSuccess")){
  	    		processFBShareAndTagsToUnlock();
  	    }
      }
        
      Log.d("FBrequestCode",String.valueOf(requestCode));
      Log.d("FBresultCode",String.valueOf(resultCode));
      if(data!=null)
      Log.d("FBdata",data.getExtras().toString());
    }
    
    /**
     * Starts the Facebook SDK only if needed, registers the share callbacks, then checks whether
     * the launch intent is an app link. If it is, it opens the linked question directly. Must run
     * before any share or activity result, since both use gCallbackManager and gShareDialog.
     */
    private void InitFBSDKAndParseURL()
    {
    	if(!FacebookSdk.isInitialized()){
    		FacebookSdk.sdkInitialize(getApplicationContext());
    	}
        gCallbackManager =  CallbackManager.Factory.create();
        gShareDialog = new ShareDialog(this);
        gShareDialog.registerCallback(gCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                if (result != null){
                	Log.d("FBShareSuccess",result.toString());
                    if(result.getPostId() != null)
                    	Log.d("FBPostID",result.getPostId());
                }
            }

            @Override
            public void onCancel() {
            	Log.d("FBShareCancel","User Cancel");
            }

            @Override
            public void onError(FacebookException error) {
            	if(error != null)
            	{
            		Log.d("FBShareError",String.valueOf(error.getMessage()));
            	}
            	Toast.makeText(MainActivity.this, getResources().getString(R.string.errorSharing), Toast.LENGTH_SHORT).show();
                // Clearing the token and logging out on error means ComfirmFBLogin will find no
                // token next time and send the user through the login screen again.
                AccessToken.setCurrentAccessToken(null);
            	LoginManager.getInstance().logOut();

            }
        });
        Uri targetUrl =  AppLinks.getTargetUrlFromInboundIntent(this, getIntent());
        if (targetUrl != null) {
        	Bundle extras = AppLinks.getAppLinkExtras(getIntent());
        	String postID = targetUrl.getQueryParameter("fb_action_ids");
        	String fbActionTypes = targetUrl.getQueryParameter("fb_action_types");
        	// Extras may be absent, so the ref is read only when the bundle exists.
        	String fbRefValue = extras == null ? null : extras.getString("fb_ref");
        	// A link that lacks an "app:action" type or a "url@number" ref names no question, so only
        	// the menu shows.
        	if (fbActionTypes == null || fbRefValue == null
        			|| fbActionTypes.split(":").length < 2 || fbRefValue.split("@").length < 2) {
        		return;
        	}
	    		
	    	Log.d("PostID", String.valueOf(postID));
	    	Log.d("fb_action_types", fbActionTypes);
	    	Log.d("action_object_map", String.valueOf(targetUrl.getQueryParameter("action_object_map")));
	    	Log.d("fb_app_id", String.valueOf(extras.getString("fb_app_id")));
	    	
	    	// For example "app:study" splits into the app name "app" and the action type "study".
	    	// The earlier check guarantees index 1 exists.
	    	String[] fbActionType = fbActionTypes.split(":");
	    	Log.d("ActionAppName", fbActionType[0]);
	    	Log.d("ActionType", fbActionType[1]);
	    	
	    	// Plus signs in the ref stand for spaces, so "a+b@3" becomes the question URL "a b"
	    	// and the question number "3".
	    	String[] fbRef = fbRefValue.replace('+',' ').split("@");
	    	Log.d("Question URL", fbRef[0]);
	    	Log.d("Question Number", fbRef[1]);
	    	
	    	Bundle bundleSrc = AppLinks.getAppLinkData(getIntent());
	        // The referring app's link is optional. A missing bundle or "url" entry passes a null
	        // back link.
	        Bundle refBundleSrc = bundleSrc.getBundle("referer_app_link");
	        Object backLink = refBundleSrc == null ? null : refBundleSrc.get("url");

	    	Intent myIntent = new Intent();
	    	myIntent.setClass(this, QuestionDetailsActivity.class);
	    	myIntent.putExtra("QuestionURL", fbRef[0]);
	    	myIntent.putExtra("QuestionNumber", fbRef[1]);
	    	myIntent.putExtra("ActionType", fbActionType[1]);
	    	myIntent.putExtra("PostID", postID);
	    	myIntent.putExtra("backLink", backLink == null ? null : backLink.toString());
	    	
	    	// Both flags are set for every app-link launch, so the question screen always opens in
	    	// help-request and bookmark mode from here.
	    	myIntent.putExtra("IsNeedHelpRequestMode", true);
	    	myIntent.putExtra("isBookmarkMode", true);
	    	startActivity(myIntent);
	    }

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String fbAppID = ai.metaData.getString("com.facebook.sdk.ApplicationId");
            Log.d("Activity Tag", "com.facebook.sdk.ApplicationId : " +  fbAppID);

	        String fbAppName = ai.metaData.getString("com.facebook.sdk.ApplicationName");
	        Log.d("Activity Tag", "com.facebook.sdk.ApplicationName : " +  fbAppName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        // hasCredentials only decides which log line is written. The menu loads either way.
        clientManager = new AmazonClientManager();
		if (clientManager.hasCredentials()) {
			Log.d("amazon s3", "Client Manager Ready!");
		
		} else {
			Log.d("amazon s3", "Client Manager Error!");
		}
		
		SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor ed = myPreference.edit();
		// Reset to false on every launch, so the flag only records clicks within the current run.
		ed.putBoolean("adsClicked",false );
		ed.commit();
		
   
		SharedPreferences prefBookmark = getSharedPreferences("bookmarkList",MODE_PRIVATE);
		Map<String,?> keys = prefBookmark.getAll();
		
		
		// Bookmarks are stored under keys "bookmark0", "bookmark1" and so on. The loop uses the
		// number of entries as the count, so the keys are expected to run from 0 with no gaps and
		// no other keys in this file.
		for(int i=0;i<keys.size();i++)
		{
			Log.d("bookmark",keys.get("bookmark"+i).toString());
			MyBookmark.AddBookmark(keys.get("bookmark"+i).toString());
		}
		
        // Runs before the layout is built, so an app-link launch starts QuestionDetailsActivity
        // while this menu still loads underneath it.
        InitFBSDKAndParseURL();
        
        // requestWindowFeature must be called before setContentView, so this order has to stay.
        // The custom title layout is applied only if the feature was granted.
        boolean customTitleSupported =
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.main);
        if ( customTitleSupported ) {		
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        }
        TextView myTitleText = (TextView) this.findViewById(R.id.myTitle);
        
        myTitleText.setText(getResources().getString(R.string.app_name));
             
        GridView gridview = (GridView) findViewById(R.id.mainMenuGridView);
        // The adapter returns each position as its item id, so the click listener's switch on id
        // is really a switch on grid position.
        gridview.setAdapter(new menuGridViewAdapter(this));
        gridview.setOnItemClickListener(gridviewOnItemClickListener);
        // GetAppVersionCode returns 0 when the package lookup fails. Because the stored value also
        // defaults to 0, no changelog appears in that case.
        int changelogCode = GetAppVersionCode();
        ShowUpdateChangeLog(changelogCode);
    }

    private AdapterView.OnItemClickListener gridviewOnItemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
         // Only ids 0 to 6 do anything. Positions 7 to 11 are shown dimmed by the adapter and fall
         // through to default.
         switch((int)id)
         {
         case 0: // My Shelf
        	 // My Shelf and Bookmarks both need a network, so without one an alert appears instead
        	 // of the screen. The other entries open regardless.
        	 if (!isConnected(MainActivity.this)) {
					new AlertDialog.Builder(MainActivity.this)
							.setTitle(	getResources().getString(R.string.connection_error))
							.setIcon(
									android.R.drawable.ic_menu_info_details)
							.setMessage(
									getResources().getString(R.string.connection_warning))
							.setPositiveButton(
									getResources().getString(R.string.ok),
								null).show();
	 		 } else {
        	 Intent myIntent = new Intent(MainActivity.this, BookShelfActivity.class);
        	 startActivity(myIntent);
	 		 }
        	 break;
         case 1: //Bookmarks
        	 if (!isConnected(MainActivity.this)) {
					new AlertDialog.Builder(MainActivity.this)
							.setTitle(	getResources().getString(R.string.connection_error))
							.setIcon(
									android.R.drawable.ic_menu_info_details)
							.setMessage(
									getResources().getString(R.string.connection_warning))
							.setPositiveButton(
									getResources().getString(R.string.ok),
								null).show();
	 		 } else {
        	 Intent myIntent = new Intent(MainActivity.this, BookmarkListViewActivity.class);
        	 startActivity(myIntent);
	 		 }
        	 break;
         case 2: //Schedule
        	 Intent scheduleIntent = new Intent(MainActivity.this, SceduleActivity.class);
        	 startActivity(scheduleIntent);
        	 break;
         case 3: //Changelog
        	 ShowChangelog();
        	 break;
         case 4: //Feedback
        	 SendFeedBack();
        	 break;
         case 5: //About
        	 Intent aboutIntent = new Intent(MainActivity.this, AboutActivity.class);
        	 startActivity(aboutIntent);
        	 break;
         case 6: //Share
        	 new AlertDialog.Builder(MainActivity.this)
        	 .setTitle(getResources().getString(R.string.share))
        	 .setIcon(android.R.drawable.ic_menu_share)
        	 .setAdapter(new ListItemWithIconCustomAdapter(MainActivity.this, R.layout.row, getResources().getStringArray(R.array.share_list_array)),
        			 new DialogInterface.OnClickListener(){
        		 		public void onClick(DialogInterface dialog, int item){
        		 			// Item indexes follow share_list_array, the same order
        		 			// ListItemWithIconCustomAdapter uses for its icons: 0 Facebook, 1
        		 			// email, 2 copy link, 3 QR code.
        		 			if (item == 0){
        		 				ComfirmFBLogin();
        		 				
        		 			}
        		 			else if (item == 1){
        		 				// A fresh task is created on each tap, because an AsyncTask
        		 				// instance can be executed only once.
        		 				new ShareViaEmail().execute();
        		 			}
        		 			else if (item == 2){
        		 				ShareViaCopyLink();
        		 			}
        		 			else if (item == 3){
        		 				ShareViaQRCode();
        		 			}
        		 		}
        	 })
        	 .show();
        	 break;
        	 default:
        		 break;
         }
        }
       };
      
      /**
       * Shows the same changelog layout as ShowUpdateChangeLog but with only an OK button,
       * whenever the menu entry is chosen. Any exception while building the dialog is swallowed.
       */
      private void ShowChangelog()
      		{
      		LayoutInflater li = LayoutInflater.from(this);
      		View messageView = li.inflate(R.layout.changelog, null);
      		
      		try {
      	new AlertDialog.Builder(this)
      	.setTitle(getResources().getString(R.string.changelog))
      	.setIcon(android.R.drawable.ic_menu_info_details)
      	.setView( messageView )
      	.setPositiveButton(getResources().getString(R.string.ok),
      				null).show();
      		} catch (Exception e) {
      		}
      		}
      
      /**
       * Opens a mail chooser with a fixed recipient and subject. The body holds the device model,
       * OS release and app version so replies can be matched to builds. Any exception, including a
       * failed package lookup, means nothing is shown.
       */
      private void SendFeedBack()
		{
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);              
			emailIntent.setType("text/plain"); 
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "support@app.example" });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "PT3 Free" );
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n\n----" +
					"\n" + "Phone Model: "+ android.os.Build.MODEL + 
					"\n" + "Android OS: "+ android.os.Build.VERSION.RELEASE+
					"\n" + "App Code: "+ pinfo.versionCode+
					"\n" + "App Version: "+ pinfo.versionName);
			startActivity(Intent.createChooser(emailIntent, "Send mail...")); 
		  } catch (Exception e) {
		  }
		}
      
      /**
       * Returns the installed versionCode, or 0 if the lookup throws. ShowUpdateChangeLog compares
       * against this value.
       */
      private int GetAppVersionCode()
  	{
  		int versionCode = 0;
  		try {
  			
  			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
  			
  			versionCode = pinfo.versionCode;

  		} catch (Exception e) {
  		}
  		return versionCode;
  	}
      
      private void ShareViaCopyLink()
    	{
    		// Before Honeycomb only the older android.text clipboard exists. From Honeycomb on the
    		// link is stored as a ClipData primary clip.
    		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
    		{
    		android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    		clipboard.setText("http://download.example/app");
    			
    		} 
    		else 
    		{
    		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    		android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", "http://download.example/app");
    		clipboard.setPrimaryClip(clip);
    		}

    		Toast.makeText(this, getResources().getString(R.string.urlCopied), Toast.LENGTH_SHORT).show();
    		
    	}
      
      /**
       * Displays a bundled QR code image in a dialog. Nothing is generated at runtime.
       */
      private void ShareViaQRCode()
    	{
      	
    			ImageView img = new ImageView(this);
    			img.setImageResource(R.drawable.qrcode);
    			
    			new AlertDialog.Builder(this)
    	    	.setTitle(getResources().getString(R.string.qrcode))
    	    	.setIcon(android.R.drawable.ic_menu_info_details)
    	    	.setView( img )
    	    	.setPositiveButton(getResources().getString(R.string.ok),
    	    				null).show();
    			
    		
    	}
      
      /**
       * Shows the changelog once per version. With a stored value of 0 and an input of 5, it
       * stores 5 and shows the dialog. On the next launch 5 < 5 is false, so nothing is shown
       * until the version code rises.
       */
      private void ShowUpdateChangeLog(int versionCodeInput)
  		{
  			try {
  				SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(this);
  				int storedVersionCode = myPreference.getInt("KEY_CHANGELOG_VERSION_VIEWED", 0);
  				if ( storedVersionCode < versionCodeInput)
  				{
  					// The new version is saved before the dialog is built, so the changelog will
  					// not repeat even if showing it fails below.
  					SharedPreferences.Editor editor = myPreference.edit();
  					editor.putInt("KEY_CHANGELOG_VERSION_VIEWED", versionCodeInput);
  					editor.commit();
  					
  					LayoutInflater li = LayoutInflater.from(this);
  					View messageView = li.inflate(R.layout.changelog, null);
  					new AlertDialog.Builder(this)
  		    	.setTitle(getResources().getString(R.string.changelog))
  		    	.setIcon(android.R.drawable.ic_menu_info_details)
  		    	.setView( messageView )
  		    	.setPositiveButton(getResources().getString(R.string.ok),
  		    				null)
  		    	.setNeutralButton(getResources().getString(R.string.rating),
  		    				new android.content.DialogInterface.OnClickListener() {

  									public void onClick(DialogInterface dialog, int which) {
  										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.market_url))));
  										
  									}
  					})
  		    	.setNegativeButton(getResources().getString(R.string.feedback), 
  		    				new android.content.DialogInterface.OnClickListener() {
  									public void onClick(DialogInterface dialog, int which) {
  										SendFeedBack();
  									}
  					}).show();
  				}
  			} catch (Exception e) {
  			}
  		}
      

  	
      /**
       * Returns true only when an active network exists and reports CONNECTED. A connecting or
       * absent network counts as offline.
       */
      public static boolean isConnected(Context context) {
  		ConnectivityManager conMgr = (ConnectivityManager) context
  				.getSystemService(Context.CONNECTIVITY_SERVICE);
  		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
  		if (activeNetwork != null
  				&& activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
  			return true;
  		}
  		return false;
  	}
      
      /**
       * Sharing needs a token that holds the "user_friends" permission. Without one, the login
       * screen is started with request code 2 and sharing resumes in onActivityResult after a
       * "LoginSuccess" result. Otherwise it shares at once.
       */
      private void ComfirmFBLogin()
      {
    	  if(AccessToken.getCurrentAccessToken()==null||!AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends"))
	    	{
	    		Intent myIntent = new Intent(this, FacebookLoginViewActivity.class);
	    		startActivityForResult(myIntent,2);
	    	}
	    	else 
	    	{
	    		processFBShareAndTagsToUnlock();
	    	}

      }
      
      /**
       * Picks one of four subject object types uniformly at random on each call, so repeated
       * shares can name different subjects.
       */
      private String getSubjectObjectType()
      {
    	  
    	  String[] subjectObjectTypeArray = new String[]{"exampleapp-namespace:english","exampleapp-namespace:bahasa_malaysia","exampleapp-namespace:math","exampleapp-namespace:science"};
    	  Random r = new Random();
    	  String subjectObjectType = subjectObjectTypeArray[r.nextInt(subjectObjectTypeArray.length)];
    	  return subjectObjectType;
      }
      
      private void processFBShareAndTagsToUnlock()
      {
    	  // The same chosen type is used for og:type, for the action's object property name and
    	  // for the preview property name. These three must match for the content to tie together.
    	  String subjectObjectType = getSubjectObjectType();
    	  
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
    	  
    	  	String actionType = "exampleapp-namespace:study";
    	    ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
    	    .setActionType(actionType)
    	    .putObject(subjectObjectType, object)
    	    .build();

    	final ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
    	    .setPreviewPropertyName(subjectObjectType)
    	    .setAction(action)
    	    .build();
    	// The progress dialog is shown before the share dialog opens and dismissed in the finally
    	// block, so it closes even when show throws.
    	final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
    	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.setCancelable(true);
		progressDialog.show();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					gShareDialog.show(content);
				} catch (Exception iex) {

				} finally {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			}
		});
		// run() executes the Runnable on the calling thread rather than starting a new one, so the
		// share dialog is shown from the UI thread and the spinner is gone before this method
		// returns.
		thread.run();
          
      }
	   /**
	    * Supplies the twelve menu icons for the grid. Each position is also its item id, which the
	    * click listener switches on.
	    */
	   public class menuGridViewAdapter extends BaseAdapter {
		   private Context mContext;

		   public menuGridViewAdapter(Context c) {
			   mContext = c;
		   }

		   public int getCount() {
			   return mThumbIds.length;
		   }

		   public Object getItem(int position) {
			   return mThumbIds[position];	
		   }

		   public long getItemId(int position) {
			   return position;
		   }

		   // create a new ImageView for each item referenced by the Adapter
		   public View getView(int position, View convertView, ViewGroup parent) {
			   
			   ImageView imageView;
			   //dimension of each icon
			   float layoutDimension = 90;
		       // The 90 dip icon size is converted with the system display metrics. On a density
		       // of 2.0 that gives 180 px per side.
		       float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, layoutDimension, Resources.getSystem().getDisplayMetrics()); 

			   
			   // A recycled view keeps the size, scale and padding set when it was created, so
			   // only the image and alpha are reset below. Both must be set on every call, or a
			   // recycled view could keep the wrong alpha.
			   if (convertView == null) {  // if it's not recycled, initialize some attributes
				   imageView = new ImageView(mContext);

				   imageView.setLayoutParams(new GridView.LayoutParams((int)px, (int)px));
				   imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				   imageView.setPadding(5, 5, 5, 5);

			   }
			   else {
				   imageView = (ImageView) convertView;
			   }

			   imageView.setImageResource(mThumbIds[position]);
			   // Positions above 6, from Forecast onward, get alpha 70 out of 255 so they look
			   // disabled. The click listener gives them no action.
			   if(position>6)//if coming bonus
			   {
				   imageView.setAlpha(70);
				   
			   }
			   else
			   {
				   imageView.setAlpha(255);
				   
			   }
	
			   return imageView;
		   }

		   // references to our images
		   private Integer[] mThumbIds = {
				   R.drawable.myshelf,//0 My Shelf
				   R.drawable.bookmark,//1 Bookmarks
				   R.drawable.schedule,//2 Schedule
				   R.drawable.changelog,//3 Changelog
				   R.drawable.feedback,//4 Feedback
				   R.drawable.about,//5 About
				   R.drawable.sharebig,//6 Share
				   R.drawable.forecast,//7 Forecast
				   R.drawable.profile,//8 Profile
				   R.drawable.news,//9 My News
				   R.drawable.statistic,//10 Statistics
				   R.drawable.newfeature,//11 New Feature
				   
		   };
		   
	   }
	   
	   /**
	    * Renders each share option as a row with text and an icon. Both the list and drop-down
	    * views go through getCustomView.
	    */
	   public class ListItemWithIconCustomAdapter extends ArrayAdapter<String>
	   {

	   public ListItemWithIconCustomAdapter(Context context,
	   int textViewResourceId, String[] objects) {
	   super(context, textViewResourceId, objects);
	   }

	   @Override
	   public View getView(int position, View convertView, ViewGroup parent) {
	   return getCustomView(position, convertView, parent);
	   }
	   @Override
	   public View getDropDownView(int position, View convertView,
	   ViewGroup parent) {
	   return getCustomView(position, convertView, parent);
	   }
	   
	   public View getCustomView(int position, View convertView, ViewGroup parent) {

			   // A new row is inflated on every call. convertView is not reused.
			   View row = getLayoutInflater().inflate(R.layout.row, parent, false);
			   TextView label_method = (TextView) row.findViewById(R.id.adapter_text_method);
			   // The label is read again from share_list_array by position rather than from the
			   // adapter's own items, so that array must match the one passed to the constructor.
			   label_method.setText(getResources().getStringArray(R.array.share_list_array)[position]);

			   ImageView icon_method = (ImageView) row.findViewById(R.id.adapter_icon_method);

			   // Icons follow the item order used by the share click handler. Any position past 3
			   // falls back to the Facebook icon.
			   if(position == 0)
			   {
				   icon_method.setImageResource(R.drawable.facebook_icon);
			   }
			   else if (position == 1)
			   {
				   icon_method.setImageResource(R.drawable.email_icon);
			   }
			   else if (position == 2)
			   {
				   icon_method.setImageResource(R.drawable.copy_icon);
			   }
			   else if (position == 3)
			   {
				   icon_method.setImageResource(R.drawable.qrcode_icon);
			   }
			   else
			   {
			    	icon_method.setImageResource(R.drawable.facebook_icon);//default icon
			   }
		   

			   return row;
		   
	   }
	   }
	   
 /**
  * Fetches a share image off the UI thread, saves it to the media store and then opens a mail
  * chooser with it attached. The spinner blocks the screen until the task finishes.
  */
 private class ShareViaEmail extends AsyncTask<Void, Void, Void> {
      
        ProgressDialog progressDialog = null;
        /**
         * Stays null if any step of the download or save fails. The mail is still sent then, but
         * with a null attachment stream.
         */
        Uri uri=null;
         
		@Override
		protected Void doInBackground(Void... params) {
			try {
				String imgUrl = "https://images.example/icon.png";
				URL url = new URL(imgUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				Bitmap immutableBpm = BitmapFactory.decodeStream(input);
				input.close();
				connection.disconnect();
				// The decoded bitmap is copied into a mutable ARGB_8888 bitmap so that a Canvas
				// can draw into it.
				Bitmap mutableBitmap = immutableBpm.copy(Bitmap.Config.ARGB_8888, true);
	
				View content = new View(MainActivity.this);
				// The View drawn here is newly created and has no content, so the saved image is
				// effectively the downloaded bitmap.
				content.draw(new Canvas(mutableBitmap));
				
				// insertImage stores the bitmap in the shared media store and returns a content
				// URI string, which is parsed for the attachment.
				String path = MediaStore.Images.Media.insertImage(getContentResolver(),
						mutableBitmap, "ShareIcon", null);
				 uri = Uri.parse(path);
			
			} catch (Exception e) {
				
			}
    	return null;
	
    	}
 
        @Override
        protected void onPreExecute() {
    		
              progressDialog = new ProgressDialog(MainActivity.this);
              progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
              progressDialog.setMessage(getResources().getString(R.string.loading));
              progressDialog.setCancelable(false);
              progressDialog.show();
    
        }
        
        /**
         * Runs on the UI thread after doInBackground has ended, whether it succeeded or not. It
         * dismisses the spinner first and then starts the chooser.
         */
        protected void onPostExecute(Void unused) {
    		if ((null != progressDialog) && (progressDialog.isShowing())) {
    			progressDialog.dismiss();
    		}

    		 Intent emailIntent = new Intent(Intent.ACTION_SEND);
    		 emailIntent.setType("text/html");
    		 emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.appShareDescription));
    		 emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
    		 // Html.fromHtml turns the markup into styled text. The link and line breaks then
    		 // survive in mail apps that accept rich text, and the plain link is repeated for
    		 // those that do not.
    		 emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<br><a href='http://download.example/app'>Download</a><br><br>"+ "http://download.example/app" + "<br><br>" + getResources().getString(R.string.email_content)));
    		 MainActivity.this.startActivity(Intent.createChooser(emailIntent, "Send mail..."));

    		
    	}
	 
	    }
	   
}
