/*
 * Sets up the promotion config, then places GiftGameFragment in the fl_gift_game container.
 */
package net.fenvaro.android.xmlparser.gift;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.gift.GiftGameFragment;

import promo.config.PromoConfig;

import tools.compass.bubblelevel.R;

/**
 * The "more apps" screen of the settings: the grid of promoted games (GiftGameFragment).
 */
public class GiftWithGameActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_with_game);
		PromoConfig.init(this);
		// Only a fresh start adds the fragment; after recreation the fragment manager restores it,
		// and adding again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_gift_game, new GiftGameFragment()).commit();
		}
	}
}
