/*
 * Runs the shop screen, where a three-page ViewPager with a sliding tab strip lists backgrounds,
 * cards and boosts. Each page is built by one fragment from the repositories and the current User.
 * Every item card is added to the shared ItemCardView.cardViews collection. The static
 * load...States methods walk that collection, pick cards by the class of their Item, and set
 * button text, colors, price colors and visibility. The click handlers buy, equip, unequip or open
 * an item, save the item and the User through their repositories, and call the matching
 * load...States method so the screen and the gold label match what is stored.
 */
package com.torvevex.straightenyourback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.straightenyourback.MyContainers.ItemCardView;
import com.torvevex.straightenyourback.MyContainers.SlidingTabLayout;
import com.torvevex.straightenyourback.dialog.TutorialShop_dialog;
import com.torvevex.straightenyourback.entityRepository.BackgroundRepository;
import com.torvevex.straightenyourback.entityRepository.BoostRepository;
import com.torvevex.straightenyourback.entityRepository.CardRepository;
import com.torvevex.straightenyourback.entityRepository.TutorialRepository;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityRepository.hero_levelRepository;
import com.torvevex.straightenyourback.entityclasses.Background;
import com.torvevex.straightenyourback.entityclasses.Boost;
import com.torvevex.straightenyourback.entityclasses.Card;
import com.torvevex.straightenyourback.entityclasses.Enchancements;
import com.torvevex.straightenyourback.entityclasses.Tutorials;
import com.torvevex.straightenyourback.entityclasses.User;
import com.torvevex.straightenyourback.entityclasses.hero_level;

import java.util.List;
import java.util.Locale;

public class Shop extends ActionBarActivity implements ActionBar.TabListener {

    /**
     * Builds the screen in a fixed order: the tutorial check and the default action bar background
     * run before the pager is set up, and the tab strip is bound with setViewPager only after its
     * colorizer and page listener are set. Selecting position 1 opens the shop on the cards page;
     * position 0 is backgrounds and 2 is boosts, matching getPageTitle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shop_main);

        checkTutorial();

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        checkDefaultBackground();

        adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // Assiging the Sliding Tab Layout View
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width
        // Setting Custom Color for the Scroll bar indicator of the Tab View
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tabsScrollColor);
            }

        });
        // Only page selection matters here; the scroll callbacks are left empty.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Each page change reapplies the default action bar background when the user has
                // no background equipped, which replaces an unsaved preview set by tapping a
                // background card.
                checkDefaultBackground();
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        tabs.setViewPager(pager);
        pager.setCurrentItem(1);
    }

    /**
     * Shows the shop tutorial dialog only while the stored Tutorials flag for the shop is false,
     * then sets and saves the flag so later visits skip it.
     */
    private void checkTutorial()
    {
        Tutorials t = TutorialRepository.getTutorials(getApplicationContext());
        if (!t.getShop()) {
            new TutorialShop_dialog(this).show();
            t.setShop(true);
            TutorialRepository.insertOrUpdate(getApplicationContext(), t);
        }
    }
    /**
     * Puts the default drawable on the action bar only when the stored User has no background
     * equipped, marked by id -1; an equipped background is applied by loadBackgroundStates
     * instead.
     */
    private void checkDefaultBackground() {
        if (UserRepository.getItem(getApplicationContext()).getBackgroundIdEquipped() == -1) {
            Drawable d = getResources().getDrawable(R.drawable.default_background);
            getSupportActionBar().setBackgroundDrawable(d);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Keeps the pager in step with an action bar tab selection; the other two TabListener
        // callbacks do nothing.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    /**
     * Builds one shop page from its section number argument: 1 lists backgrounds, 2 cards and 3
     * boosts. Each item gets an ItemCardView holding the item in its Item field, which is
     * registered in ItemCardView.cardViews. A level header TextView is inserted before the first
     * item of each higher required level.
     */
    public static class DummySectionFragment extends Fragment {

        /**
         * Bundle key for the 1-based section number set by SectionsPagerAdapter.getItem.
         */
        public static final String ARG_SECTION_NUMBER = "section_number";

        public DummySectionFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.shop_cardview_container, container, false);
            // Application context for repository reads; the headers read the User through the
            // activity, and each case casts the activity to Shop, so this fragment only works when
            // hosted by Shop.
            Context context = getActivity().getApplicationContext();

            switch(getArguments().getInt(ARG_SECTION_NUMBER)) {
                case 1: {
                    LinearLayout cardContainer
                            = (LinearLayout) rootView.findViewById(R.id.card_container);
                    List<Background> backgrounds
                            = BackgroundRepository.getAllBackgrounds(context);
                    // Highest required level given a header so far. A header is added only when an
                    // item needs more than this, so items are expected in rising level order:
                    // levels 1, 1, 3 give a header for 1 before the first item and one for 3
                    // before the third. An item needing level 0 never gets a header.
                    int lastBackgroundLevel = 0;
                    for (Background item : backgrounds) {
                        ItemCardView cardView = (ItemCardView) inflater.inflate(R.layout.shop_cdv_background, cardContainer, false);
                        // Backgrounds read their level from the first hero_level entry of their
                        // requirements, so that list must not be empty.
                        if (lastBackgroundLevel < (item.getRequirements().getHero_level().get(0)).getLevel()) {
                            lastBackgroundLevel = item.getRequirements().getHero_level().get(0).getLevel();
                            TextView tvLvlRequire
                                    = (TextView) inflater.inflate(R.layout.shop_textviewlevelrequire, cardContainer, false);
                            tvLvlRequire.setText(getString(R.string.shop_level_req) + String.valueOf(lastBackgroundLevel));
                            User user = UserRepository.getItem(getActivity());
                            // The header text turns the not-ok color when the user's level is
                            // below the level it announces.
                            if (lastBackgroundLevel > user.getLvl()) {
                                tvLvlRequire.setTextColor(((Shop)getActivity()).colorFromRes(R.color.item_level_not_ok));
                            }
                            cardContainer.addView(tvLvlRequire);
                        }
                        ImageView iv = (ImageView) cardView.findViewById(R.id.back);
                        iv.setBackgroundResource(item.getImageId());
                        cardView.Item = item;
                        // Registering the view lets the static load...States methods find and
                        // restyle it after any later purchase or equip.
                        ItemCardView.cardViews.add(cardView);
                        TextView price = (TextView) cardView.findViewById(R.id.progressValue);
                        Integer goldprice = item.getRequirements().getProgress().getGold();
                        price.setText(goldprice.toString());
                        cardContainer.addView(cardView);
                    }
                    // Colors and visibility are set only after every background card exists, in
                    // one pass over the shared collection.
                    Shop.loadBackgroundStates(inflater.getContext(), (Shop)getActivity());
                    return rootView;
                }
                case 2: {
                    LinearLayout cardContainer
                            = (LinearLayout) rootView.findViewById(R.id.card_container);
                    List<Card> cards
                            = CardRepository.getAllCards(context);
                    int lastCardLvl = 0;
                    for (Card item : cards) {
                        // Cards take their required level from hero_levelRepository for the
                        // "Superhero" entry, not from the first hero_level entry as backgrounds
                        // do.
                        int requireLevel = hero_levelRepository.getRequireLevelfromHero(context, "Superhero", item.getRequirements());
                        if (lastCardLvl < requireLevel) {
                            lastCardLvl = requireLevel;
                            TextView tvLvlRequire
                                    = (TextView) inflater.inflate(R.layout.shop_textviewlevelrequire, cardContainer, false);
                            tvLvlRequire.setText(getString(R.string.shop_level_req) + String.valueOf(lastCardLvl));
                            User user = UserRepository.getItem(getActivity());
                            if (lastCardLvl > user.getLvl()) {
                                tvLvlRequire.setTextColor(((Shop)getActivity()).colorFromRes(R.color.item_level_not_ok));
                            }
                            cardContainer.addView(tvLvlRequire);
                        }
                        ItemCardView cardView = (ItemCardView) inflater.inflate(R.layout.shop_cdv_card, cardContainer, false);
                        cardView.Item = item;
                        ItemCardView.cardViews.add(cardView);
                        TextView tvCardName = (TextView) cardView.findViewById(R.id.CardName);
                        tvCardName.setText(item.getName());
                        ImageView ivCardBack = (ImageView) cardView.findViewById(R.id.cardBack);
                        ivCardBack.setBackgroundResource(item.getCardBackImageId());
                        TextView tvProgress = (TextView) cardView.findViewById(R.id.progressValue);
                        tvProgress.setText(item.getRequirements().getProgress().getGold().toString());
                        cardContainer.addView(cardView);
                    }
                    // Same final pass as for backgrounds, limited by loadCardStates to Card items.
                    Shop.loadCardStates(inflater.getContext(), (Shop)getActivity());
                    return rootView;
                }
                case 3: {
                    LinearLayout cardContainer
                            = (LinearLayout) rootView.findViewById(R.id.card_container);
                    List<Boost> boosts
                            = BoostRepository.getAllBoosts(context);
                    int lastBoostLevel = 0;
                    for (Boost item : boosts) {
                        if (lastBoostLevel < item.getRequirements().getHero_level().get(0).getLevel()) {
                            lastBoostLevel = item.getRequirements().getHero_level().get(0).getLevel();
                            TextView tvLvlRequire
                                    = (TextView) inflater.inflate(R.layout.shop_textviewlevelrequire, cardContainer, false);
                            tvLvlRequire.setText(getString(R.string.shop_level_req) + String.valueOf(lastBoostLevel));
                            User user = UserRepository.getItem(getActivity());
                            if (lastBoostLevel > user.getLvl()) {
                                tvLvlRequire.setTextColor(((Shop)getActivity()).colorFromRes(R.color.item_level_not_ok));
                            }
                            cardContainer.addView(tvLvlRequire);
                        }
                        ItemCardView cardView = (ItemCardView) inflater.inflate(R.layout.shop_cdv_boost, cardContainer, false);
                        cardView.Item = item;
                        ItemCardView.cardViews.add(cardView);
                        TextView tvBoostName = (TextView) cardView.findViewById(R.id.BoostName);
                        tvBoostName.setText(item.getName());
                        // Only enchantments named Gold or Exp are shown; each goes through
                        // addEnchancement, which also skips zero percentages.
                        for (Enchancements ench : item.getEnchancements()) {
                            if (ench.getName().equals("Gold")) addEnchancement("Gold", cardView, inflater, ench);
                            else if(ench.getName().equals("Exp")) addEnchancement("Exp", cardView, inflater, ench);
                        }
                        // The price is searched inside the requirements view because the
                        // enchantment rows added above also contain progressValue views.
                        TextView tvProgress = (TextView) cardView.findViewById(R.id.requirements).findViewById(R.id.progressValue);
                        tvProgress.setTextAppearance(context, android.R.style.TextAppearance_Small);
                        tvProgress.setText(item.getRequirements().getProgress().getGold().toString());
                        cardContainer.addView(cardView);
                    }
                    Shop.loadBoostStates(inflater.getContext(), (Shop)getActivity());
                    return rootView;
                }
            }
            // Reached only for a section number outside 1 to 3, leaving the page empty.
            return rootView;
        }

        /**
         * Adds one row to the card's enchantment list showing the percentage and an icon picked by
         * enchName; any other name keeps the layout's own icon.
         */
        private void addEnchancement(String enchName, ItemCardView cardView, LayoutInflater inflater, Enchancements ench) {
            // A zero bonus adds no row.
            if (ench.getEnchPercent() == 0) return;
            LinearLayout enchListLayout
                    = (LinearLayout)cardView.findViewById(R.id.enchListLayout);
            LinearLayout enchView = (LinearLayout) inflater.inflate(R.layout.progress, enchListLayout, false);
            // For a percentage of 15 the label reads +15%.
            String enchsize
                    = "+" + ench.getEnchPercent() + "%";
            TextView valueView
                    = (TextView) enchView.findViewById(R.id.progressValue);
            valueView.setText(enchsize);
            // Alpha 200 of 255 with green as the strongest channel, so the bonus text is slightly
            // translucent.
            valueView.setTextColor(Color.argb(200, 150, 230, 160));
            if (enchName.equals("Gold")) {
                ImageView goldView
                        = (ImageView) enchView.findViewById(R.id.progressIcon);
                goldView.setImageResource(R.drawable.gold);
            }
            else if (enchName.equals("Exp")) {
                ImageView expView
                        = (ImageView) enchView.findViewById(R.id.progressIcon);
                expView.setImageResource(R.drawable.exp);
            }
            enchListLayout.addView(enchView);
        }
    }


/*        Background Unlock/Equip/Unequip */
    public void OnBackgoundClickListener(View v) {
        // Previews the tapped background on the action bar when the user's level reaches its first
        // hero_level requirement. Nothing is saved and no card state changes, so the preview lasts
        // only until checkDefaultBackground or loadBackgroundStates sets the action bar again.
        Background b = (Background) ((ItemCardView) v).Item;
        hero_level hero_level = b.getRequirements().getHero_level().get(0);
        if (hero_level.getLevel() <= UserRepository.getItem(getApplicationContext()).getLvl()) {
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(b.getImageId()));
        }
    }
    /**
     * Handles the button on a background card, found two parents above the button, so the layout
     * nesting must stay the same. Users below the first hero_level requirement are ignored. An
     * unbought background is bought when gold covers the price and the level meets the repository
     * requirement: with 500 gold and a price of 300, 200 gold remains. A bought background is
     * equipped, or set back to -1 if it is already equipped. Both entities are saved and the cards
     * refreshed even when the purchase did not happen.
     */
    public void OnBackgroundButtonClick(View v) {
        ItemCardView cardView = (ItemCardView) v.getParent().getParent();
        Background b
                = (Background) cardView.Item;
        hero_level hero_level = b.getRequirements().getHero_level().get(0);
        User u
                = UserRepository.getItem(getApplicationContext());
        if (hero_level.getLevel() > u.getLvl()) return;
        int gold;
        if (!b.getBought()) {
            int level = hero_levelRepository.getRequireLevelfromHero(getApplicationContext(), "Superhero", b.getRequirements());
            gold = b.getRequirements().getProgress().getGold();
            if (u.getGold()  >= gold && u.getLvl() >= level) {
                b.setBought(true);
                u.setGold(u.getGold() - b.getRequirements().getProgress().getGold());
            }
        }
        else {
            // The User stores a single background id, so equipping replaces any background
            // equipped before.
            if (u.getBackgroundIdEquipped() != b.getId()) {
                //Equipping this item
                u.setBackgroundIdEquipped(b.getId());
            }
            else {
                //Unequipping
                b.setBought(true);
                // -1 is the no-background marker tested by checkDefaultBackground, which puts the
                // default drawable back straight away.
                u.setBackgroundIdEquipped(-1L);
                checkDefaultBackground();
            }
        }
        BackgroundRepository.insertOrUpdate(getApplicationContext(), b);
        UserRepository.insertOrUpdate(getApplicationContext(), u);
        loadBackgroundStates(getApplicationContext(), this);
    }

    /**
     * Restyles every registered background card from the stored User and refreshes the gold label.
     * A bought card shows Unequip if it is the equipped one, which also puts its image on the
     * action bar, or Equip otherwise, and hides its price view. An unbought card shows Buy. The
     * price turns the ok color on gold alone. The button gets the buy color only when both gold
     * and level are enough. Cards above the user's level get the blocked image and hide their
     * price, icon and button.
     */
    static public void loadBackgroundStates(Context context, Shop activity) {
        User user
                = UserRepository.getItem(context);
        loadUserGold(activity, user);
        for (ItemCardView cardView : ItemCardView.cardViews) {
            // Looked up for every card kind, but used only in the background branch.
            View pv
                    = cardView.findViewById(R.id.progress);
            if (cardView.Item.getClass() == Background.class) {
                Background b
                        = (Background) cardView.Item;
                CardView buttonCV = (CardView) cardView.findViewById(R.id.back_button);
                TextView buttonTV = (TextView) cardView.findViewById(R.id.button_text);
                if (b.getBought()) {
                    if (user.getBackgroundIdEquipped() == b.getId()) {
                        buttonTV.setText(activity.getString(R.string.unequip));
                        buttonCV.setCardBackgroundColor(activity.colorFromRes(R.color.item_button_unequip));
                        Drawable d = activity.getResources().getDrawable(b.getImageId());
                        activity.getSupportActionBar().setBackgroundDrawable(d);
                    }
                    else {
                        buttonTV.setText(activity.getString(R.string.equip));
                        buttonCV.setCardBackgroundColor(activity.colorFromRes(R.color.item_button_equip));
                    }
                    pv.setVisibility(View.GONE);
                }
                else {
                    TextView progressPriceTV = (TextView) pv.findViewById((R.id.progressValue));
                    hero_level hero_level = b.getRequirements().getHero_level().get(0);
                    int requireHeroLvl = hero_level.getLevel();
                    int requireGold = b.getRequirements().getProgress().getGold();
                    ImageView im = (ImageView) cardView.findViewById(R.id.back);
                    buttonTV.setText(activity.getString(R.string.buy));
                    buttonCV.setCardBackgroundColor(activity.colorFromRes(R.color.item_button_not_enough_goldLevel));
                    progressPriceTV.setTextColor(activity.colorFromRes(R.color.item_text_price_not_ok));
                    // The price turns the ok color when gold covers the price. The buy color also
                    // needs the required level.
                    if (user.getGold() >= requireGold) {
                        progressPriceTV.setTextColor(activity.colorFromRes(R.color.item_text_price_ok));
                        if (user.getLvl() >= requireHeroLvl) {
                            buttonCV.setCardBackgroundColor(activity.colorFromRes(R.color.item_button_buy));
                        }
                    }
                    // Both branches set visibility explicitly, so the result depends only on the
                    // current level and not on what an earlier refresh set.
                    if (user.getLvl() < requireHeroLvl) {
                        im.setBackgroundResource(R.drawable.back_blocked);
                        progressPriceTV.setVisibility(View.INVISIBLE);
                        pv.findViewById(R.id.progressIcon).setVisibility(View.INVISIBLE);
                        buttonCV.setVisibility(View.INVISIBLE);
                    }
                    else {
                        progressPriceTV.setVisibility(View.VISIBLE);
                        pv.findViewById(R.id.progressIcon).setVisibility(View.VISIBLE);
                        buttonCV.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Runs for every registered card of any kind and sets the gold image as the background
            // of the first progressIcon view found in it.
            cardView.findViewById(R.id.progressIcon).setBackgroundResource(R.drawable.gold);
        }
    }

//    Card Unlock/Open
    public void OnCardButtonClick(View v) {
        // Starts CardOpenActivity with the card's id as the cardId extra before any check, so the
        // card opens whatever the user's gold or level. The card view is three parents above the
        // button. Only when gold covers the price and the repository level is met is anything
        // saved. Gold is taken only if the card was not bought yet; then the card is marked
        // bought, both entities are saved and the card states are refreshed.
        ItemCardView ic
                = (ItemCardView)v.getParent().getParent().getParent();
        Card c
                = (Card)ic.Item;
        User u
                = UserRepository.getItem(getApplicationContext());
        int gold;
        Intent openCard = new Intent(this,  CardOpenActivity.class);
        openCard.putExtra("cardId", c.getId());
        startActivity(openCard);
        int level = hero_levelRepository.getRequireLevelfromHero
                (getApplicationContext(), "Superhero", c.getRequirements());
        gold = c.getRequirements().getProgress().getGold().intValue();
        if (u.getGold() >= gold && u.getLvl() >= level) {
            if (!c.getBought()) {
                u.setGold(u.getGold() - c.getRequirements().getProgress().getGold());
            }
            c.setBought(true);
            UserRepository.insertOrUpdate(getApplicationContext(), u);
            CardRepository.insertOrUpdate(getApplicationContext(), c);
            loadCardStates(getApplicationContext(), this);
        }

    }
    /**
     * Bought cards show Open and hide their requirement view. Unbought cards use the same price
     * and button colors as backgrounds.
     */
    static public void loadCardStates(Context context, Shop activity) {
        User user = UserRepository.getItem(context);
        loadUserGold(activity, user);
        for (ItemCardView cardView : ItemCardView.cardViews) {
            if (cardView.Item.getClass() == Card.class) {
                Card c = (Card) cardView.Item;
                CardView buttonCV = (CardView) cardView.findViewById(R.id.card_button);
                TextView buttonTV = (TextView) cardView.findViewById(R.id.button_text);
                TextView progressPriceTV = (TextView) cardView.findViewById((R.id.progressValue));
                // Same level source that OnCardButtonClick checks before buying, so the buy color
                // matches what a tap would do.
                int requireHeroLvl
                        = hero_levelRepository.getRequireLevelfromHero(context, "Superhero", c.getRequirements());
                int gold = c.getRequirements().getProgress().getGold();
                if (!c.getBought()) {
                    buttonTV.setText(activity.getString(R.string.buy));
                    buttonCV.setCardBackgroundColor(activity.colorFromRes(R.color.item_button_not_enough_goldLevel));
                    progressPriceTV.setTextColor(activity.colorFromRes(R.color.item_text_price_not_ok));
                    if (user.getGold() >= gold) {
                        progressPriceTV.setTextColor(activity.colorFromRes(R.color.item_text_price_ok));
                            if (user.getLvl() >= requireHeroLvl) {
                                buttonCV.setCardBackgroundColor(activity.colorFromRes(R.color.item_button_buy));
                        }
                    }
                } else {
                    buttonTV.setText(activity.getString(R.string.open));
                    (cardView.findViewById(R.id.require)).setVisibility(View.GONE);
                    buttonCV.setCardBackgroundColor(activity.colorFromRes(R.color.item_button_open));
                }
            }
        }
    }

    /**
     * Finds the gold label through the window's content view, inside the user_gold view of the
     * shop layout, and writes the User's gold into its progressValue child. Each load...States
     * method calls this first, so the label follows every purchase.
     */
    private static void loadUserGold(Shop activity, User user) {
        TextView tv = (TextView) activity.getWindow().getDecorView().findViewById(android.R.id.content).findViewById(R.id.user_gold).findViewById(R.id.progressValue);
        tv.setText(user.getGold().toString());
    }
    /**
     * Lets the static state methods and the fragment resolve color resources through the Shop
     * instance they are given.
     */
    public int colorFromRes(int resId) {
        return getResources().getColor(resId);
    }

//    Boost Unlock/Equip/Unequip
    public void OnBoostButtonClick(View v) {
        // Same flow as the background button, but without the early level check and with the card
        // three parents above the button. An unbought boost is bought when gold and the repository
        // level are enough; a bought one is equipped, or set back to -1 if it is already equipped.
        // The User stores a single boost id, so equipping replaces the previous boost. The boost
        // and User are saved and boost cards refreshed in every case.
        ItemCardView cardView = (ItemCardView) v.getParent().getParent().getParent();
        Boost b
                = (Boost) cardView.Item;
        User u = UserRepository.getItem(getApplicationContext());
        if (!b.getBought()) {
            int level = hero_levelRepository.getRequireLevelfromHero(getApplicationContext(),
                    "Superhero", b.getRequirements());
            int gold  = b.getRequirements().getProgress().getGold();
            if (u.getGold() >= gold && u.getLvl() >= level) {
                b.setBought(true);
                u.setGold(u.getGold() - b.getRequirements().getProgress().getGold());
            }
        }
        else {
            Long boostId;
            if (u.getBoostIdEquipped() != b.getId()) {
                //Equipping this item
                boostId = b.getId();
            }
            else {
                //Unequipping
                b.setBought(true);
                boostId = -1L;
            }
            u.setBoostIdEquipped(boostId);
        }
        BoostRepository.insertOrUpdate(getApplicationContext(), b);
        UserRepository.insertOrUpdate(getApplicationContext(), u);
        loadBoostStates(getApplicationContext(), this);
    }
    /**
     * Restyles every registered boost card. Bought boosts show Equip or Unequip with the matching
     * color and hide their requirements view. Unbought ones show Buy, with the price in the ok
     * color when gold covers it and the buy color only when the repository level is met as well.
     * Unlike background cards, no boost card is hidden or shown by level.
     */
    static public void loadBoostStates(Context context, Shop activity) {
        User user
                = UserRepository.getItem(context);
        loadUserGold(activity, user);
        for (ItemCardView cardView : ItemCardView.cardViews) {
            // Looked up before the type check; only the bought-boost branch uses it.
            View req = cardView.findViewById(R.id.requirements);
            if (cardView.Item.getClass() == Boost.class) {
                Boost b = (Boost) cardView.Item;
                CardView buttonCV = (CardView) cardView.findViewById(R.id.boost_button);
                TextView buttonTV = (TextView) cardView.findViewById(R.id.button_text);

                int colorResId;
                if (b.getBought()) {
                    if (user.getBoostIdEquipped() == b.getId()) {
                        buttonTV.setText(activity.getString(R.string.unequip));
                        colorResId = R.color.item_button_unequip;
                    }
                    else {
                        buttonTV.setText(activity.getString(R.string.equip));
                        colorResId = R.color.item_button_equip;
                    }
                    buttonCV.setCardBackgroundColor(activity.colorFromRes(colorResId));
                    req.setVisibility(View.GONE);
                }
                else {
                    TextView progressPriceTV = (TextView) cardView.findViewById(R.id.requirements).findViewById(R.id.progressValue);
                    int requireHeroLvl
                            = hero_levelRepository.getRequireLevelfromHero(context, "Superhero", b.getRequirements());
                    int requireGold = b.getRequirements().getProgress().getGold();
                    buttonTV.setText(activity.getString(R.string.buy));
                    buttonCV.setCardBackgroundColor(activity.colorFromRes(R.color.item_button_not_enough_goldLevel));
                    progressPriceTV.setTextColor(activity.colorFromRes(R.color.item_text_price_not_ok));
                    if (user.getGold() >= requireGold) {
                        progressPriceTV.setTextColor(activity.colorFromRes(R.color.item_text_price_ok));
                        if (user.getLvl() >= requireHeroLvl) {
                            buttonCV.setCardBackgroundColor(activity.colorFromRes(R.color.item_button_buy));
                        }
                    }
                }
            }
        }
    }


    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link android.support.v4.app.FragmentPagerAdapter} derivative, which
     * will keep every loaded fragment in memory. If this becomes too memory
     * intensive, it may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */


    SlidingTabLayout tabs;
    /**
     * The tab strip, pager and adapter are assigned once in onCreate, and onTabSelected moves this
     * pager.
     */
    ViewPager pager;
    SectionsPagerAdapter adapter;

    /**
     * Gives the pager one DummySectionFragment per position and tells it which section to build
     * through ARG_SECTION_NUMBER.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /** Constructor of the class */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /** This method return the fragment for the every position in the View Pager */
        @Override
        public Fragment getItem(int position) {

            // Positions 0, 1 and 2 become section numbers 1, 2 and 3, matching the cases in
            // DummySectionFragment.onCreateView.
            Fragment fragment = new DummySectionFragment();
            Bundle args = new Bundle();
            args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, position + 1);
            fragment.setArguments(args);
            return fragment;
        }

        /** This method returns the title of the tab according to the position. */
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are upper-cased with the device's default locale; a position outside 0 to 2
            // returns null.
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    return getString(R.string.shop_title_back).toUpperCase(l);
                case 1:
                    return getString(R.string.shop_title_card).toUpperCase(l);
                case 2:
                    return getString(R.string.shop_title_boost).toUpperCase(l);
            }
            return null;
        }

        /** Returns the number of pages */
        @Override
        public int getCount() {
            // One page per section case; a fourth page would get a section number with no case and
            // stay empty.
            return 3;
        }

    }
}
