package com.torvevex.straightenyourback;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevex.straightenyourback.entityRepository.CardRepository;
import com.torvevex.straightenyourback.entityRepository.TreasureQuoteRepository;
import com.torvevex.straightenyourback.entityclasses.Card;
import com.torvevex.straightenyourback.entityclasses.TreasureQuote;

/**
 * Opened card (started by Shop with the long extra "cardId"): shows the TreasureQuote whose id is
 * the card's TreasureLevel, its image and its text. Shop starts this screen before it checks the
 * price, so a card that is not bought closes at once.
 */
public class CardOpenActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Card card = CardRepository.getCardForId(getApplicationContext(), getIntent().getLongExtra("cardId", -1L));
        if (!card.getBought()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_card_open);
        TreasureQuote quote = TreasureQuoteRepository.getItemForId(getApplicationContext(), card.getTreasureLevel());
        ImageView image = (ImageView) findViewById(R.id.card_open_image);
        image.setImageResource(quote.getImageResId());
        TextView text = (TextView) findViewById(R.id.card_open_text);
        text.setText(quote.getImageLink());
    }
}
