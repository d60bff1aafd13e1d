package com.torvevex.straightenyourback.MyContainers;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop item card (root of shop_cdv_background, shop_cdv_card and shop_cdv_boost). Item holds the
 * Background, Card or Boost it shows; cardViews is the shared list the shop's load*States walk.
 */
public class ItemCardView extends CardView {

    public Object Item;

    public static List<ItemCardView> cardViews = new ArrayList<ItemCardView>();

    public ItemCardView(Context context) {
        super(context);
    }

    public ItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
