/*
 * Shows one question of a paper in a WebView. A background task lists the PNG parts under the
 * current question's prefix in an S3 bucket, downloads them into the cache directory, and builds
 * HTML in which each odd-indexed image stays hidden until the image before it is tapped. In paper
 * mode the left and right buttons step through the question array passed in the intent, while
 * bookmark and need-help modes show a single directory. Toolbar buttons toggle a bookmark that is
 * saved to shared preferences, and post Open Graph stories through the Facebook share dialog. When
 * no token with the friends permission exists, the share goes through a login activity first, and
 * the pending action is kept in a field so the login result can resume it.
 */
package com.PeltaRo.PMRFree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class QuestionDetailsActivity extends Activity {
	
	private ShareDialog gShareDialog;
    private CallbackManager gCallbackManager;    
    /**
     * Selects what a toolbar button asks for; the value flows from the click handlers through
     * ComfirmFBLogin into processFBShareAndTags, where it picks the story text and action type.
     */
    private enum NSFaceBookActionType {
    	NSFaceBookActionNone,
    	NSFaceBookActionStudy,
    	NSFaceBookActionNeedHelp,
    	NSFaceBookActionAnswer
    };
    
    private String[]  gCurrentKertasQuestionsArray;// the array include all questions in the same papper only
    /**
     * Common prefixes returned by the listing (keys cut after ".png"), in listing order; even
     * indexes are shown at once and odd indexes start hidden. Replaced on every load.
     */
    private List<String> gQuestionPartList;
	private String gCurrentKertasDirectory;		   // the current directory that displaying in webview
	private int        gCurrentQuestionChooseNumber; // the question number that when it display in webview it is the paper's n'th question	
	private WebView    webview;
	/**
	 * Length of the question array; it is the upper bound for the right button and the denominator
	 * of the page indicator, and is only set in paper mode.
	 */
	private int        gQuestionsAndAnswersTotal;

	private boolean    isFirstTimeLoad; // true until the first page has been shown; later pages are zoomed out fully
	private boolean    gIsBookmarkMode;
	/**
	 * Boxed flag read from the intent and unboxed wherever it is compared.
	 */
	private Boolean    gIsNeedHelpRequestMode;
	/**
	 * Written by ComfirmFBLogin just before the login activity starts, and read back by
	 * onActivityResult and the login success callback.
	 */
	private NSFaceBookActionType  gLastNSFaceBookActionTypeTemp; // because some time we need to jump to facebook login so we have to temp invoked which action type now
	@Override
	public void onDestroy()
	{
		// Removes the images downloaded for the questions viewed.
		DeleteCache(this);
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding to the callback manager is what fires the login and share callbacks
		// registered in InitFbSDKAndCallBack; without it those callbacks would never run.
		gCallbackManager.onActivityResult(requestCode, resultCode, data);	
		
		// if result ok and data is not null
		if(resultCode == RESULT_OK && data != null && data.getExtras() != null && (data.getExtras().getString("result") != null) && data.getExtras().getString("result").equals("LoginSuccess") ) { // if resultCode is -1(means RESULT_OK)
			// The login activity reports success through a "result" extra equal to "LoginSuccess";
			// the action saved before login is then replayed. The request code is not checked.
			processFBShareAndTags(gLastNSFaceBookActionTypeTemp);
		}
		Log.d("FBrequestCode", String.valueOf(requestCode));
		Log.d("FBresultCode", String.valueOf(resultCode));
		if(data != null) {
			Log.d("FBdata", data.getExtras().toString());
		}
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // Must run before any share button can be clicked and before onActivityResult forwards to
        // gCallbackManager, which would otherwise be null.
        InitFbSDKAndCallBack();
		Bundle bundle = getIntent().getExtras();   // This is used for obtain data send from paper Menu
		// requestWindowFeature has to be called before setContentView, or Android throws.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.question_details_webview);
	    if(customTitleSupported)
	    {
	    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_details);
	    }
	    // In the else branch below, the need-help URL is read only when isBookmarkMode is also
	    // true; with isBookmarkMode false the paper array is used whatever the need-help flag
	    // says.
	    gIsBookmarkMode    = bundle.getBoolean("isBookmarkMode", false);
	    gIsNeedHelpRequestMode = bundle.getBoolean("IsNeedHelpRequestMode", false);
	    // The study and need-help share buttons appear only outside need-help mode; in that mode
	    // InitialLeftRightPageButtonAndBookmarkButton adds an answer button instead.
	    if(gIsNeedHelpRequestMode==false)
	    {
	    	ImpleteShareFBFunctionButton();
	    }
		if(gIsBookmarkMode == false ) // if not bookmark mode
		{
			gCurrentKertasQuestionsArray    = bundle.getStringArray("currentKertasQuestionsArray");
			gQuestionsAndAnswersTotal       = gCurrentKertasQuestionsArray.length;
			gCurrentQuestionChooseNumber    = bundle.getInt("currentQuestionChooseNumber");	
			// The chosen number is a zero-based index; with a 10-entry array and number 3, the
			// fourth directory is shown. No bounds check is made here.
			gCurrentKertasDirectory = gCurrentKertasQuestionsArray[gCurrentQuestionChooseNumber]; // indicate which directory need to be query	
			Log.d("gCurrentKertasDirectory",gCurrentKertasDirectory);
		} else {
			if(gIsNeedHelpRequestMode == true) // it is needhelp mode
			{
				gCurrentKertasDirectory = bundle.getString("QuestionURL");
			}
			else // it is bookmark mode
			{
				gCurrentKertasDirectory = bundle.getString("currentBookmarkDirectory"); // get the specific bookmark paper
			}
		}
		isFirstTimeLoad                 = true;		
		webview                         = (WebView) findViewById(R.id.webView);
	    webview.getSettings().setBuiltInZoomControls(true);
	    
	    // setDisplayZoomControls exists from API 11; hiding the controls keeps pinch zoom without
	    // the on-screen buttons.
	    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
		{
	    	webview.getSettings().setDisplayZoomControls(false);
		}
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setJavaScriptEnabled(true);			
		// A scale of 0 leaves the choice to the WebView, which with overview mode and a wide
		// viewport fits the 100%-width images to the screen.
		webview.setInitialScale(0);
		webview.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				// Each new question starts at the top instead of at the scroll position left by
				// the previous one.
				webview.scrollTo(0, 0);
			}
		});		
        InitialLeftRightPageButtonAndBookmarkButton(gIsBookmarkMode);  
        try{
        // First load; later loads are started by the arrow buttons. AsyncTask.execute must be
        // called on the UI thread, as it is here.
        new ProcessDisplayWebContent().execute();
        }catch (Exception e ) {
        	
        }
        // the following code is for show gesture guide
        SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor ed = myPreference.edit();
        
    	// Compared with the stored lastAppVersion (default -1), so the guide shows on first launch
    	// and once after each upgrade; if the lookup fails, 0 still exceeds -1 on a first run.
    	int currentVersion = 0;
    	try{
    		currentVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
    	}catch (Exception e) {    		
    	}
    	
        if(currentVersion > myPreference.getInt("lastAppVersion", -1)) // if current version > last version, then show the gesture guide
        {
        	final Handler mHandler;
        	// The Handler is created on the UI thread, so handleMessage and the dialog run there
        	// even though the message is sent from another thread; the dialog appears after
        	// onCreate has returned.
        	mHandler = new Handler(){
  	            public void handleMessage(Message msg){
  					AlertDialog.Builder builder = new AlertDialog.Builder(QuestionDetailsActivity.this);
					builder.setTitle(getResources().getString(R.string.gesture_guide))
							.setIcon(android.R.drawable.ic_menu_info_details)
							.setView(getLayoutInflater().inflate(R.layout.gesture_guide_dialog, null)) // this is the code that display custom layout
							.setPositiveButton(getResources().getString(R.string.ok),null).show();
  	            }
  	        };
  	        Thread busyThread = new Thread(){
  	            public void run(){
  	                try{
  	                    mHandler.sendMessage(mHandler.obtainMessage());
  	                }catch(Exception e){
  	                }
  	            }
  	        };
  	        busyThread.start();	               
  	        // Stored straight away, so the guide is not shown again even if it is dismissed at
  	        // once.
  	        ed.putInt("lastAppVersion", currentVersion);
  	        ed.commit();
        }
	}
	
	/**
	 * Clears the whole app cache directory, not only the question images, and ignores any
	 * exception.
	 */
	private static void DeleteCache(Context context) {
	    try {
	        File dir = context.getCacheDir();
	        if (dir != null && dir.isDirectory()) {
	            deleteDir(dir);
	        }
	    } catch (Exception e) { }
	}	
	/**
	 * Deletes depth-first and stops at the first child that cannot be removed, returning false and
	 * leaving the rest. A plain file skips the loop and is deleted directly; the directory passed
	 * in is deleted too.
	 */
	private static boolean deleteDir(File dir) {
	    if (dir != null && dir.isDirectory()) {
	        String[] children = dir.list();
	        for (int i = 0; i < children.length; i++) {
	            boolean success = deleteDir(new File(dir, children[i]));
	            if (!success) {
	                return false;
	            }
	        }
	    }
	    // The directory is now empty so delete it
	    return dir.delete();
	}	
	/**
	 * A blocking network read despite the name, so it must be called off the UI thread (here from
	 * doInBackground). The file is named after the key's last path segment, so a key ending in
	 * "/1.png" is saved as "1.png" in the cache and replaces any file of that name.
	 */
	private void DownloadAsync(String currentPicName) throws IOException {
		GetObjectRequest getObject = new GetObjectRequest("pmrfree1", currentPicName);
		S3Object icon = MainActivity.clientManager.s3().getObject(getObject);
		S3ObjectInputStream input = icon.getObjectContent();
		File file = new File(getCacheDir().getAbsolutePath() + "/" + Uri.parse(currentPicName).getLastPathSegment());
		// createNewFile returns false when the file already exists; the stream opened next
		// truncates it anyway.
		file.createNewFile();		
		Log.d("cacheFile", file.getAbsolutePath());
		FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());
		byte[] buf = new byte[1024];
		int len;
		try {
			// read returns -1 at end of stream; the loop also stops on a read of 0 bytes.
			while ((len = input.read(buf)) > 0) {
				fos.write(buf, 0, len);
			}
		} finally {
			input.close();
			fos.close();
		}
	}
	/**
	 * Runs on the background thread. In paper mode the directory is recomputed from the current
	 * index, and the cache is cleared before downloading so the previous question's files are
	 * gone.
	 */
	private void UpdateCurrentQuestionDirectoryAndQATotal(boolean isBookmarkModeInput) { 
		if(isBookmarkModeInput==false)
		{
			gCurrentKertasDirectory = gCurrentKertasQuestionsArray[gCurrentQuestionChooseNumber]; // indicate current question number which directory to be query
		}		
		DeleteCache(this);
		ListObjectsRequest req = new ListObjectsRequest();
		req.setBucketName("pmrfree1");
		req.setPrefix(gCurrentKertasDirectory);
		// With ".png" as delimiter, each key is cut after its first ".png" following the prefix
		// and reported as a common prefix; for prefix "X/", the key "X/q1.png" yields "X/q1.png".
		req.setDelimiter(".png");
		ObjectListing objects = MainActivity.clientManager.s3().listObjects(req);
		Log.d("questionDirectory",gCurrentKertasDirectory);
		gQuestionPartList = new ArrayList<String>(objects.getCommonPrefixes().size());
		for (Iterator<String> oIter = objects.getCommonPrefixes().iterator(); oIter.hasNext(); ) {
			gQuestionPartList.add(oIter.next());
			Log.d("questionPart",gQuestionPartList.get(gQuestionPartList.size()-1));
		} 
		// A failed download is ignored, so its img tag later points at a file that is not there.
		for (int i=0;i<gQuestionPartList.size();i++)
		{
			try{
				DownloadAsync(gQuestionPartList.get(i));	
			} catch (IOException e1) {
			}

		}
   	}	
	private void InitialLeftRightPageButtonAndBookmarkButton(boolean isBookmarkModeInput) {
		final ImageView leftButton   = (ImageView)  findViewById(R.id.leftbutton);
        final ImageView rightButton  = (ImageView)  findViewById(R.id.rightbutton);
        final ImageView bookmarkButton  = (ImageView)  findViewById(R.id.bookmarkButton);
		// In bookmark mode there is no question array to step through, so the arrows are hidden.
		if(isBookmarkModeInput)
		{	
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);	
		} else {			
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);			
		}
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keeps the index within 0..total-1; each move starts a new load, which also
				// refreshes the title, page number and star.
				if(gCurrentQuestionChooseNumber>0)
				{
					--gCurrentQuestionChooseNumber;
				    // update page number indicator                   			
					try{
						new ProcessDisplayWebContent().execute();
						} catch (Exception e){						
                    }					
				}
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With 5 questions and index 4, the last one, the click does nothing.
				if(gCurrentQuestionChooseNumber<gQuestionsAndAnswersTotal-1)
				{					
					++gCurrentQuestionChooseNumber;
					try{
						new ProcessDisplayWebContent().execute();
						} catch (Exception e){							
                    }			
				}
			}
		});	
		bookmarkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the current directory's bookmark and swaps the star icon to match.
				if(MyBookmark.IsInTheList(gCurrentKertasDirectory)) { // already bookmarked, so remove it
					bookmarkButton.setImageResource(R.drawable.star_disable);
					MyBookmark.DeleteBookmark(gCurrentKertasDirectory);
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.deleteBookmark), Toast.LENGTH_SHORT).show();
				} else {// not bookmarked yet, so add it
					bookmarkButton.setImageResource(R.drawable.star);
					MyBookmark.AddBookmark(gCurrentKertasDirectory);
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.addBookmark), Toast.LENGTH_SHORT).show();
				}
				// The bookmark preferences file is rewritten from scratch: it is cleared, then
				// keys bookmark0 to bookmarkN-1 are written in MyBookmark's order, so a removed
				// entry leaves no stale key.
				SharedPreferences myPreference = getSharedPreferences("bookmarkList",MODE_PRIVATE);
				SharedPreferences.Editor myPreferencEdit = myPreference.edit();		
				myPreferencEdit.clear();				
				List<String> bookmarkNameList   = MyBookmark.GetBookmarkNameList();
				for(int i=0; i<MyBookmark.GetBookmarkSize(); ++i ) 
				{							
					myPreferencEdit.putString("bookmark"+i, bookmarkNameList.get(i));
				}
				myPreferencEdit.commit();				
			}
		});			
		// Swaps in the pressed image on touch down and restores it on touch up; returning false
		// lets the click listener still receive the tap.
		leftButton.setOnTouchListener(new View.OnTouchListener() {			
            public boolean onTouch(View v, MotionEvent event) {	
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    leftButton.setImageResource(R.drawable.leftpressed);	               
                }
                else if(event.getAction() == MotionEvent.ACTION_UP) {
                    leftButton.setImageResource(R.drawable.left);                	
                }
                return false;
            }
		});
		
		rightButton.setOnTouchListener(new View.OnTouchListener() {			
            public boolean onTouch(View v, MotionEvent event) {	
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    rightButton.setImageResource(R.drawable.rightpressed);	               
                }
                else if(event.getAction() == MotionEvent.ACTION_UP) {
                    rightButton.setImageResource(R.drawable.right);                	
                }
                return false;
            }
		});		
		
		// Need-help mode adds one button right of the bookmark star. Its label depends on the
		// ActionType extra, which must be present, but a click always sends the Answer action.
		if(gIsNeedHelpRequestMode) // this is for helping request help function
		{
			RelativeLayout toolbarLayout = (RelativeLayout) this.findViewById(R.id.toolbarLayout);
			Button needHelpButton        = new Button (this);
			needHelpButton.setId(R.id.needHelp);
			String ActionType            = getIntent().getExtras().getString("ActionType"); 
			if(ActionType.equals("study"))
			{
	            needHelpButton.setText(getApplication().getResources().getString(R.string.joinTheStudy)); 						
			}
			else 
			{
				needHelpButton.setText(getApplication().getResources().getString(R.string.letMeHelpYou)); // always answer request
			}
			needHelpButton.setTextColor(getApplication().getResources().getColor(R.color.green));
			
			RelativeLayout.LayoutParams  needHelpButtonLayoutParameter =  new         	RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT); 
			needHelpButtonLayoutParameter.addRule(RelativeLayout.RIGHT_OF, R.id.bookmarkButton);         
			needHelpButton.setLayoutParams(needHelpButtonLayoutParameter);
			needHelpButton.setOnClickListener(new View.OnClickListener() { 
	   			 @Override
	   			 public void onClick(View arg0) {		

	   				ComfirmFBLogin(NSFaceBookActionType.NSFaceBookActionAnswer); //ANSWER HELP REQUEST ACTION
	   			 }			         
	        });		
	        toolbarLayout.addView(needHelpButton); // add new component to layout
		}
	}
	/**
	 * Picks the thumbnail URL from the first path segment; for example "Math/..." selects the math
	 * image, and any unlisted subject keeps the default.
	 */
	private String getThumbnailURL(String bookPathInput) {
		// this is to get thumbnail
		String thumbnailURL = "https://dl.dropbox.com/s/xtet04zg6x2l9cu/Icon%402x.png?raw=1";//default icon
		if(bookPathInput.split("/")[0].equals("BI")) // if question is form bahasa inggeris
		{
			thumbnailURL = "https://dl.dropbox.com/s/fmlz2a0k9o0s8xb/BI.png?raw=1";
		}
		else if(bookPathInput.split("/")[0].equals("BM")) // if question is form bahasa malaysia
		{
			thumbnailURL = "https://dl.dropbox.com/s/uyyyos8vou3u6hd/BM.png?raw=1";
		}
		else if(bookPathInput.split("/")[0].equals("Math")) // if question is form maths
		{
			thumbnailURL = "https://dl.dropbox.com/s/y1ckb8xfu155f6n/Math.png?raw=1";
		}
		else if(bookPathInput.split("/")[0].equals("Science")) // if question is form science
		{
			thumbnailURL = "https://dl.dropbox.com/s/xabo4y88883k3mn/Science.png?raw=1";
		}
		return thumbnailURL;
	}
	/**
	 * Same first-segment rule for the Open Graph object type; "BI" and any unknown subject both
	 * give the english type.
	 */
	private String getSubjectObjectType(String bookPathInput) {
		// this if for the object type
		String objectType = "pmrfree-peltaro:english"; //default, object is english		
		if(bookPathInput.split("/")[0].equals("BI")) // if question is form bahasa inggeris
		{
			objectType = "pmrfree-peltaro:english";
		}
		else if(bookPathInput.split("/")[0].equals("BM")) // if question is form bahasa malaysia
		{
			objectType = "pmrfree-peltaro:bahasa_malaysia";
		}
		else if(bookPathInput.split("/")[0].equals("Math")) // if question is form maths
		{
			objectType = "pmrfree-peltaro:math";
		}
		else if(bookPathInput.split("/")[0].equals("Science")) // if question is form science
		{
			objectType = "pmrfree-peltaro:science";
		}
		return objectType;
	}
	/**
	 * Returns one random line; Study and NeedHelp use their own lists, and any other value falls
	 * back to the study list. nextInt(5) gives indexes 0 to 4.
	 */
	private String getRandomDescription(NSFaceBookActionType NSFaceBookActionTypeInput) {
		// English post: 
		String[] studyDescriptionArray = new String[] {"Red-letter Day! Show your progress !", "Keep calm and shape up !", "Let's hit the books !", "I'm going whole hog for this.", "Hey! Hang in there !"}; // Some random post.
		String[] needHelpDescriptionArray = new String[] {"Please help me, don't lift your finger.", "You are the light at the end of my tunnel.", "This question makes me like pulling hen's teeth !", "Oh this problem is a real monkey on my back !", "Peas in a pod! Solve this for me."}; // Some random post.
		String descriptionString; 
		switch (NSFaceBookActionTypeInput) {
		case NSFaceBookActionStudy: // if study action 
			descriptionString = studyDescriptionArray[new Random().nextInt(studyDescriptionArray.length)]; // random study line
			break;
		case NSFaceBookActionNeedHelp: // if need help
			descriptionString = needHelpDescriptionArray[new Random().nextInt(needHelpDescriptionArray.length)]; // random need help line
			break;
		default:
			descriptionString = studyDescriptionArray[new Random().nextInt(studyDescriptionArray.length)]; // by default is study
			break;
		}				
		return descriptionString;
	}
	
	/**
	 * The Open Graph object is built from the current directory: type and image come from its
	 * first segment, and the path itself is the description.
	 */
	private void processFBShareAndTags(NSFaceBookActionType NSFaceBookActionTypeInput) {
		
		String objectType =  getSubjectObjectType(gCurrentKertasDirectory);		
		
		String descriptionString= getRandomDescription(NSFaceBookActionTypeInput);
		
		String thumbnailURL =  getThumbnailURL(gCurrentKertasDirectory);
				
		// Create an object
		ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
		        .putString("og:type", objectType)
		        .putString("og:title", descriptionString)  
		        .putString("og:description", gCurrentKertasDirectory)
		        .putString("og:url", getResources().getString(R.string.appShareURL))
		        .putString("fb:app_id", getResources().getString(R.string.appFBID))
		        .putString("al:ios", getResources().getString(R.string.appIOSURL))
		        .putString("al:iphone", getResources().getString(R.string.appIphoneURL))
		        .putString("al:ipad", getResources().getString(R.string.appIpadURL))
		        .putString("al:android", getResources().getString(R.string.appAndroidURL))
		        .putString("og:image", thumbnailURL)
		        .build();		
		String actionType = "pmrfree-peltaro:study"; // Default action is study
		// An answer action only sends the app to the background and shares nothing; the action
		// type chosen below is not used for it.
		if(NSFaceBookActionTypeInput == NSFaceBookActionType.NSFaceBookActionAnswer) { // if answering a help request, send this app to the background
			moveTaskToBack(true);
		} else if (NSFaceBookActionTypeInput == NSFaceBookActionType.NSFaceBookActionStudy) { // if study action 
			actionType = "pmrfree-peltaro:study";
		} else if (NSFaceBookActionTypeInput == NSFaceBookActionType.NSFaceBookActionNeedHelp) { // if need help
			actionType = "pmrfree-peltaro:need_help"; // Can't do it and need help from others
		} else {
			actionType = "pmrfree-peltaro:study"; // by default it is study
		}		
		if(NSFaceBookActionTypeInput != NSFaceBookActionType.NSFaceBookActionAnswer) { // if user is not answering a help request, share to facebook 
			// The ref joins the directory and the index; "Math/P1/" with index 2 gives
			// "Math/P1/@2". In bookmark and need-help modes the index stays at its default of 0.
			String ref = String.format("%s@%d", gCurrentKertasDirectory, gCurrentQuestionChooseNumber);
			// Create an action
			ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
			        .setActionType(actionType)
			        .putString("ref",ref)
			        .putObject(objectType, object)
			        .build();
			// Create the content
			final ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
			        .setPreviewPropertyName(objectType)
			        .setAction(action)
			        .build();
			final ProgressDialog progressDialog = new ProgressDialog(this);
	        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
	        progressDialog.setMessage(getResources().getString(R.string.loading));
	        progressDialog.setCancelable(true);
	        progressDialog.show();
	        // thread.run() runs the Runnable on the calling UI thread, not a new one, so show()
	        // completes first and the progress dialog is dismissed right after it returns.
	        Thread thread = new Thread(new Runnable() {
			     public void run() {
			    	 try {
						gShareDialog.show(content);
					} catch (Exception e) {
					} finally {
						if(progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}			
			  }
			});
			thread.run();

			
		}
	}		
	private void ComfirmFBLogin(NSFaceBookActionType NSFaceBookActionTypeInput) {
		// Sharing needs a current token that includes user_friends. Otherwise the action is saved
		// and the login activity is opened with request code 2, and its result resumes the action
		// through onActivityResult.
		if (AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends")) {
			processFBShareAndTags(NSFaceBookActionTypeInput);
		} else { // if not login
	    	gLastNSFaceBookActionTypeTemp = NSFaceBookActionTypeInput;
	    	Intent intent =new Intent(this, FacebookLoginViewActivity.class);
	    	startActivityForResult(intent, 2 );

	    }
	}
	
	/**
	 * Adds a study button right of the bookmark star and a need-help button right of the study
	 * button; the study button needs its id set so the RIGHT_OF rule can refer to it.
	 */
	private void ImpleteShareFBFunctionButton() {
		// add study button
		RelativeLayout toolbarLayout = (RelativeLayout) this.findViewById(R.id.toolbarLayout);
		Button studyButton           = new Button (this);
		studyButton.setId(R.id.fbShare);
        studyButton.setText(getApplication().getResources().getString(R.string.study)); 
		studyButton.setTextColor(getApplication().getResources().getColor(R.color.green));
		RelativeLayout.LayoutParams  studyButtonLayoutParameter =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT); 
		studyButtonLayoutParameter.addRule(RelativeLayout.RIGHT_OF, R.id.bookmarkButton);         
		studyButton.setLayoutParams(studyButtonLayoutParameter);

       studyButton.setOnClickListener(new View.OnClickListener() { 
			 @Override
			 public void onClick(View arg0) {		
				 ComfirmFBLogin(NSFaceBookActionType.NSFaceBookActionStudy); //STUDY ACTION
			 }			         
       });	        
	    toolbarLayout.addView(studyButton); // add new component to layout
	        
		Button needHelpButton        = new Button (this);
		needHelpButton.setText(getApplication().getResources().getString(R.string.needHelp)); 
		needHelpButton.setTextColor(getApplication().getResources().getColor(R.color.blue));
		RelativeLayout.LayoutParams  needHelpButtonLayoutParameter =  new         	RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT); 
		needHelpButtonLayoutParameter.addRule(RelativeLayout.RIGHT_OF, studyButton.getId());         
		needHelpButton.setLayoutParams(needHelpButtonLayoutParameter);
		needHelpButton.setOnClickListener(new View.OnClickListener() { 
			 @Override
			 public void onClick(View arg0) {		
				 ComfirmFBLogin(NSFaceBookActionType.NSFaceBookActionNeedHelp); //NEED HELP ACTION
			 }			         
        });		
        toolbarLayout.addView(needHelpButton); // add new component to layout
					
	}
	/**
	 * Initializes the SDK only once and registers login and share callbacks on one callback
	 * manager; a successful login replays the pending action, as onActivityResult does for the
	 * login activity.
	 */
	void InitFbSDKAndCallBack() {
        if(FacebookSdk.isInitialized() == false) {
        	 FacebookSdk.sdkInitialize(getApplicationContext());
        }
        gCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(gCallbackManager,
            new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                	Log.d("FBLoginManagerSuccess", loginResult.toString());
            		processFBShareAndTags(gLastNSFaceBookActionTypeTemp); // redo operation if user click login success                	
                }
                @Override
                public void onCancel() {
                	Log.d("FBLoginManagerCancel", "Cancel");
                }
                @Override
                public void onError(FacebookException exception) {
                	Log.d("FBLoginManagerError", String.valueOf(exception.getMessage()));
                	Toast.makeText(QuestionDetailsActivity.this, getResources().getString(R.string.errorSharing), Toast.LENGTH_SHORT).show();
                    // After a login error the token is cleared and the user logged out, so the
                    // next attempt goes through the login activity again.
                    AccessToken.setCurrentAccessToken(null);
                    LoginManager.getInstance().logOut();
                }
            });
        // The share dialog is bound to this activity, and its results arrive through the same
        // callback manager fed by onActivityResult.
        gShareDialog = new ShareDialog(this);
        gShareDialog.registerCallback(gCallbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				if(result != null)
				{
                	Log.d("FBShareSuccess", result.toString());
                	if(result.getPostId() != null) {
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
				if(error != null)
				{
					Log.d("FBShareError", String.valueOf(error.getMessage()));
				}
				Toast.makeText(QuestionDetailsActivity.this, getResources().getString(R.string.errorSharing), Toast.LENGTH_SHORT).show();
                AccessToken.setCurrentAccessToken(null);
                LoginManager.getInstance().logOut();
			}
		});
	}
	/**
	 * Loads one question: a spinner shows first, then listing, download and HTML building run in
	 * the background, and onPostExecute updates the views and loads the page. The dialog cannot be
	 * cancelled, which keeps the arrows from starting a second load over a running one.
	 */
	private class ProcessDisplayWebContent extends AsyncTask<Void, Void, Void> {
		String webViewContent;
		ProgressDialog progressDialog=null;
		@Override
		protected Void doInBackground(Void... arg0){
			// all code in background thread
			try {
				UpdateCurrentQuestionDirectoryAndQATotal(gIsBookmarkMode);
			} catch (Exception e) {
				// A failed listing leaves no parts, so the page shows no images of another question.
				gQuestionPartList = new ArrayList<String>();
			}
			
			// ForceImageReloads appends a timestamp query to each img src so the WebView does not
			// reuse a cached copy when file names repeat across questions; showImage makes the
			// element with the given id visible.
			webViewContent = "<script> " +
							 "function ImageSource(src)"+
					         "{ return src + '?time=' + (new Date()).getTime().toString();}"+ 
				             "function ForceImageReloads()"+
							 "{ var images = document.getElementsByTagName('img'); "+ 
							 "for (var i=0;i<images.length;i++){var img = images[i];"+
				             "var s = img.getAttribute('src');"+ 
							 "img.src = ImageSource(s);"+
				             "}}"+
							 "  function showImage(imgNum) " +
				             "{ document.getElementById( imgNum ).style.visibility='visible';}" +
				             " </script>";		
			String parentPathDirectory = "file://"+getCacheDir() +"/";
			// if pairs answer, then hidden the answer
			for (int i=0;i<gQuestionPartList.size();i++)
			{
				// Even parts are links that reveal the part after them; with 4 parts, tapping
				// image 0 shows image 1 and tapping image 2 shows image 3. Each id is the part
				// index.
				if(i%2==0)
				{
					webViewContent +="<a href='javascript:void(0)' onClick='showImage("+(i+1)+")'><img src='" + parentPathDirectory + Uri.parse(gQuestionPartList.get(i)).getLastPathSegment() + "' id='"+i+"' width='100%' style='visibility:visible'></a>";
				}else {
					webViewContent +="<p><img src='" + parentPathDirectory + Uri.parse(gQuestionPartList.get(i)).getLastPathSegment() + "' id='"+i+"' width='100%' style='visibility:hidden'></p>";
				}
			}
			// Placed after all img tags so they are already in the document when the reload runs.
			webViewContent+="<script>ForceImageReloads();</script>";
			Log.d("webViewContent", webViewContent);
			return null;
		}		
		@Override
		protected void onPreExecute(){
			progressDialog = new ProgressDialog(QuestionDetailsActivity.this);
	        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
	        progressDialog.setMessage(getResources().getString(R.string.loading));
	        progressDialog.setCancelable(false);
	        progressDialog.show();
	    }
		@Override
		protected void onPostExecute(Void result){
			// The first page keeps the overview scale; later pages call zoomOut until it returns
			// false, so a new question never opens at the previous zoom.
			if(isFirstTimeLoad == true)
			{
				isFirstTimeLoad = false;
			}else {
				// zoom out as far as possible
				while(webview.zoomOut())
		        {
					;
		        }				
			}
				
		    TextView  myTitleText          = (TextView)  findViewById(R.id.myTitle);
			TextView  pageNumberText       = (TextView)  findViewById(R.id.pageNumber);
            ImageView bookmarkButton  = (ImageView)  findViewById(R.id.bookmarkButton);
            
			myTitleText.setText(gCurrentKertasDirectory);
			if (gIsBookmarkMode == false ) {

			    // when it is not bookmark mode, it is still with pagenumber
		        pageNumberText.setText((gCurrentQuestionChooseNumber+1)+"/"+gQuestionsAndAnswersTotal);			
			}
			if(MyBookmark.IsInTheList(gCurrentKertasDirectory)) 
			{
				bookmarkButton.setImageResource(R.drawable.star);
			} else {
				bookmarkButton.setImageResource(R.drawable.star_disable);
			}
			// Adds blank space below the last image; the empty base URL is passed because the
			// image paths are already absolute file URLs.
			webview.loadDataWithBaseURL("", webViewContent+"<br/><br/><br/><br/><br/>", "text/html", "utf-8", "");			

			if (progressDialog!=null && progressDialog.isShowing()){
	        	progressDialog.dismiss();
            }	
		}
	}
	
};
