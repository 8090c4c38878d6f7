/*
 * Runs the Facebook login flow for a caller that started it for a result, with the SDK's
 * LoginButton asking for the public_profile, user_friends and email permissions. The login
 * callback is registered on gCallbackManager, and onActivityResult forwards each result to that
 * manager, which is how the callback is reached. An AccessTokenTracker keeps gCurrentAccessToken
 * current, exposed through two getters, and is stopped in onDestroy.
 */
package com.PeltaRo.PMRFree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.login.widget.ProfilePictureView;

import java.util.Arrays;

/**
 * Hosts the Facebook login button and reports back through the "result" extra: "LoginSuccess" with
 * RESULT_OK, "Cancel" with RESULT_CANCELED, or "Error" with RESULT_FIRST_USER. It finishes after
 * any of these.
 */
public class FacebookLoginViewActivity extends Activity {
	/**
	 * Receives the results forwarded from onActivityResult; it must be the same instance the
	 * button's callback is registered on.
	 */
	private CallbackManager gCallbackManager;
	private AccessTokenTracker gAccessTokenTracker;
	/**
	 * Set in onCreate and overwritten by the tracker on each token change; null when no token
	 * exists.
	 */
	private AccessToken gCurrentAccessToken;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The SDK must be initialized before super.onCreate and before the layout holding its
    	// LoginButton and ProfilePictureView is inflated.
    	if (!FacebookSdk.isInitialized())
            FacebookSdk.sdkInitialize(getApplicationContext());
    	
    	
        super.onCreate(savedInstanceState);

        // Requested before setContentView, as Android throws if a window feature is requested once
        // content is set.
        boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE); 
        setContentView(R.layout.facebook_login_layout);
        if(customTitleSupported){
        	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar); 
        }
       
        TextView myTitleText = (TextView) findViewById(R.id.myTitle);
        myTitleText.setText(this.getResources().getString(R.string.facebookLogin));
        
        gCallbackManager = CallbackManager.Factory.create();
       
        LoginButton loginButton = (LoginButton) findViewById(R.id.fbLoginButton);
        loginButton.setReadPermissions(Arrays.asList("public_profile", "user_friends","email"));
        if (!FacebookSdk.isInitialized())
            FacebookSdk.sdkInitialize(getApplicationContext());
        
        ProfilePictureView profilePictureView = (ProfilePictureView) findViewById(R.id.fbProfilePicture);
        // With no current profile the picture is given a null id, clearing any profile it shows.
        Profile profile = Profile.getCurrentProfile();
        if (profile != null) {
        	profilePictureView.setProfileId(profile.getId());
        }
        else
        {
        	profilePictureView.setProfileId(null);
        }
            

        // This instance replaces the one made above and is the one registered below and used in
        // onActivityResult.
        gCallbackManager = CallbackManager.Factory.create();
        loginButton.registerCallback(gCallbackManager, new FacebookCallback<LoginResult>() {
        	@Override
        	public void onSuccess(LoginResult loginResult) {
        		Log.d("FBLoginManagerSuccess",loginResult.toString());
        		
        		// The picture is refreshed from the profile as it stands right after login, just
        		// before the activity finishes.
        		ProfilePictureView profilePictureView = (ProfilePictureView) findViewById(R.id.fbProfilePicture);
        		Profile profile = Profile.getCurrentProfile();
        		if (profile != null) {
        			profilePictureView.setProfileId(profile.getId());
        		}
        		else
        		{
        			profilePictureView.setProfileId(null);
        		}
        		Intent returnIntent = new Intent();
        		returnIntent.putExtra("result","LoginSuccess");
        		setResult(Activity.RESULT_OK,returnIntent);
        		finish();
            }

            @Override
            public void onCancel() {
            	Log.d("FBLoginManagerCancel","Cancel");
            	Intent returnIntent = new Intent();
        		returnIntent.putExtra("result","Cancel");
        		setResult(Activity.RESULT_CANCELED,returnIntent);
        		finish();
            }

            @Override
            public void onError(FacebookException exception) {
            	Log.d("FBLoginManagerError",String.valueOf(exception.getMessage()));
	            // On error the token is cleared and the user is logged out, so the next attempt
	            // starts with no session. RESULT_FIRST_USER is distinct from OK and CANCELED.
	            AccessToken.setCurrentAccessToken(null);
	            LoginManager.getInstance().logOut();
	            Intent returnIntent = new Intent();
	    		returnIntent.putExtra("result","Error");
	    		setResult(Activity.RESULT_FIRST_USER,returnIntent);
	    		finish();
            }
       });
        
       // Holds the token at start; the tracker below replaces it whenever the SDK reports a
       // change.
       gCurrentAccessToken = AccessToken.getCurrentAccessToken();
   	   
       gAccessTokenTracker = new AccessTokenTracker() 
       {
           @Override
           protected void onCurrentAccessTokenChanged(
        		   AccessToken oldAccessToken, 
        		   AccessToken currentAccessToken) 
           {
        	   gCurrentAccessToken = currentAccessToken;	           
           }
       };
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();

       // Pairs with the tracker built in onCreate so it stops receiving token changes once the
       // activity is gone.
       gAccessTokenTracker.stopTracking();
       
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the login result never reaches the callback registered in
        // onCreate, so no result would be set and the activity would not finish.
        gCallbackManager.onActivityResult(requestCode, resultCode, data);
        Log.d("FBrequestCode",String.valueOf(requestCode));
        Log.d("FBresultCode", String.valueOf(resultCode));
        // Only the extra keys are logged, as the values may hold the login token
        Bundle extras = data != null ? data.getExtras() : null;
        Log.d("FBdata", extras != null ? extras.keySet().toString() : "null");
    }
    
    /**
     * Returns the token last seen by onCreate or the tracker, which can be null.
     */
    public AccessToken GetCurrentAccessToken()
    {
    	return gCurrentAccessToken;
    }
    
    /**
     * Exposes the tracker that onDestroy stops.
     */
    public AccessTokenTracker GetCurrentAccessTokenTracker()
    {
    	return gAccessTokenTracker;
    }
}
