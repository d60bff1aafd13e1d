/*
 * Builds a reward dialog over the Home activity in one of two layouts, and pays the reward into
 * the stored user while building it. onCreate first turns the equipped boost into gold and
 * experience multipliers, then loads the user, then picks the layout by dialogType. The straighten
 * path credits gold and experience. The level-up path credits gold only and adds a button that
 * opens Shop. Both paths save the user with update() before the dialog is seen, and stopping the
 * dialog refreshes the host's progress and clears the static Home.fromReward flag.
 */
package com.torvevex.straightenyourback.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevex.straightenyourback.Home;
import com.torvevex.straightenyourback.R;
import com.torvevex.straightenyourback.Shop;
import com.torvevex.straightenyourback.entityRepository.BoostRepository;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.Boost;
import com.torvevex.straightenyourback.entityclasses.Enchancements;
import com.torvevex.straightenyourback.entityclasses.User;
import com.torvevex.straightenyourback.pre_load.Data_loader.RewardData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Shows the reward for a straightening or a level-up, and credits the matching gold and experience
 * to the loaded user and saves it while the view is built.
 */
public class Reward_dialog extends Dialog  {

    public Home activity;
    public Dialog d;
    public CardView recieveBtn;
    public int dialogType;
    public String Quote;
    User u;
    /**
     * Multiplier applied to every gold prize; 1 means no gold boost.
     */
    double kgold;
    /**
     * Multiplier applied to the experience prize; 1 means no experience boost.
     */
    double kexp;

    public static final int STRAIGHTEN = 1;
    public static final int LEVEL_UP = 2;
    public static final int QUOTE = 3;


    /**
     * Only STRAIGHTEN and LEVEL_UP get a layout; any other value, QUOTE included, leaves the
     * dialog without content.
     */
    public Reward_dialog(Home activity, int dialogType) {
        super(activity);
        this.activity = activity;
        this.dialogType = dialogType;
    }

    public void setQuote(String quote) {
        Quote = quote;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The multipliers must be set before setDialogWithType, since both layout paths multiply
        // their prizes by them.
        checkBoost();
        // Loaded before the layout is chosen because both setup paths read the nickname and sex
        // from u and credit rewards to it.
        u = UserRepository.getItem(getContext());
        setDialogWithType();

        recieveBtn = (CardView) findViewById(R.id.reward_button_recieve);
        // The button is null for any dialogType that sets no layout, since findViewById then finds
        // nothing, and the check skips the listener.
        if (recieveBtn!=null)
            recieveBtn.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing runs onStop, which refreshes the activity's progress.
                    Reward_dialog.this.dismiss();
                }
            });
    }

    private void setDialogWithType() {
        if (dialogType == STRAIGHTEN) {
            setStraightenDialog();
        } else if (dialogType == LEVEL_UP) {
            setLevelUpDialog();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs after onCreate has already saved the credited user.
        activity.updateProgress();
        Home.fromReward=false;
    }

    private void checkBoost(){
        // Reads the user straight from the repository because u is not loaded yet when this runs.
        Boost boost = BoostRepository.getBoostForId(getContext(), UserRepository.getItem(getContext()).getBoostIdEquipped());
        // Both are reset to 1 first, so a missing boost, or one with no Gold or Exp enchantment,
        // leaves prizes unchanged.
        kgold=1;
        kexp =1;
        if(boost!=null) {
            for (Enchancements ench : boost.getEnchancements()) {
                // A percentage becomes a factor: 20 percent gives (100 + 20) / 100 = 1.2, so a
                // base of 50 gold pays (int)(50 * 1.2) = 60. If several enchantments share a name,
                // the last one in the list wins.
                if (ench.getName().equals("Gold"))
                    kgold = (100.0 + ench.getEnchPercent()) / 100.0;
                else if (ench.getName().equals("Exp"))
                    kexp = (100.0 + ench.getEnchPercent()) / 100.0;
            }
        }
    }

    private void setStraightenDialog() {
        // The content view must be set before any findViewById call below.
        setContentView(R.layout.dialog_reward);

        setProgressLayoutData(R.id.gold, R.drawable.gold, (int)(RewardData.gold*kgold));
        setProgressLayoutData(R.id.exp, R.drawable.exp, (int)(RewardData.EXP_SUPERHERO*kexp));

        TextView title =(TextView) findViewById(R.id.title);

        title.setText(getStraightenTitle());

        // The int cast truncates, and the amount shown as "+N" above is computed the same way, so
        // the credit matches what is displayed.
        u.setGold(u.getGold() + (int)(RewardData.gold*kgold));
        u.setExp(u.getExp() + (int)(RewardData.EXP_SUPERHERO*kexp));

        // Lifetime totals rise by the same amounts as the current balances.
        u.setTotalGoldEarned(u.getTotalGoldEarned() + (int)(RewardData.gold*kgold));
        u.setTotalExpEarned(u.getTotalExpEarned() + (int)(RewardData.EXP_SUPERHERO*kexp));
        // Dialog.onCreate runs once per dialog instance, so each instance credits its reward once.
        u.update();
    }

    private SpannableStringBuilder getStraightenTitle() {
        SpannableStringBuilder title = new SpannableStringBuilder(u.getNickname() + ", " + getStraightenText());
        // Colors only the nickname prefix, from index 0 to its length.
        title.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.nickname)),0,u.getNickname().length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return title;
    }

    private void setLevelUpDialog() {
        setContentView(R.layout.dialog_levelup);
        setProgressLayoutData(R.id.gold, R.drawable.gold, (int)(RewardData.level_gold*kgold));

        TextView title =(TextView) findViewById(R.id.title);
        title.setText(getLevelUpTitle());

        CardView shopBtn = (CardView) findViewById(R.id.reward_button_shop);
        TextView text =(TextView) shopBtn.findViewById(R.id.button_text);
        text.setText(getContext().getResources().getString(R.string.shop));
        shopBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getContext(), Shop.class);
                // Shop is started through the host activity; the dismiss that follows still runs
                // onStop.
                activity.startActivity(intent);
                Reward_dialog.this.dismiss();
            }
        });

        // A level-up pays boosted gold only; no experience is credited on this path.
        u.setGold(u.getGold() + (int)(RewardData.level_gold*kgold));

        u.setTotalGoldEarned(u.getTotalGoldEarned() + (int)(RewardData.level_gold*kgold));
        u.update();
}

    private SpannableStringBuilder getLevelUpTitle() {
        SpannableStringBuilder title = new SpannableStringBuilder(u.getNickname()+", ");

        // A sex other than "male" or "female" gets no earned phrase, which leaves just the
        // nickname, level and shop text.
        if (u.getSex().equals("male"))
            title = new SpannableStringBuilder(title+getContext().getResources().getString(R.string.you_earned_male));
        else if (u.getSex().equals("female"))
            title = new SpannableStringBuilder(title+ getContext().getResources().getString(R.string.you_earned_female));

        // Each new builder is made from plain string concatenation, which drops spans, so the
        // nickname span is applied only after the last rebuild.
        title = new SpannableStringBuilder(title+u.getLvl().toString()+ getContext().getResources().getString(R.string.you_can_go_shop));

        title.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.nickname)),0,u.getNickname().length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return title;
    }

    private void setProgressLayoutData(int id, int iconId, int prize) {
        View layout_button = findViewById(id);

        ImageView progressIcon = (ImageView) layout_button.findViewById(R.id.progressIcon);
        TextView progressValue = (TextView) layout_button.findViewById(R.id.progressValue);

        progressIcon.setImageResource(iconId);
        // The prize is shown with a leading plus sign, e.g. "+60".
        progressValue.setText("+"+String.valueOf(prize));
    }

    private String getStraightenText(){
        String text="";

        Context context = getContext();
        // Any sex other than "male" draws from the female array.
        boolean male = UserRepository.getItem(context).getSex().equals("male");
        List<String> stringsUnited = new ArrayList<>();
        List<String> arr = null;
        if (male) {
            arr= getStringsFromRes(context, R.array.straightened_male);
        } else {
            arr= getStringsFromRes(context, R.array.straightened_female);
        }
        stringsUnited.addAll(arr);

        arr = getStringsFromRes(context, R.array.straightened_allsex);
        stringsUnited.addAll(arr);


        // The generator is seeded from the current time in milliseconds.
        Random rand = new Random( Calendar.getInstance().getTimeInMillis());
        // nextInt can be negative, so the remainder can be too, and Math.abs folds it into range:
        // -7 % 5 = -2 gives index 2. If both arrays are empty, size is 0 and the remainder throws
        // ArithmeticException.
        int index = Math.abs(rand.nextInt() % stringsUnited.size());

        text = stringsUnited.get(index);

        return  text;
    }

    private List<String> getStringsFromRes(Context context, int res){
        // The returned list has a fixed size; callers only copy it into another list with addAll.
        return Arrays.asList(context.getResources().getStringArray(res));
    }

}
