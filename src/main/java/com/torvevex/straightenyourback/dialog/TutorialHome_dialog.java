/*
 * Shows the home-screen tutorial over Home, with the user's nickname colored at the start of the
 * title, then a fixed greeting and the tutorial text. The OK button only dismisses the dialog. The
 * real work is in onStop, which runs whenever the dialog stops, by the button or otherwise: it
 * raises the stored user's launch count by one, saves it and refreshes the activity's progress.
 * initViews must set the layout before fillViews fills the views it found.
 */
package com.torvevex.straightenyourback.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvevex.straightenyourback.Home;
import com.torvevex.straightenyourback.R;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.User;

public class TutorialHome_dialog extends Dialog {
    public Home activity;
    CardView okBtn;
    TextView  button_text;
    TextView title;
    TextView text;

    public TutorialHome_dialog(Home activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        fillViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_tutorial_home);
        title =(TextView) findViewById(R.id.title);
        text =(TextView) findViewById(R.id.text);

        okBtn =(CardView) findViewById(R.id.reward_button_recieve);
        button_text = (TextView)okBtn.findViewById(R.id.button_text);
    }

    private void fillViews() {
        // The user is loaded fresh from the repository with the application context and is not
        // kept.
        User user = UserRepository.getItem(activity.getApplicationContext());
        SpannableStringBuilder ssb = new SpannableStringBuilder(user.getNickname()+getContext().getResources().getString(R.string.we_are_at_home));
        // The span covers only the nickname, which the greeting text follows directly with no
        // separator.
        ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.nickname)),0,user.getNickname().length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        title.setText(ssb);

        text.setText(getContext().getResources().getString(R.string.tutorial_home_text));

        okBtn.setOnClickListener(new OkayListener());
    }

    @Override
    public void onStop() {
        super.onStop();
        User user = UserRepository.getItem(getContext());
        // Counted on every stop, so closing by OK or by back each adds one launch.
        user.setLaunchCount(user.getLaunchCount()+1);

        user.update();
        activity.updateProgress();
        dismiss();
    }

    private class OkayListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Dismissing leads to onStop, which records the launch.
            TutorialHome_dialog.this.dismiss();
        }
    }
}
