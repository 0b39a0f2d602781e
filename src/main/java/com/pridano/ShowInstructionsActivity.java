/*
 * Shows the how-to-play screen. It inflates activity_show_instructions, then asks
 * GameImages.drawGameInfo for a bitmap sized from the display's width and height. It inserts that
 * bitmap as an ImageView ahead of everything the layout already holds.
 */
package com.pridano;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ShowInstructionsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_instructions);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// The Info strip goes above the how_to_play text.
		ImageView infoImageView = new ImageView(this);
		infoImageView.setImageBitmap(GameImages.drawGameInfo(size.x, size.y));
		LinearLayout instructionsLayout = (LinearLayout) findViewById(R.id.instructions_layout);
		// Index 0 puts the image before the layout's existing children. This must run after
		// setContentView, because findViewById only finds views in the inflated layout.
		instructionsLayout.addView(infoImageView, 0);
	}

}
