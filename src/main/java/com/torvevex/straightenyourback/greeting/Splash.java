package com.torvevex.straightenyourback.greeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.torvevex.straightenyourback.Home;
import com.torvevex.straightenyourback.R;
import com.torvevex.straightenyourback.SettingsActivityHard;
import com.torvevex.straightenyourback.entityRepository.TutorialRepository;
import com.torvevex.straightenyourback.entityclasses.Tutorials;
import com.torvevex.straightenyourback.pre_load.Data_loader.Data_loader;

/**
 * The class Splash activity that contains beautiful spash images intro the app
 */


public class Splash extends Activity {
    /**
     * The constant SPLASH_DISPLAY_LENGHT count the time of Splash Display
     */
    private final int SPLASH_DISPLAY_LENGHT = 1300;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.setContentView(R.layout.splashscreen);

        Context context=getApplicationContext();
        // Read once, so both loading blocks agree on whether this is the first run. User and
        // tutorials load first because checkAndRunTutorials reads the tutorials record. The rest
        // loads while the delayed start is pending.
        boolean firstTime=Data_loader.isRunnedFirst(context);
        if(firstTime) {
            Data_loader.loadUser(context);
            Data_loader.loadTutorials(context);
        }
            checkAndRunTutorials(context);
        if(firstTime) {
            Data_loader.loadBackgrounds(context);
            Data_loader.loadCards(context);
            Data_loader.loadBoosts(context);
            Data_loader.loadTreasures(context);
            Data_loader.loadQuotes(context);
            Data_loader.loadExp_Level(context);
        }
    }

    /**
     * Resumes onboarding at the first unfinished step: walkthrough, then sex, then nickname, then
     * settings, otherwise Home.
     */
    private void checkAndRunTutorials(Context context) {
        Tutorials myTutorial = TutorialRepository.getTutorials(context);
        if(!myTutorial.getWalkthrough()){runActivity(Tutorial_walkthrough.class);}
        else if(!myTutorial.getSex()){runActivity(SexActivity.class);}
        else if(!myTutorial.getNickname()){runActivity(NickNameActivity.class);}
        else if(!myTutorial.getSettings()){runActivity(SettingsActivityHard.class);}
        else runActivity(Home.class);
    }

    /**
     * Starts the target after 1300 ms and finishes the splash screen.
     */
    private void runActivity(final Class<?> activityClass) {
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                /* Create an intent that will start the chosen activity. */
                Intent mainIntent = new Intent(Splash.this, activityClass);
                Splash.this.startActivity(mainIntent);
                Splash.this.finish(); //no way back
            }
        }, SPLASH_DISPLAY_LENGHT);
    }



}
