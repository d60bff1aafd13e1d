/*
 * Shows the shop tutorial over Shop, with the user's nickname colored at the start of the title
 * and a body text from resources. The layout is set in initViews, which must come before fillViews
 * fills the title and text views it found. Pressing OK dismisses the dialog and does nothing else;
 * no user data is changed.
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
import com.torvevex.straightenyourback.Shop;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.User;

public class TutorialShop_dialog extends Dialog {
    public Shop activity;
    CardView okBtn;
    TextView  button_text;
    TextView title;
    TextView text;

    public TutorialShop_dialog(Shop activity) {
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
        setContentView(R.layout.dialog_tutorial_shop);
        title =(TextView) findViewById(R.id.title);
        text =(TextView) findViewById(R.id.text);

        // The OK button uses the reward button's view id from this layout.
        okBtn =(CardView) findViewById(R.id.reward_button_recieve);
        button_text = (TextView)okBtn.findViewById(R.id.button_text);
    }

    private void fillViews() {
        // The user is read only for the nickname shown in the title.
        User user = UserRepository.getItem(activity.getApplicationContext());
        SpannableStringBuilder ssb = new SpannableStringBuilder(user.getNickname()+getContext().getString(R.string.shop_tutorial_title));
        // The span length comes from the same nickname, so only the name is colored and the title
        // text after it keeps the default color.
        ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.nickname)),0,user.getNickname().length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        title.setText(ssb);

        text.setText(getContext().getString(R.string.shop_tutorial_text));

        okBtn.setOnClickListener(new OkayListener());
    }

    private class OkayListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dismissal is the button's only effect.
            TutorialShop_dialog.this.dismiss();
        }
    }
}
