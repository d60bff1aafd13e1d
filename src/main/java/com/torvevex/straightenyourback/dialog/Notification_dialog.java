/*
 * Shows a notice whose title and body come from the caller, with the start of the title tinted in
 * the nickname colour. The constructor only stores the text. It is applied to views in onCreate,
 * after the title bar is dropped and the layout is inflated, and a tap on the button or anywhere
 * on the root view dismisses the dialog.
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

public class Notification_dialog extends Dialog {
    SpannableStringBuilder title;
    String text;
    public Notification_dialog(Home activity, String title, String text) {
        super(activity);
        this.title = new SpannableStringBuilder(title);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
    }

    private void initViews(){
        setContentView(R.layout.dialog_notification);
        TextView title_tv = (TextView) findViewById(R.id.title);
        TextView text_tv = (TextView) findViewById(R.id.text);
        CardView okButton = (CardView) findViewById(R.id.button_ok);
        ForegroundColorSpan green = new ForegroundColorSpan(getContext().getResources().getColor(R.color.nickname));
        // Colours characters 0 up to the stored user's nickname length, so the title is expected
        // to begin with that nickname and be at least that long, since setSpan rejects an end past
        // the text; e.g. a 5-character nickname colours title characters 0 to 4.
        title.setSpan(green, 0, UserRepository.getItem(getContext()).getNickname().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView)okButton.findViewById(R.id.button_text)).setText("Ok");
        title_tv.setText(title);
        text_tv.setText(text);
        okButton.setOnClickListener(new OkayListener());
        // A separate listener on the root view lets a tap anywhere on the dialog close it, not
        // only the button.
        findViewById(R.id.root).setOnClickListener(new OkayListener());
    }

    private class OkayListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Notification_dialog.this.dismiss();
        }
    }
}
