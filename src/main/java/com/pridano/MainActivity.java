/*
 * Shows the fullscreen start screen without a title bar, renders a game icon bitmap from the
 * display width and eight drawables, and opens the game or the instructions screen from its two
 * click handlers.
 */
package com.pridano;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws when
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// getSize fills the point with the display size in pixels, and only the width is passed to
		// the icon drawing.
		display.getSize(size);
		ImageView gameIconImageView = (ImageView) findViewById(R.id.game_icon_image_view);
		gameIconImageView.setImageBitmap(GameImages.drawIcon(size.x,
				getResources().getDrawable(R.drawable.buraco_verde_para_icon),
				getResources().getDrawable(
						R.drawable.buraco_vermelho_para_icon),
				getResources()
						.getDrawable(R.drawable.buraco_azul_para_icon),
				getResources().getDrawable(
						R.drawable.buraco_amarelo_para_icon), getResources()
						.getDrawable(R.drawable.green_ball_para_icon),
				getResources()
						.getDrawable(R.drawable.red_ball_para_icon),
				getResources()
						.getDrawable(R.drawable.blue_ball_para_icon),
				getResources().getDrawable(R.drawable.yellow_ball_para_icon)));

	}

	@Override
	public void onPause() {
		// onPause and onDestroy only delegate to the superclass.
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Both handlers ignore the clicked view and push a new activity onto the back stack, so Back
	 * returns here.
	 */
	public void play(View view) {
		Intent intent = new Intent(this, GameActivity.class);
		startActivity(intent);
	}

	public void showInstructions(View view) {
		Intent intent = new Intent(this, ShowInstructionsActivity.class);
		startActivity(intent);
	}

}
