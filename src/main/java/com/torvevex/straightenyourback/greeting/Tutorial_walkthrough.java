package com.torvevex.straightenyourback.greeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevex.straightenyourback.R;
import com.torvevex.straightenyourback.entityRepository.TutorialRepository;
import com.torvevex.straightenyourback.entityclasses.Tutorials;

/**
 * Four-page walkthrough. Leaving the last page records the walkthrough as done and opens the sex
 * screen.
 */
public class Tutorial_walkthrough extends ActionBarActivity {
    public static final int PAGE_NUMBER =4;


    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    ViewPager mViewPager;
    TextView buttonText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_walkthrough);
        buttonText=(TextView) findViewById(R.id.button_text);
        buttonText.setText("Дальше");
        // Create the adapter that will return a fragment for each of the
        // pages of the walkthrough.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        findViewById(R.id.button_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check runs before the page moves, so the label turns to "Ок" when going
                // from index 2 to index 3, the last page.
                if(mViewPager.getCurrentItem()>1){
                    buttonText.setText("Ок");
                }
                // 3 is PAGE_NUMBER - 1 (indices 0 to 3). Changing the page count means updating
                // this and the check above together.
                if(mViewPager.getCurrentItem()<3){
                    mViewPager.setCurrentItem(mViewPager. getCurrentItem()+ 1);
                }
                else{
                    Tutorials myTutorial = TutorialRepository.getTutorials(getApplicationContext());
                    myTutorial.setWalkthrough(true);
                    TutorialRepository.insertOrUpdate(getApplicationContext(),myTutorial);
                    nextWindow();
                }
            }
        });
    }

    public void nextWindow(){
        Intent mainIntent = new Intent(Tutorial_walkthrough.this, SexActivity.class);
        Tutorial_walkthrough.this.startActivity(mainIntent);
        Tutorial_walkthrough.this.finish(); //no way back
    }


    /**
     * A fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        int page;
        boolean lastpage;
        Tutorial_walkthrough activity;
        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The page number travels in the arguments, so it survives fragment recreation.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);

            return fragment;
        }

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_tutorial_walkthrough, container, false);
           page=getArguments().getInt(ARG_SECTION_NUMBER);
          // Pages are numbered 1 to PAGE_NUMBER, so lastpage is true only on page 4.
          lastpage=(page>=PAGE_NUMBER);
            TextView textView = (TextView) rootView.findViewById(R.id.section_label);
            textView.setText(new Integer(page).toString());
            return rootView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Positions start at 0 and page numbers at 1, so position 0 becomes page 1.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {

            // Must stay in step with the last index used by the next button, which is this count
            // minus 1.
            return PAGE_NUMBER;
        }


    }
}
