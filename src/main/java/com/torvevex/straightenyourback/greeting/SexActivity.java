/*
 * Onboarding screen where the user picks a sex with two image toggles. At most one toggle is on at
 * a time. OK saves "male" or "female" to the stored User, which NickNameActivity later sends with
 * the form data. It then marks the sex tutorial step done and opens NickNameActivity.
 */
package com.torvevex.straightenyourback.greeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevex.straightenyourback.R;
import com.torvevex.straightenyourback.entityRepository.TutorialRepository;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.Tutorials;
import com.torvevex.straightenyourback.entityclasses.User;

public class SexActivity extends ActionBarActivity {

    /**
     * Each toggle handler clears the other flag, so at most one of the two is true; both are false
     * at start or after a deselect.
     */
    boolean MALE_STATE = false;
    boolean FEMALE_STATE = false;

    CardView buttonOk;
    ImageButton male;
    ImageButton female;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex);
        TextView textButton = (TextView) findViewById(R.id.button_text);
        textButton.setText(getString(R.string.button_next));
        male = (ImageButton) findViewById(R.id.male);
        female = (ImageButton) findViewById(R.id.female);
        buttonOk = (CardView) findViewById(R.id.button_ok);
        // Shows both "off" images initially, since both flags start false.
        checkImages();
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With neither flag set, a toast asks for a choice and the screen stays open.
                if(FEMALE_STATE||MALE_STATE){
                    User user=UserRepository.getItem(getApplicationContext());
                    // When FEMALE_STATE is false, MALE_STATE must be true here, so the else branch
                    // writes "male".
                    user.setSex(FEMALE_STATE?"female":"male");
                    user.update();
                    nextWindow();
                }else{
                    Toast.makeText(getApplicationContext(), getString(R.string.chose_your_sex), Toast.LENGTH_SHORT).show();
                }

            }

        });

        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping male twice turns it back off, leaving no choice. Example: male gives
                // true/false; male again gives false/false.
                MALE_STATE = !MALE_STATE;
                FEMALE_STATE=false;
                checkImages();
            }

        });
        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FEMALE_STATE = !FEMALE_STATE;
                MALE_STATE=false;
                checkImages();
            }

        });
    }

    /**
     * Opens NickNameActivity, then sets the sex tutorial flag so Splash resumes at the nickname
     * step, and finishes so Back skips this screen.
     */
    private void nextWindow() {

        Intent intent = new Intent(this, NickNameActivity.class);

        startActivity(intent);

        Tutorials myTutorial = TutorialRepository.getTutorials(getApplicationContext());
        myTutorial.setSex(true);

        TutorialRepository.insertOrUpdate(getApplicationContext(), myTutorial);
        finish();
    }

    /**
     * Keeps both drawables in step with the flags; every toggle calls it after changing them.
     */
    public void checkImages(){

        male.setImageResource(MALE_STATE ? R.drawable.male_on : R.drawable.male_off);
        female.setImageResource(FEMALE_STATE?R.drawable.female_on:R.drawable.female_off);
    }

}
