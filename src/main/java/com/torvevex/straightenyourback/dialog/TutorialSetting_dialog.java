/*
 * Shows the settings tutorial over SettingsActivityHard. The title is the user's nickname in color
 * followed by a fixed line, and the body text comes from resources. initViews sets the layout and
 * finds the views, so it has to run before fillViews writes to them. The OK button only dismisses
 * the dialog; nothing is saved and no callback reaches the activity.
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

import com.torvevex.straightenyourback.R;
import com.torvevex.straightenyourback.SettingsActivityHard;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.User;

public class TutorialSetting_dialog extends Dialog {
    public SettingsActivityHard activity;
    CardView okBtn;
    TextView  button_text;
    TextView title;
    TextView text;

    public TutorialSetting_dialog(SettingsActivityHard activity) {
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
        setContentView(R.layout.dialog_tutorial_settings);
        title =(TextView) findViewById(R.id.title);
        text =(TextView) findViewById(R.id.text);

        // The OK button uses the reward button's view id from this layout.
        okBtn =(CardView) findViewById(R.id.reward_button_recieve);
        button_text = (TextView)okBtn.findViewById(R.id.button_text);
    }

    private void fillViews() {
        // The user is read from the repository only to get the nickname.
        User user = UserRepository.getItem(activity.getApplicationContext());
        SpannableStringBuilder ssb = new SpannableStringBuilder(user.getNickname()+getContext().getString(R.string.lets_set_up));
        // Colors indices 0 to the nickname length, which is the nickname itself.
        ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.nickname)),0,user.getNickname().length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        title.setText(ssb);

        text.setText(getContext().getString(R.string.setting_text));

        okBtn.setOnClickListener(new OkayListener());
    }

    private class OkayListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Closing is the only effect of pressing OK.
            TutorialSetting_dialog.this.dismiss();
        }
    }
}
