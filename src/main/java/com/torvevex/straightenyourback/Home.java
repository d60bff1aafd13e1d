/*
 * Main screen activity that shows the user's level, experience bar, gold, equipped boost and
 * background, and grants a timed straightening reward. onCreate runs the data upgrades before it
 * builds the layout and drawer, then tries for a reward through OnStraightenClick. onResume and
 * onRestart refresh the display from the stored User. Nearly every method reloads the User through
 * UserRepository.getItem and writes changes back with update or insertOrUpdate, so the stored User
 * is the shared state. The static fromReward flag links OnStraightenClick to updateStates, which
 * animates progress only while the flag is true, and onDestroy raises the launch count that gates
 * the reward, the rating prompt and the progress refresh.
 */
package com.torvevex.straightenyourback;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevex.straightenyourback.Schedule.NotificationManager;
import com.torvevex.straightenyourback.dialog.Notification_dialog;
import com.torvevex.straightenyourback.dialog.Rate_this_app_dialog;
import com.torvevex.straightenyourback.dialog.Reward_dialog;
import com.torvevex.straightenyourback.dialog.TutorialHome_dialog;
import com.torvevex.straightenyourback.entityRepository.BackgroundRepository;
import com.torvevex.straightenyourback.entityRepository.BoostRepository;
import com.torvevex.straightenyourback.entityRepository.Exp_LevelRepository;
import com.torvevex.straightenyourback.entityRepository.ProgressRepository;
import com.torvevex.straightenyourback.entityRepository.RewardRepository;
import com.torvevex.straightenyourback.entityRepository.StraightenRepository;
import com.torvevex.straightenyourback.entityRepository.TutorialRepository;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.Enchancements;
import com.torvevex.straightenyourback.entityclasses.Progress;
import com.torvevex.straightenyourback.entityclasses.Reward;
import com.torvevex.straightenyourback.entityclasses.Straightening;
import com.torvevex.straightenyourback.entityclasses.Tutorials;
import com.torvevex.straightenyourback.entityclasses.User;
import com.torvevex.straightenyourback.pre_load.Data_loader.Data_updater_to_1_2;
import com.torvevex.straightenyourback.pre_load.Data_loader.Data_updater_to_1_3;
import com.torvevex.straightenyourback.pre_load.Data_loader.Data_updater_to_1_4;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.selnoto.selnoto.IAD;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class Home extends ActionBarActivity
{

    /**
     * Cooldown between straightening rewards, in seconds. OnStraightenClick stores now plus 600 *
     * 1000 ms, so the next reward is allowed ten minutes later.
     */
    public static final int block_seconds = 600;


    public static TextView test_tv;
    /**
     * Static, so it is shared across instances. OnStraightenClick sets it false whenever the
     * launch count is nonzero, and updateStates runs updateProgress only while it is true.
     */
    public static boolean fromReward = true;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private String[] mScreenTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        IAD ad = new IAD();
        ad.show(this);
        // Runs before init, so the repository reads in init, checkFromNotification and
        // checkTutorial see the data after the upgrade steps.
        updateVersion();
        init();
        // Tries to grant a straightening reward on every creation. It returns early on the first
        // launch or while the cooldown is running.
        checkFromNotification();
        checkTutorial();
        updateBackground();
        // The gold row reuses a generic progress item layout, so its icon is set here to the gold
        // image.
        View v = findViewById(R.id.gold);
        ImageView iv = (ImageView) v.findViewById(R.id.progressIcon);
        iv.setImageResource(R.drawable.gold);


    }


    /**
     * Applies the upgrade steps in ascending order, each with the application context.
     */
    private void updateVersion()
    {
        Data_updater_to_1_2.update(getApplicationContext());
        Data_updater_to_1_3.update(getApplicationContext());
        Data_updater_to_1_4.update(getApplicationContext());
    }

    private void checkTutorial()
    {
        Tutorials tutorial = TutorialRepository.getTutorials(getApplicationContext());
        // Shows the home tutorial once. The flag is set and saved right after the dialog opens, so
        // later creations skip it.
        if (!tutorial.getHome()) {
            new TutorialHome_dialog(this).show();
            tutorial.setHome(true);
            TutorialRepository.insertOrUpdate(getApplicationContext(), tutorial);
        }
    }

    private void init()
    {
        // Must come first, because every following step looks up views in the activity_home
        // layout.
        setContentView(R.layout.activity_home);
        setSupportActionBarSettings();
        setNavigationDrawer();
        setOnProgressClickListener();
        initUserGold();
        checkRateThisApp();
    }

    private void checkRateThisApp()
    {
        User user = UserRepository.getItem(getApplicationContext());
        // The launch count rises only in onDestroy, so the prompt appears once the count exceeds
        // 2. It then shows again on each creation until the user is marked as having rated.
        if (user.getLaunchCount() > 2) {
            if (!user.getAppIsRated()) {
                new Rate_this_app_dialog(this).show();
            }
        }
    }

    private void setOnProgressClickListener()
    {
        View progress_window = findViewById(R.id.exp_window);
        progress_window.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                User user = UserRepository.getItem(getApplicationContext());
                // Thresholds are cumulative experience per level, so the toast shows progress
                // within the current level. With level 2 at 100, level 3 at 250 and 160 exp, it
                // reads 60\150.
                int currentLevExp = Exp_LevelRepository.getExpFromLevel(getApplicationContext(), "Superhero", user.getLvl());
                int nextLevExp = Exp_LevelRepository.getExpFromLevel(getApplicationContext(), "Superhero", user.getLvl() + 1);
                Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(user.getExp() - currentLevExp) + "\\" + String.valueOf(nextLevExp - currentLevExp), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 100);
                toast.show();
            }
        });
    }

    private void initUserGold()
    {
        User user = UserRepository.getItem(getApplicationContext());
        View gold_v = findViewById(R.id.gold);
        TextView gold = (TextView) gold_v.findViewById(R.id.progressValue);
        gold.setText(String.valueOf(user.getGold()));
    }

    public void updateStates()
    {
        updateNotifications();
        if ((UserRepository.getItem(this).getLaunchCount() != 0) && (fromReward)) {
            updateProgress();
            fromReward = true;
        }
        updateBackground();
        updateBoost();
    }

    private void setNavigationDrawer()
    {
        //Initialize
        mScreenTitles = getResources().getStringArray(R.array.screen_array);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // Set the adapter for the list view
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, mScreenTitles));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // The toggle ties the action bar home icon to the drawer. On open and close it asks for
        // the options menu to be rebuilt, which leads to onPrepareOptionsMenu.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.mipmap.ic_drawer, R.string.drawer_open, R.string.drawer_close)  {

            /** Called when drawer is closed */
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();
            }

            /** Called when a drawer is opened */
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    private void updateNotifications()
    {

        // Cancels every notification the app has shown before rescheduling, so opening the home
        // screen empties the notification bar.
        clearNotificationsFromNotificationBar();
        setNofifications();
    }

    private void setNofifications()
    {
        Calendar calendar = Calendar.getInstance();
        // Truncated to midnight so the comparison below works by whole days. Stored yyyy:MM:dd
        // strings also parse to midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date today_date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd");
        User user = UserRepository.getItem(getApplicationContext());
        try {
            // Reschedules only when the stored date is today or earlier, then moves the date two
            // days past today. For example, a stored date of today leads to the next reschedule
            // the day after tomorrow.
            if (simpleDateFormat.parse(user.getLastNotificationDate()).compareTo(today_date) == -1
                    || simpleDateFormat.parse(user.getLastNotificationDate()).compareTo(today_date) == 0) {
                calendar.add(Calendar.DATE, 2);
                Date notificationDate = calendar.getTime();
                user.setLastNotificationDate(simpleDateFormat.format(notificationDate));
                UserRepository.getItem(getApplicationContext()).setLastNotificationDate(simpleDateFormat.format(notificationDate));
                // Scheduling receives the current time, not the midnight value used for the date
                // bookkeeping.
                NotificationManager.UpdateNotifications(getApplicationContext(), Calendar.getInstance());
                UserRepository.insertOrUpdate(getApplicationContext(), user);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void clearNotificationsFromNotificationBar()
    {
        android.app.NotificationManager NM = (android.app.NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NM.cancelAll();
    }

    private void setSupportActionBarSettings()
    {
        // Shows the home icon as an up button so the drawer toggle can draw its indicator there.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    private void setFBkeyhash(TextView textView)
    {
        // Computes the SHA digest of each signing certificate of this package, Base64-encodes it,
        // logs it and writes it to the view. With several signatures the view ends up showing the
        // last one, and lookup or algorithm failures are ignored.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.torvevex.straightenyourback",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", keyHash);
                textView.setText(keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    /**
     * Shows the exp and gold bonuses of the equipped boost
     */
    private void updateBoost()
    {
        User user = UserRepository.getItem(getApplicationContext());
        TextView exp = (TextView) findViewById(R.id.exp_enchancement).findViewById(R.id.enchancementValue);
        TextView gold = (TextView) findViewById(R.id.gold_enchancement).findViewById(R.id.enchancementValue);
        // Both values start hidden and empty, so with no boost equipped (id -1) nothing is shown.
        exp.setVisibility(View.INVISIBLE);
        gold.setVisibility(View.INVISIBLE);
        exp.setText("");
        gold.setText("");
        if (user.getBoostIdEquipped() != -1L) {
            for (Enchancements ench : BoostRepository.getBoostForId(getApplicationContext(), user.getBoostIdEquipped()).getEnchancements()
                    ) {
                // Zero-percent enchantments are skipped. Only the names Gold and Exp are
                // displayed, and any other name is ignored.
                if (ench.getEnchPercent() == 0) continue;
                if (ench.getName().equals("Gold")) {
                    gold.setVisibility(View.VISIBLE);
                    gold.setText("+" + ench.getEnchPercent() + "%");
                } else if (ench.getName().equals("Exp")) {
                    exp.setVisibility(View.VISIBLE);
                    exp.setText("+" + ench.getEnchPercent() + "%");
                }
            }
            // When only one bonus was set, the empty field receives the other's text, while its
            // visibility stays as set above.
            if (exp.getText().toString().equals("")) {
                exp.setText(gold.getText());
            }
            if (gold.getText().toString().equals("")) {
                gold.setText(exp.getText());
            }
        }
    }

    private void initUserLevelTextBox()
    {
        User user = UserRepository.getItem(getApplicationContext());
        TextView nickname = (TextView) findViewById(R.id.home_text_nickname);
        TextView level = (TextView) findViewById(R.id.home_superhero_level);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(user.getNickname());
        // The colour span covers the whole nickname, from index 0 to its length.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.nickname)),
                0,
                user.getNickname().length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        nickname.setText(spannableStringBuilder);
        level.setText(getResources().getString(R.string.level) + user.getLvl());
        // The level text fades in each time the screen resumes.
        AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.alpha_up);
        level.startAnimation(anim);
    }

    private void checkFromNotification()
    {
        // Passing null works because OnStraightenClick never reads its view argument.
        OnStraightenClick(null);
    }

    /**
     * updateLevel must run before updateExp: it may raise the level, and its result selects which
     * level spans the bar animates across. The last values are then set to the current ones and
     * saved so the next call animates only new gains.
     */
    public void updateProgress()
    {
        final User user = UserRepository.getItem(getApplicationContext());
        // The icon is reset to gold on each call before the bar and the gold value are animated.
        ImageView iconimageView = (ImageView) findViewById(R.id.gold).findViewById(R.id.progressIcon);
        iconimageView.setImageResource(R.drawable.gold);
        updateExp(user, updateLevel(user));
        updateGold(user);
        user.setLastExp(user.getExp());
        user.setLastGold(user.getGold());
        user.update();
    }

    private void updateGold(final User user)
    {
        final TextView tv = (TextView) findViewById(R.id.gold).findViewById(R.id.progressValue);
        // Changed gold fades the old value out, and the new number is written after 2100 ms.
        // lastGold is set here as well as in updateProgress.
        if (user.getGold() != user.getLastGold()) {
            user.setLastGold(user.getGold());
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    tv.setText(user.getGold().toString());
                }
            }, 2100);
            AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.alpha);
            findViewById(R.id.gold).findViewById(R.id.progressValue).startAnimation(anim);
            user.update();
        } else {
            // Unchanged gold only fades in.
            AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.alpha_up);
            tv.startAnimation(anim);
        }
    }

    private boolean updateLevel(final User user)
    {
        boolean level_up = false;
        // Raises at most one level per call, even when exp has passed several thresholds.
        if (Exp_LevelRepository.getExpFromLevel(getApplicationContext(), "Superhero", user.getLvl() + 1) <= user.getExp()) {
            user.setLvl(user.getLvl() + 1);
            final TextView tv_level = (TextView) findViewById(R.id.home_superhero_level);
            // The text changes at 2100 ms while the fade runs, and the level-up reward dialog
            // follows at 3000 ms.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    tv_level.setText(getResources().getString(R.string.level) + user.getLvl());
                }
            }, 2100);
            AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.alpha);
            tv_level.startAnimation(anim);
            user.update();
            level_up = true;
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    new Reward_dialog(Home.this, Reward_dialog.LEVEL_UP).show();
                }
            }, 3000);
        }
        return level_up;
    }

    private void updateExp(final User user, boolean level_up)
    {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        AnimatorSet animatorSet = new AnimatorSet();
        if (!level_up) { // if didn`t level up
            // Percentages are taken within the current level span and truncated to int. Example:
            // with the level start at 100, the next at 250, lastExp 130 and exp 190, the bar
            // animates from 20 to 80.
            if (user.getExp() != user.getLastExp()) {
                double currentLevelExp = Exp_LevelRepository.getExpFromLevel(getApplicationContext(), "Superhero", user.getLvl());
                double nextLevelExp = Exp_LevelRepository.getExpFromLevel(getApplicationContext(), "Superhero", user.getLvl() + 1);
                double lastExpInPercent = (100 * (user.getLastExp() - currentLevelExp) / (nextLevelExp - currentLevelExp));
                double newExpInPercent = (100 * (user.getExp() - currentLevelExp) / (nextLevelExp - currentLevelExp));
                animatorSet.playSequentially(ObjectAnimator.ofInt(progressBar, "progress", (int) lastExpInPercent, (int) newExpInPercent));
                animatorSet.setDuration(2000);
                animatorSet.start();
            } else {
                // When exp is unchanged, the bar fills from 0 to the current percent, as on a
                // fresh display.
                double currentLevelExp = Exp_LevelRepository.getExpFromLevel(getApplicationContext(), "Superhero", user.getLvl());
                double nextLevelExp = Exp_LevelRepository.getExpFromLevel(getApplicationContext(), "Superhero", user.getLvl() + 1);
                double newExpInPercent = (100 * (user.getExp() - currentLevelExp) / (nextLevelExp - currentLevelExp));
                animatorSet.playSequentially(ObjectAnimator.ofInt(progressBar, "progress", 0, (int) newExpInPercent));
                animatorSet.setDuration(2000);
                animatorSet.start();
            }
        } else { // if leveled up
            // The level was just raised, so lastExp is measured in the previous level's span.
            // Example: spans of 100 to 250 and 250 to 450, lastExp 200 and exp 300 make the bar
            // run from 66 to 100, then from 0 to 25.
            double previousLeveleExp = Exp_LevelRepository.getExpFromLevel(getApplicationContext(), "Superhero", user.getLvl() - 1);
            double currentLevelExp = Exp_LevelRepository.getExpFromLevel(getApplicationContext(), "Superhero", user.getLvl());
            double nextLevelExp = Exp_LevelRepository.getExpFromLevel(getApplicationContext(), "Superhero", user.getLvl() + 1);
            double lastExpInPercent = (100 * (user.getLastExp() - previousLeveleExp) / (currentLevelExp - previousLeveleExp));
            double newExpInPercent = (100 * (user.getExp() - currentLevelExp) / (nextLevelExp - currentLevelExp));
            animatorSet.playSequentially(ObjectAnimator.ofInt(progressBar, "progress", (int) lastExpInPercent, 100),
                    ObjectAnimator.ofInt(progressBar, "progress", 0, (int) newExpInPercent));
            // AnimatorSet.setDuration applies to each child, so the two segments take 2000 ms
            // each, one after the other.
            animatorSet.setDuration(2000);
            animatorSet.start();
        }
    }

    private void updateBackground()
    {
        User user = UserRepository.getItem(getApplicationContext());
        Drawable d = null;
        // An id of -1 means no background is equipped, so the default drawable is used.
        if (user.getBackgroundIdEquipped() != -1L) {
            d = getResources().getDrawable(BackgroundRepository.getBackgroundForId(getApplicationContext(), user.getBackgroundIdEquipped()).getImageId());
        } else {
            d = getResources().getDrawable(R.drawable.default_background);
        }
        getSupportActionBar().setBackgroundDrawable(d);
    }

    /* Called whenever we call invalidateOptionsMenu() */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        mDrawerLayout.isDrawerOpen(mDrawerList);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void selectItem(int position)
    {
        // Positions follow the screen_array order: 0 shop, 1 settings, 2 app invite, which is
        // shown only when the invite dialog can be displayed. Any position still marks the row
        // checked and closes the drawer.
        switch (position) {
            case 0:
                startActivity(new Intent(this, Shop.class));
                break;
            case 1:
                startActivity(new Intent(this, SettingsActivityHard.class));
                break;
            case 2:
                String imageUrl = this.getResources().getString(R.string.previewImageUrl);
                if (AppInviteDialog.canShow()) {
                    AppInviteContent content = new AppInviteContent.Builder()
                            .setApplinkUrl("https://fb.me/YOUR_APP_LINK_ID")
                            .setPreviewImageUrl(imageUrl)
                            .build();
                    AppInviteDialog.show(this, content);
                }

        }
        mDrawerList.setItemChecked(position, true);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    public void OnStraightenClick(View v)
    {
        final User user = UserRepository.getItem(getApplicationContext());
        // No reward is granted before the first onDestroy has raised the launch count.
        if (user.getLaunchCount() == 0) return;
        // Cleared before the cooldown check, so even a refused attempt stops updateStates from
        // animating progress.
        fromReward = false;
        long current_Time = Calendar.getInstance().getTimeInMillis();
        // The stored value is the end of the cooldown, not the time of the last straighten.
        long block_time = (UserRepository.getItem(this).getStraightenLastTimeMillisec());
        if (current_Time < block_time) {
            // Remaining time is shown as minutes:seconds without zero padding, so 125 s left reads
            // 2:5.
            int dif = (int) ((block_time - current_Time) / 1000);
            Toast.makeText(this, UserRepository.getItem(getApplicationContext()).getNickname()
                    + getResources().getString(R.string.next_bonus)
                    + String.valueOf(dif / 60)
                    + ":"
                    + String.valueOf(dif % 60), Toast.LENGTH_SHORT).show();
            return;
        } else {
            user.setStraightenLastTimeMillisec(current_Time + block_seconds * 1000);
            // Progress and Reward get random long ids, and the Straightening row is keyed by the
            // current time in ms and references the reward id. The reward is saved before the
            // progress and the straightening.
            Progress progress = new Progress(new Random().nextLong());
            Reward reward = new Reward(new Random().nextLong());
            reward.setProgress(progress);
            Straightening straightening_item = new Straightening(String.valueOf(Calendar.getInstance().getTimeInMillis()), reward.getId());
            RewardRepository.insertOrUpdate(getApplicationContext(), reward);
            ProgressRepository.insertOrUpdate(getApplicationContext(), progress);
            StraightenRepository.insertOrUpdate(getApplicationContext(), straightening_item);
            BoostRepository.getBoostForId(getApplicationContext(), user.getBoostIdEquipped());
            // Persists the new cooldown end set above.
            user.update();
            new Reward_dialog(this, Reward_dialog.STRAIGHTEN).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back ends the activity on the first press, and auto-repeat events pass to the default
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs after onCreate and after onRestart, so the foreground flag and the display are
        // refreshed every time the screen returns.
        setInForeground(true);
        updateStates();
        initUserLevelTextBox();
        checkNotifyIntent();
        AppEventsLogger.activateApp(this);
    }

    private void checkNotifyIntent()
    {
        // A dialog is shown only when the launching intent carries both title and text extras. The
        // extras are then removed so later resumes with the same intent do not show it again.
        Intent from_notif = getIntent();
        String notify_title = from_notif.getStringExtra("title");
        String notify_text = from_notif.getStringExtra("text");
        if ((notify_title != null) && (notify_text != null)) {
            new Notification_dialog(this, notify_title, notify_text).show();
            from_notif.removeExtra("title");
            from_notif.removeExtra("text");
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        setInForeground(false);
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    public void onRestart()
    {
        // Runs before onResume on return from the background. It retries the straightening reward,
        // then animates any exp and gold gained in the meantime.
        super.onRestart();
        checkFromNotification();
        updateProgress();

    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Counting happens on destroy, so a count of 0 means the activity has never been destroyed
        // yet.
        User user = UserRepository.getItem(getApplicationContext());
        user.setLaunchCount(user.getLaunchCount() + 1);
        user.update();
    }

    //Store whether the app is in the foreground
    private void setInForeground(boolean b)
    {
        // Set true in onResume and false in onPause, and saved on the stored User each time.
        User user = UserRepository.getItem(getApplicationContext());
        user.setInForeground(b);
        user.update();
    }

    /**
     * Routes drawer row taps to selectItem by position.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            selectItem(position);
        }
    }

}
