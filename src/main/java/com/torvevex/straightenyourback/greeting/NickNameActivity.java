/*
 * Onboarding screen that asks for a nickname, which can be prefilled from a Facebook login. On OK,
 * the nickname is validated and saved to the stored User. If the subscribe box is checked, a Graph
 * request fetches the profile and a background task posts name, email, locale and the stored sex
 * to the form URL. After that, the tutorial's nickname step is marked done and
 * SettingsActivityHard opens. setFacebookButton must run in onCreate because it creates the
 * callbackManager that onActivityResult forwards login results to.
 */
package com.torvevex.straightenyourback.greeting;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.torvevex.straightenyourback.HttpRequest;
import com.torvevex.straightenyourback.R;
import com.torvevex.straightenyourback.SettingsActivityHard;
import com.torvevex.straightenyourback.dialog.Login_change_dialog;
import com.torvevex.straightenyourback.entityRepository.TutorialRepository;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.Tutorials;
import com.torvevex.straightenyourback.entityclasses.User;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class NickNameActivity extends Activity {
    EditText edit_nickname;
    CheckBox subscribeBox;
    CardView buttonOk;

    /**
     * Created in setFacebookButton; onActivityResult hands every result to it so the registered
     * login callback fires.
     */
    CallbackManager callbackManager;
    ProfileTracker profileTracker;
    AccessTokenTracker accessTokenTracker;




    /**
     * The views are looked up first because the helper methods below attach listeners to them.
     * setFacebookButton assigns callbackManager, which onActivityResult later dereferences.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        edit_nickname = (EditText) findViewById(R.id.edit_nickName);
        buttonOk = (CardView) findViewById(R.id.button_ok);
        subscribeBox = (CheckBox) findViewById(R.id.checkSubscribe);
        setEditNickManipulations();
        setAcessTokenTracker();
        setProfileTracker();
        setOkButton();
        setFacebookButton();

    }

    /**
     * Enter or D-pad center on key-down closes the keyboard and moves focus to the subscribe box.
     * Returning true consumes the key, so the field does not receive it.
     */
    private void setEditNickManipulations() {
        final EditText nick = (EditText) findViewById(R.id.edit_nickName);
        final CheckBox cb = (CheckBox) findViewById(R.id.checkSubscribe);
        nick.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only key-down is handled; the matching key-up and all other keys return false
                // and get default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                        // Confirming from a D-pad behaves like Enter.
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // Close the keyboard and move focus to the subscribe checkbox
                            hideSoftKeyboard(NickNameActivity.this);
                            nick.clearFocus();
                            cb.requestFocus();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The callback is empty, so profile changes cause no work on this screen.
     */
    private void setProfileTracker() {
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {

            }
        };
    }

    /**
     * The callback is empty; the tracker is kept in a field so onDestroy can stop it.
     */
    private void setAcessTokenTracker() {
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken) {
            }
        };
    }

    private void setOkButton() {
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty result from validateNickName counts as rejected: a toast is shown and
                // nothing is saved or navigated.
                String nickName=UserRepository.validateNickName(edit_nickname.getText().toString());
                if (nickName.equals("")) {
                    Toast toast = Toast.makeText(NickNameActivity.this, getResources().getString(R.string.nickname_empty), Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }

                // The nickname is saved before the optional subscribe request, so it persists even
                // if that request fails.
                User user=UserRepository.getItem(getApplicationContext());
                user.setNickname(nickName);
                user.update();

                // getUserDataFromId only queues an asynchronous request, and nextWindow runs right
                // away. The form post may therefore complete after this activity has finished.
                if(subscribeBox.isChecked()) getUserDataFromId();

                nextWindow();
            }

        });
    }


    /**
     * Starts settings, then sets the nickname tutorial flag so Splash resumes past this screen on
     * the next launch, and finishes so Back does not return here.
     */
    private void nextWindow() {
        Intent intent = new Intent(this, SettingsActivityHard.class);
        startActivity(intent);

        Tutorials myTutorial = TutorialRepository.getTutorials(getApplicationContext());
        myTutorial.setNickname(true);
        TutorialRepository.insertOrUpdate(getApplicationContext(), myTutorial);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void setFacebookButton() {
        // The SDK is initialised before the CallbackManager and LoginManager are used.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        final LoginButton  loginButton = (LoginButton) findViewById(R.id.login_button);

        loginButton.setReadPermissions("user_friends");
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // When no current profile is available, the nickname field is left unchanged and
                // no dialog is shown.
                Profile profile =Profile.getCurrentProfile();
                if(profile!=null){
                    edit_nickname.setText(profile.getName());
                    showYouCanChange();
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(NickNameActivity.this, "Cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(NickNameActivity.this, "Facebook is not responding, try again now or later", Toast.LENGTH_SHORT).show();
            }
        });

        // This replaces the button's own click handling. The email permission requested here lets
        // the later Graph response carry the email that postGoogleForm reads.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LoginManager.getInstance().logInWithReadPermissions(NickNameActivity.this, Arrays.asList("public_profile", "user_friends", "email"));
            }
        });
    }



    /**
     * Issues a GET on the user's own Graph id with no extra parameters. The callback posts only
     * while getPostedEmail is false, so after one successful post later subscriptions send
     * nothing. Any exception is printed and swallowed, and the caller still moves on.
     */
    private void getUserDataFromId() {
        try {
            Profile profile=Profile.getCurrentProfile();
            GraphRequest request = new GraphRequest(
                    AccessToken.getCurrentAccessToken(), profile.getId(),
                    null, HttpMethod.GET,
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            final User user=UserRepository.getItem(getApplicationContext());
                            if(!user.getPostedEmail()){
                                JSONObject document = response.getJSONObject();
                                postGoogleForm(document);
                            }
                        }
                    });
            request.executeAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * These are the form field names; PostDataTask joins each of them with its URL-encoded value.
     */
    public static final String URL = "https://docs.google.com/forms/d/YOUR_FORM_ID/formResponse"; //paste your URL
    public static final String NAME_KEY = "entry.1783074593";
    public static final String EMAIL_KEY = "entry.1974234109";
    public static final String LOCALE_KEY = "entry.1386572209";
    public static final String SEX_KEY = "entry.706738502";





    /**
     * Name, email and locale come from the Graph JSON and sex from the stored user, set earlier by
     * SexActivity. A missing JSON key throws JSONException, which is caught, so nothing is posted.
     */
    private void postGoogleForm(JSONObject document) {

        PostDataTask postDataTask = new PostDataTask();
        try {
            postDataTask.execute(URL,
                    document.getString("name"),
                    document.getString("email"),
                    document.getString("locale"),
                    UserRepository.getItem(getApplicationContext()).getSex());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showYouCanChange() {
        // The dialog appears only while Login_change_dialog.showedTimes is zero.
        if (Login_change_dialog.showedTimes == 0) {
            new Login_change_dialog(this).show();
        }
    }

    /**
     * Expects params in the order URL, name, email, locale, sex. It returns true only when
     * encoding and sending both succeed, and onPostExecute records that result on the user.
     */
    private class PostDataTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            boolean res=true;
            String contentURL = params[0];
            String mName = params[1];
            String mEmail = params[2];
            String mLocale = params[3];
            String mSex= params[4];
            String encodedCont = "";
            try {
                // Builds a form-encoded body. For example, the name "Ann Lee" becomes
                // NAME_KEY=Ann+Lee, and pairs are joined with &.
                encodedCont = NAME_KEY + "=" + URLEncoder.encode(mName, "UTF-8") +
                        "&" + EMAIL_KEY + "=" + URLEncoder.encode(mEmail,"UTF-8") +
                        "&" + LOCALE_KEY + "=" +URLEncoder.encode(mLocale,"UTF-8") +
                        "&" + SEX_KEY + "=" +URLEncoder.encode(mSex,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                // On encoding failure the body becomes empty, but it is still sent and the result
                // is false.
                res=false;
                encodedCont = "";
            }


            // Any exception from sendPost yields false, so the posted flag stays unset and a later
            // subscribe tries again.
            try{
                HttpRequest mHttpClient = new HttpRequest();
                mHttpClient.sendPost(contentURL, encodedCont);
                return res;}
            catch(Exception e)
            {
                return false;
            }

         }
        /**
         * Runs on the main thread. The posted flag is set only on success, but update is called in
         * both cases.
         */
        @Override
        protected void onPostExecute(Boolean result) {
                final User user = UserRepository.getItem(getApplicationContext());
                if(result)
                    user.setPostedEmail(true);
                user.update();
        }
    }


    /**
     * Hides the keyboard using the focused view's window token, so it must be called while the
     * relevant view still has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }


    /**
     * Stops the access token tracker when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        accessTokenTracker.stopTracking();
    }

}
