/*
 * Asks the user to rate the app. The title greets the stored user by nickname, five star buttons
 * light up to the tapped count, and three card buttons open the store page, close for now, or opt
 * out. onCreate loads the user first, because the title and the rate and never handlers read it,
 * then binds the views before the setup methods use them. Rate and never both mark the app as
 * rated and save the user, later leaves that flag unchanged, and star taps change only the display
 * and are never stored.
 */
package com.torvevex.straightenyourback.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torvevex.straightenyourback.Home;
import com.torvevex.straightenyourback.R;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.User;

public class Rate_this_app_dialog extends Dialog {

public CardView rate;
public CardView later;
public CardView never;
public TextView title;
ImageButton star1,star2,star3,star4,star5;
public Home activity;
/**
 * Loaded once in onCreate and shared by the title and by the handlers that save the rated flag.
 */
User u;

public Rate_this_app_dialog(Home activity) {
        super(activity);
        this.activity = activity;
        }

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Read before any setup method runs, since setTitle uses it straight away.
        u = UserRepository.getItem(getContext());
        setContentView(R.layout.dialog_rate);

        rate = (CardView) findViewById(R.id.button_rate);
        later = (CardView) findViewById(R.id.button_later);
        never = (CardView) findViewById(R.id.button_never);
        title = (TextView)findViewById(R.id.title);
        // These calls rely on the title and card fields bound just above, so they must stay after
        // the findViewById lines.
        setTitle();
        setRateButton();
        setLaterButton();
        setNeverButton();
        setStars();
        }

private void setStars(){
        star1 = (ImageButton) findViewById(R.id.star1);
        star2 = (ImageButton) findViewById(R.id.star2);
        star3 = (ImageButton) findViewById(R.id.star3);
        star4 = (ImageButton) findViewById(R.id.star4);
        star5 = (ImageButton) findViewById(R.id.star5);
        star1.setOnClickListener(new OnStarClickListener(1));
        star2.setOnClickListener(new OnStarClickListener(2));
        star3.setOnClickListener(new OnStarClickListener(3));
        star4.setOnClickListener(new OnStarClickListener(4));
        star5.setOnClickListener(new OnStarClickListener(5));
        }

/**
 * Resets all five stars to off, then turns on each star whose position is at most stars; e.g. 3
 * lights stars 1 to 3 and leaves 4 and 5 off, 0 or less leaves all off, and 5 or more lights all.
 * It needs setStars to have bound the buttons first.
 */
public void setStarsOn(int stars){
        star1.setBackground(getContext().getResources().getDrawable(R.drawable.star_off));
        star2.setBackground(getContext().getResources().getDrawable(R.drawable.star_off));
        star3.setBackground(getContext().getResources().getDrawable(R.drawable.star_off));
        star4.setBackground(getContext().getResources().getDrawable(R.drawable.star_off));
        star5.setBackground(getContext().getResources().getDrawable(R.drawable.star_off));
        if(stars>0){
        star1.setBackground(getContext().getResources().getDrawable(R.drawable.star_on));
        }
        if(stars>1){
        star2.setBackground(getContext().getResources().getDrawable(R.drawable.star_on));
        }
        if(stars>2){
        star3.setBackground(getContext().getResources().getDrawable(R.drawable.star_on));
        }
        if(stars>3){
        star4.setBackground(getContext().getResources().getDrawable(R.drawable.star_on));
        }
        if(stars>4){
        star5.setBackground(getContext().getResources().getDrawable(R.drawable.star_on));
        }
        }


    private void setTitle() {
        SpannableStringBuilder builder = new SpannableStringBuilder(u.getNickname() + getContext().getResources().
                getString(R.string.rate_help));
        ForegroundColorSpan green = new ForegroundColorSpan(activity.getResources().getColor(R.color.nickname));
        // Tints only the nickname prefix, from 0 to its length, because the builder holds the
        // nickname followed by the help string.
        builder.setSpan(green, 0, u.getNickname().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        title.setText(builder);
    }

    private void setRateButton(){
        ((TextView)rate.findViewById(R.id.button_text)).setText(getContext().getResources().
                getString(R.string.rate));
        rate.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        // Opens the store listing for this app's package name through a view intent, then records
        // the app as rated and saves the user before closing.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
        u.setAppIsRated(true);
        u.update();
        Rate_this_app_dialog.this.dismiss();
        }
        });
    }

    private void setLaterButton(){
        ((TextView)later.findViewById(R.id.button_text)).setText("Позже");
        // The later and never cards share the rate card's layout, so each gets its own label and
        // background colour here.
        later.setCardBackgroundColor(activity.getResources().getColor(R.color.item_button_equip));
        later.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        Rate_this_app_dialog.this.dismiss();
        }
        });
    }

    private void setNeverButton(){
        ((TextView)never.findViewById(R.id.button_text)).setText("Никогда");
        never.setCardBackgroundColor(activity.getResources().getColor(R.color.item_level_not_ok));
        never.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        // Opting out sets the same rated flag as rating, so once saved the user record can't tell
        // the two choices apart.
        u.setAppIsRated(true);
        u.update();
        Rate_this_app_dialog.this.dismiss();
        }
        });
    }

    private class OnStarClickListener implements View.OnClickListener
    {
    /**
     * The default is always replaced by the constructor argument; setStars passes each listener
     * its star position, 1 to 5.
     */
    private int stars = 3;

    public OnStarClickListener(int starsInt) {
        stars = starsInt;
    }

    @Override
    public void onClick(View v) {
        setStarsOn(stars);
    }
    }
}
