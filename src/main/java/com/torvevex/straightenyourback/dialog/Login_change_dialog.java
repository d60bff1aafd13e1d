/*
 * Shows a one-button dialog telling the user that their nickname is now the name on the current
 * Facebook profile and that it can be changed. onCreate drops the title bar, counts the showing,
 * then inflates the layout, binds its views and fills in their text. The single card button
 * dismisses the dialog.
 */
package com.torvevex.straightenyourback.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvevex.straightenyourback.R;
import com.facebook.Profile;

public class Login_change_dialog extends Dialog {
        /**
         * Shared by every instance and raised once each time a dialog of this class is created, so
         * it counts creations for the life of the process.
         */
        public static int showedTimes = 0;

TextView text;
CardView okBtn;
TextView button_text;
TextView title;

public Login_change_dialog(Context context) {
        super(context);
        }

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView in setDialogWithType, because a window feature can't be
        // requested once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ++showedTimes;
        setDialogWithType();
        }

private void setDialogWithType(){
        setContentView(R.layout.dialog_buy);
        initViews();
        okBtn.setOnClickListener(new Dismiss());
        title.setText(getContext().getString(R.string.now_your_nick_is) + Profile.getCurrentProfile().getName());
        text.setText(getContext().getString(R.string.you_can_change_your_nick));
        button_text.setText(getContext().getString(R.string.button_okay));
        }

private void initViews(){
        text = (TextView) findViewById(R.id.text);
        okBtn = (CardView) findViewById(R.id.reward_button_recieve);
        // Looked up inside the card rather than the whole dialog, so the label found is the
        // button's own.
        button_text = (TextView) okBtn.findViewById(R.id.button_text);
        title = (TextView) findViewById(R.id.title);
        }

private class Dismiss implements View.OnClickListener{
@Override
public void onClick(View v) {
        dismiss();
        }
        }
}
