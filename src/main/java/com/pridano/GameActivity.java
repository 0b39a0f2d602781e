/*
 * Runs a swipe game on one Android screen. A Timer posts Timer_Tick to the UI thread every 20 ms,
 * and its first run builds the board, four holes and the ball. Each later run launches the ball,
 * scores it when it rests in the hole of its own color, ends the game on a timeout, and scrolls
 * scored balls along a river drawn into the background bitmap. Flings go through a GestureDetector
 * whose listener turns a swipe into one of eight directions, a destination at the board edge and a
 * speed. startGame resets the score and the difficulty bounds, and both the score and the stored
 * high score are drawn with digit images.
 */
package com.pridano;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends Activity {
	
	// --- GAME COMPONENTS
	private Activity activity;
	private Board board;
	private Hole holeRed;
	private Hole holeBlue;
	private Hole holeYellow;
	private Hole holeGreen;
	private Ball ball;
	
	/**
	 * Counts game overs since the last reset. The game-over branch of Timer_Tick sets it back to 0
	 * whenever the incremented count is a multiple of 6, 8 or 10, the divisor chosen by the final
	 * score.
	 */
	private long countGameOvers = 0;

	/**
	 * Preferences holding the high score: read once in onCreate and written in onPause and
	 * onDestroy.
	 */
	private SharedPreferences highScoreSave = null;
	private int points = 0;
	private int highscore = 0;
	/**
	 * Fractional margin added on every side of the target hole in ballIsInTheHole. Each call
	 * reassigns it from the score, so this initial value is only a default.
	 */
	private float precisionRelax = 0.2f;
	/**
	 * Score bounds for random hole timing. startGame resets them to 10 and 15, and Timer_Tick
	 * doubles both when the score reaches the upper bound.
	 */
	private int randomHolesBegin = 10;
	private int randomHolesEnd = 15;
	/**
	 * True from startGame until the next game over. While false, the tick skips launching, scoring
	 * and timeout checks but still scrolls the river.
	 */
	private boolean started = false;
	/**
	 * Set on the first tick so that views, board, holes and ball are built exactly once.
	 */
	private boolean viewsLoad = false;
	private boolean soundOn = true;
	
	private Timer timer = null;
	private SoundPool sp = null;
	/**
	 * Stream id returned by SoundPool.play for the looping ambience. It is kept so that loop can
	 * be stopped before a restart, on mute, and in onPause and onDestroy.
	 */
	int backgroundPlayId;
	/**
	 * Loaded sample ids: index 0 is the ambience loop, 1 the launch whistle and 2 the scoring
	 * splash.
	 */
	int[] soundIds;
	private FrameLayout boardLayout = null;
	/**
	 * Background bitmap that drawSwipedBalls redraws each tick before it is set on boardLayout
	 * again.
	 */
	private Bitmap background = null;
	private int backgroundWidth = 0;
	private int backgroundHeight = 0;
	/**
	 * River band bounds in pixels, computed in setBackground and passed to each new BallSwiped.
	 */
	private int startRiverX = 0;
	private int startRiverY = 0;
	private int endRiverX = 0;
	private int endRiverY = 0;
	
	/**
	 * Scored balls that drift along the river. The list is created on the first tick and is pruned
	 * and advanced on every tick after that.
	 */
	private List<BallSwiped> swipedBalls = null;
	
	// --- GAME VIEW OBJECTS REFERENCES
	private ImageView buracoAzul;
	private ImageView buracoVermelho;
	private ImageView buracoAmarelo;
	private ImageView buracoVerde;
	private ImageView tapToPlay;
	private ImageView bola;
	
	private ImageView soundImage;
	/**
	 * Digit views for the current score, from ones to thousands. The hightScore views below do the
	 * same for the high score.
	 */
	private ImageView scoreUnidades;
	private ImageView scoreDezenas;
	private ImageView scoreCentenas;
	private ImageView scoreMilhares;
	
	private ImageView hightScoreUnidades;
	private ImageView hightScoreDezenas;
	private ImageView hightScoreCentenas;
	private ImageView hightScoreMilhares;
	
	/**
	 * Wall-clock start of the current launch and timeout window. It is reset on the first tick, in
	 * startGame and after each score.
	 */
	private long startCountingTime;
	
	/**
	 * Body of the game loop, run on the UI thread every 20 ms through TimerMethod.
	 */
	private Runnable Timer_Tick = new Runnable(){
        @Override
        public void run(){
        	// The first tick builds everything in a fixed order. Views come first because the
        	// holes and ball wrap those ImageViews, and the board comes before the holes because
        	// hole placement uses its center.
        	if(!viewsLoad){
        		viewsLoad = true;
        		loadViews();
				setBoard();
				createHoles();
				createBall();
				swipedBalls = new LinkedList<BallSwiped>();
				
				holeBlue.startAnimation();
				holeRed.startAnimation();
				holeYellow.startAnimation();
				holeGreen.startAnimation();
				
				startCountingTime = System.currentTimeMillis();
        	}
        	
        	if(started){
	    		// The hole branch further down only sets the in-hole flag. The score itself is
	    		// counted here on a later tick, once isReadyToLaunch also holds.
	    		if(ball.isInTheHole() && ball.isReadyToLaunch()){
					
					if(soundOn)
						sp.play(soundIds[2], 0.6f, 0.6f, 1, 0, 1f);
					
					points++;
					updatePoints();
					
					// Random hole timing runs only while points lie strictly between the bounds:
					// 11 to 14 at first. At 15 both bounds double to 20 and 30, giving 21 to 29,
					// then 41 to 59. startGame sets them back for each game.
					if(points > randomHolesBegin && points < randomHolesEnd){
						holeBlue.setRandomTimeAnimation(true);
						holeRed.setRandomTimeAnimation(true);
						holeYellow.setRandomTimeAnimation(true);
						holeGreen.setRandomTimeAnimation(true);
					}else{
						holeBlue.setRandomTimeAnimation(false);
						holeRed.setRandomTimeAnimation(false);
						holeYellow.setRandomTimeAnimation(false);
						holeGreen.setRandomTimeAnimation(false);
					}
					
					if(points == randomHolesEnd){
						randomHolesBegin = randomHolesBegin * 2;
						randomHolesEnd = randomHolesEnd * 2;
					}
					
				 	// Recentering, zoomOut and clearing the flag return the ball to launch
				 	// position. Resetting the clock reopens the 150 ms launch window.
				 	ball.centerTheBall(board.getCenterX(), board.getCenterY());
				 	ball.updateAnimation("zoomOut");
					ball.isInTheHole(false);
					
					startCountingTime = System.currentTimeMillis();
				}
	    		
	    		// Milliseconds since the window opened. The first 150 ms trigger a launch, and
	    		// after 2000 ms a launched ball that has stopped ends the game.
	    		long countingTime = System.currentTimeMillis() - startCountingTime;
	    		
	    		boolean shaked = false;
	    		
	    		// About seven 20 ms ticks fall inside this window.
	    		if(countingTime >= 0 && countingTime <= 150){
	    			if(!ball.isBallLaunched())
	    				shaked = true;
	    		}
	    		
	    		if(countingTime > 2000){
	    			// Game over needs a launched ball that is ready to move but not moving. A ball
	    			// still moving at 2000 ms is checked again on each later tick.
	    			if(!ball.isGameOver() && ball.isBallLaunched() && ball.isReadyToMove() && !ball.isBallMoving()){
	    				ball.centerTheBall(board.getCenterX(), board.getCenterY());
	    				ball.updateAnimation("zoomOut");
	    				ball.isGameOver(true);
	    			}
	    		}
				
				// The launch branch takes priority, and this if/else chain lets only one of
				// launch, hole hit or game over run per tick.
				if(shaked && !ball.isBallLaunched()){
					ball.centerTheBall(board.getCenterX(), board.getCenterY());
					ball.launchBall();
					
					if(soundOn)
						sp.play(soundIds[1], 0.7f, 0.7f, 1, 0, 1f);
					
				}else if(!ball.isInTheHole() && ballIsInTheHole()){
					ball.isInTheHole(true);
					swipedBalls.add(new BallSwiped(startRiverX, endRiverX, startRiverY, endRiverY, ball.getColor()));
				}else if(ball.isGameOver()){
					
					// Game over: show the screen-sized game-over overlay, recenter the ball and
					// stop play until startGame runs again.
					Display display = getWindowManager().getDefaultDisplay();
					Point realScreenSize = new Point();
					display.getSize(realScreenSize);
					
					tapToPlay.setAdjustViewBounds(true);
					tapToPlay.setImageBitmap(GameImages.drawGameOver(realScreenSize.x, realScreenSize.y));
					tapToPlay.setVisibility(View.VISIBLE);

					ball.centerTheBall(board.getCenterX(), board.getCenterY());
					
					ball.isGameOver(false);
					started = false;
					countGameOvers++;
					
					// Example: the 8th game over with a final score of 25 resets the count to 0,
					// while the 8th with a score of 35 keeps it at 8 because 8 % 6 is 2.
					if(points > 30){
						if(countGameOvers % 6 == 0)
							countGameOvers = 0l;
					}else if(points > 20){
						if(countGameOvers % 8 == 0)
							countGameOvers = 0l;
					}else{
						if(countGameOvers % 10 == 0)
							countGameOvers = 0l;
					}
				}
        	}
        	
        	// Pruning walks backwards, so removing an index never shifts entries that have not
        	// been visited yet. This runs every tick, even before a game starts.
        	for(int i = swipedBalls.size()-1; i >= 0; i--)
				 if(!swipedBalls.get(i).isInTheRiver())
					 swipedBalls.remove(i);
        	 
           	for(BallSwiped swiped : swipedBalls)
           		swiped.updatePositionX();
           	
           	// Each tick redraws the bitmap and wraps it in a new BitmapDrawable for the layout.
           	background = GameImages.drawSwipedBalls(background, swipedBalls, backgroundWidth, backgroundHeight);
           	boardLayout.setBackground(new BitmapDrawable(getResources(), background));
        }
	};
	
	/**
	 * Turns a fling into a destination and a speed for the ball. It returns false and leaves the
	 * ball untouched when the fling starts in a rejected zone or the ball is busy.
	 */
	GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent firstTouch, MotionEvent lastTouch,
                               float velocityX, float velocityY) {
        	
        	// Only two zones are rejected. One is a start more than the ball width plus 50 px left
        	// of center and more than the ball height plus 50 px above it. The other is the mirror
        	// zone below and to the right.
        	if(firstTouch.getX() < (board.getCenterX() - ball.getWidth() - 50) && firstTouch.getY() < (board.getCenterY() - ball.getHeight() - 50))
				return false;
			
        	if(firstTouch.getX() > (board.getCenterX() + ball.getWidth() + 50) && firstTouch.getY() > (board.getCenterY() + ball.getHeight() + 50))
				return false;
			
        	if(ball.isBallMoving() || !ball.isReadyToMove())
				return false;
        	
      		// Directions follow a numeric keypad: 5 means no net movement, 4 and 6 are left and
      		// right, 8 and 2 up and down, and 7, 9, 1 and 3 the diagonals. Screen y grows
      		// downward, so a smaller final y means up.
      		int direction = 5;
			
			if(firstTouch.getX() - lastTouch.getX() > 0)
				direction = 4;
			else if(lastTouch.getX() - firstTouch.getX() > 0)
				direction = 6;

			if(firstTouch.getY() - lastTouch.getY() > 0){
				
				if(direction == 4)
					direction = 7;
				if(direction == 6)
					direction = 9;
				if(direction == 5)
					direction = 8;
				
			}else if(lastTouch.getY() - firstTouch.getY() > 0){
				
				if(direction == 4)
					direction = 1;
				if(direction == 6)
					direction = 3;
				if(direction == 5)
					direction = 2;
			}
			
			// Speed is the summed absolute velocity divided by 4, capped at half the animation
			// time. For example, velocities of 2000 and -1200 give 800, which becomes 500 if
			// getAnimationTime returns 1000.
			ball.setSpeed((long)((Math.abs(velocityX) + Math.abs(velocityY)) / 4));
			
			if(ball.getSpeed() > (ball.getAnimationTime() / 2))
				ball.setSpeed(ball.getAnimationTime() / 2);
			 
			// Zeroing first means a fling with no net movement, direction 5, falls to the default
			// case and keeps the destination at 0,0.
			ball.setDestinationX(0);
			ball.setDestinationY(0);
			
			// Each ratio is the swipe's extent divided by the board's half size on that axis.
			// Comparing them decides whether the ball aims at a side edge or at the top or bottom
			// edge.
			float ratioX = 0f;
    		float ratioY = 0f;
    		
			switch(direction){
				
				case 1:
					
					ratioX = Math.abs(firstTouch.getX() - lastTouch.getX()) / board.getCenterX();
		    		ratioY = Math.abs(firstTouch.getY() - lastTouch.getY()) / board.getCenterY();
		    		
		    		// Equal ratios send the ball straight to the corner, here the left and bottom
		    		// one.
		    		if(ratioX == ratioY){
		    			ball.setDestinationX(-board.getCenterX());
						ball.setDestinationY(+board.getCenterY());
		    		}else if(ratioX > ratioY){
		    			
		    			float x = Math.abs(firstTouch.getX() - lastTouch.getX());
		    			float y = Math.abs(firstTouch.getY() - lastTouch.getY());
		    			
		    			float a = x * x;
		    			float b = y * y;
		    			// Since x / (x / sqrt(a + b)) reduces to sqrt(a + b), c is the swipe
		    			// length and the root comes back as y, which is scaled by the board's
		    			// half width over x so the ball keeps the swipe's slope to the side edge.
		    			// For x=300, y=100 and a half width of 540, n is about 180. Directions 1,
		    			// 3, 7 and 9 require both deltas to be nonzero, so x and y are never zero.
		    			float c = x / (x / (float)Math.sqrt(a + b));
		    			float n = (float)Math.sqrt((c * c) - a) * board.getCenterX() / x;
		    			
		    			ball.setDestinationX(-board.getCenterX());
		    			ball.setDestinationY(+n);
		    			
		    		}else{
		    			
		    			float x = Math.abs(firstTouch.getX() - lastTouch.getX());
		    			float y = Math.abs(firstTouch.getY() - lastTouch.getY());
		    			
		    			float a = x * x;
		    			float b = y * y;
		    			// This is the same reduction with the axes swapped: x is scaled by the
		    			// board's half height over y, so the ball reaches the top or bottom edge
		    			// along the swipe's slope.
		    			float c = y / (y / (float)Math.sqrt(a + b));
		    			float n = (float)Math.sqrt((c * c) - b) * board.getCenterY() / y;
		    			
		    			ball.setDestinationX(-n);
		    			ball.setDestinationY(+board.getCenterY());
		    		}
		    		break;
		    		
		    	case 2:
		    				    		
		    		ball.setDestinationX(0);
		    		ball.setDestinationY(+board.getCenterY());
		    		break;
		    		
		    	// Down-right mirrors case 1 with positive x destinations.
		    	case 3:
		    		
		    		ratioX = Math.abs(firstTouch.getX() - lastTouch.getX()) / board.getCenterX();
		    		ratioY = Math.abs(firstTouch.getY() - lastTouch.getY()) / board.getCenterY();
		    		
		    		if(ratioX == ratioY){
		    			
		    			ball.setDestinationX(+board.getCenterX());
						ball.setDestinationY(+board.getCenterY());
		    		}else if(ratioX > ratioY){
		    			
		    			float x = Math.abs(firstTouch.getX() - lastTouch.getX());
		    			float y = Math.abs(firstTouch.getY() - lastTouch.getY());
		    			
		    			float a = x * x;
		    			float b = y * y;
		    			float c = x / (x / (float)Math.sqrt(a + b));
		    			float n = (float)Math.sqrt((c * c) - a) * board.getCenterX() / x;
		    			
		    			ball.setDestinationX(+board.getCenterX());
		    			ball.setDestinationY(+n);
		    			
		    		}else{
		    			
		    			float x = Math.abs(firstTouch.getX() - lastTouch.getX());
		    			float y = Math.abs(firstTouch.getY() - lastTouch.getY());
		    			
		    			float a = x * x;
		    			float b = y * y;
		    			float c = y / (y / (float)Math.sqrt(a + b));
		    			float n = (float)Math.sqrt((c * c) - b) * board.getCenterY() / y;
		    			
		    			ball.setDestinationX(+n);
		    			ball.setDestinationY(+board.getCenterY());
		    		}
		    		break;
		    		
		    	case 4:
		    		ball.setDestinationX(-board.getCenterX());
		    		ball.setDestinationY(0);
		    		break;
		    		
		    	case 6:
		    		ball.setDestinationX(+board.getCenterX());
		    		ball.setDestinationY(0);
		    		break;
		    		
		    	// Up-left uses the same math as case 1 but with negative y, since up is negative
		    	// screen y.
		    	case 7:
		    		
		    		ratioX = Math.abs(firstTouch.getX() - lastTouch.getX()) / board.getCenterX();
		    		ratioY = Math.abs(firstTouch.getY() - lastTouch.getY()) / board.getCenterY();
		    		
		    		if(ratioX == ratioY){
		    			ball.setDestinationX(-board.getCenterX());
						ball.setDestinationY(-board.getCenterY());
		    		}else if(ratioX > ratioY){
		    			
		    			float x = Math.abs(firstTouch.getX() - lastTouch.getX());
		    			float y = Math.abs(firstTouch.getY() - lastTouch.getY());
		    			
		    			float a = x * x;
		    			float b = y * y;
		    			float c = x / (x / (float)Math.sqrt(a + b));
		    			float n = (float)Math.sqrt((c * c) - a) * board.getCenterX() / x;
		    			
		    			ball.setDestinationX(-board.getCenterX());
		    			ball.setDestinationY(-n);
		    			
		    		}else{
		    			
		    			float x = Math.abs(firstTouch.getX() - lastTouch.getX());
		    			float y = Math.abs(firstTouch.getY() - lastTouch.getY());
		    			
		    			float a = x * x;
		    			float b = y * y;
		    			float c = y / (y / (float)Math.sqrt(a + b));
		    			float n = (float)Math.sqrt((c * c) - b) * board.getCenterY() / y;
		    			
		    			ball.setDestinationX(-n);
		    			ball.setDestinationY(-board.getCenterY());
		    		}
		    		break;
		    		
		    	case 8:

		    		ball.setDestinationX(0);
		    		ball.setDestinationY(-board.getCenterY());
		    		break;
		    		
		    	// Up-right: positive x and negative y destinations.
		    	case 9:
		    		
		    		ratioX = Math.abs(firstTouch.getX() - lastTouch.getX()) / board.getCenterX();
		    		ratioY = Math.abs(firstTouch.getY() - lastTouch.getY()) / board.getCenterY();
		    		
		    		if(ratioX == ratioY){
		    			ball.setDestinationX(+board.getCenterX());
						ball.setDestinationY(-board.getCenterY());
		    		}else if(ratioX > ratioY){
		    			
		    			float x = Math.abs(firstTouch.getX() - lastTouch.getX());
		    			float y = Math.abs(firstTouch.getY() - lastTouch.getY());
		    			
		    			float a = x * x;
		    			float b = y * y;
		    			float c = x / (x / (float)Math.sqrt(a + b));
		    			float n = (float)Math.sqrt((c * c) - a) * board.getCenterX() / x;
		    			
		    			ball.setDestinationX(+board.getCenterX());
		    			ball.setDestinationY(-n);
		    			
		    		}else{
		    			
		    			float x = Math.abs(firstTouch.getX() - lastTouch.getX());
		    			float y = Math.abs(firstTouch.getY() - lastTouch.getY());
		    			
		    			float a = x * x;
		    			float b = y * y;
		    			float c = y / (y / (float)Math.sqrt(a + b));
		    			float n = (float)Math.sqrt((c * c) - b) * board.getCenterY() / y;
		    			
		    			ball.setDestinationX(+n);
		    			ball.setDestinationY(-board.getCenterY());
		    		}
		    		break;
		    	
	    		default:
	    			break;
			}
			
			// Starts the move even for direction 5, whose destination stays 0,0.
			ball.updateAnimation("moving");
			
			return super.onFling(firstTouch, lastTouch, velocityX, velocityY);
        }
        
    };

    /**
     * Receives every touch from onTouchEvent and calls the listener's onFling.
     */
    GestureDetector gestureDetector = new GestureDetector(activity, simpleOnGestureListener);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);  
	    
	    activity = this; 
	    
	    // Android requires requestWindowFeature to run before setContentView adds content.
	    requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	    
	    setContentView(R.layout.activity_game);
	    
	    Display display = getWindowManager().getDefaultDisplay();
	    Point realScreenSize = new Point();
	    display.getSize(realScreenSize);
	    
	    boardLayout = (FrameLayout) findViewById(R.id.gameLayout);
		// Draws an initial background. loadViews rebuilds the background field on the first tick.
		boardLayout.setBackground(new BitmapDrawable(
				getResources(), GameImages.drawBackground(realScreenSize.x, realScreenSize.y)));
 
		// SoundPool loads samples asynchronously, and the returned sample ids are kept for later
		// play calls.
		sp = new SoundPool(20, AudioManager.STREAM_MUSIC, 0); //Max simultaneous streams
		
		soundIds = new int[3];
		soundIds[0] = sp.load(activity, R.raw.cave_ambience_with_running_water_drips_and_howling_wind_outside, 1);
		soundIds[1] = sp.load(activity, R.raw.cartoon_slide_whistle_ascend_version_2, 1);
		soundIds[2] = sp.load(activity, R.raw.water_splash_4, 1);
	    
	    //recover highscore
	    highScoreSave = getSharedPreferences("highScore", MODE_PRIVATE);
	    // The file name and key must match the writes in onPause and onDestroy. A missing value
	    // starts the high score at 0.
	    highscore = highScoreSave.getInt("myHighScore", 0);
	    
	    // java.util.Timer runs its task on a background thread, so TimerMethod hands each tick to
	    // the UI thread. The first tick runs at once and then every 20 ms.
	    timer = new Timer();
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
			   TimerMethod();
			}
			
		}, 0, 20);
	}
	  
	/**
	 * Posting Timer_Tick with runOnUiThread keeps all view and game-state access on the UI thread,
	 * alongside the touch handling.
	 */
	private void TimerMethod(){
		this.runOnUiThread(Timer_Tick);
	}
	
	/**
	 * Runs once, from the first tick. It rebuilds the background bitmap and river bounds, shows
	 * the instructions overlay, binds the hole, ball, sound and digit views, and then shows the
	 * stored high score.
	 */
	private void loadViews(){
		
		Display display = getWindowManager().getDefaultDisplay();
	    Point realScreenSize = new Point();
	    display.getSize(realScreenSize);
	    
		setBackground(realScreenSize);
	    
		tapToPlay = (ImageView) findViewById(R.id.tapToPlay);
		
		tapToPlay.setAdjustViewBounds(true);
		tapToPlay.setImageBitmap(GameImages.drawInfo(realScreenSize.x, realScreenSize.y));
		tapToPlay.setVisibility(View.VISIBLE);
	    
		buracoAzul = (ImageView) findViewById(R.id.buracoAzul);
	    buracoVermelho = (ImageView) findViewById(R.id.buracoVermelho);
	    buracoAmarelo = (ImageView) findViewById(R.id.buracoAmarelo);
	    buracoVerde = (ImageView) findViewById(R.id.buracoVerde);
	    bola = (ImageView) findViewById(R.id.bola);
	    
	    soundImage = (ImageView) findViewById(R.id.sound_btn);
	    scoreUnidades = (ImageView) findViewById(R.id.score_unidades);
	    scoreDezenas = (ImageView) findViewById(R.id.score_dezenas);
	    scoreCentenas = (ImageView) findViewById(R.id.score_centenas);
	    scoreMilhares = (ImageView) findViewById(R.id.score_milhares);
	    
	    hightScoreUnidades = (ImageView) findViewById(R.id.hightscore_unidades);
	    hightScoreDezenas = (ImageView) findViewById(R.id.hightscore_dezenas);
	    hightScoreCentenas = (ImageView) findViewById(R.id.hightscore_centenas);
	    hightScoreMilhares = (ImageView) findViewById(R.id.hightscore_milhares);
	    
	    setHightscoreView();
	}
	
	private void setBackground(Point realScreenSize){
		
		int screenWidth = realScreenSize.x;
		int screenHeight = realScreenSize.y;
		
		backgroundWidth = realScreenSize.x;
		backgroundHeight = realScreenSize.y;
		
		background = GameImages.drawBackground(backgroundWidth, backgroundHeight);
		
        // Example on a 1080x1920 screen: startRiverX 54, startRiverY 548 + 54 = 602, endRiverX
        // 1026 and endRiverY 767. riverImplode is 233, which moves the x bounds in by 38 to 92 and
        // 988.
        startRiverX = (int)(screenWidth * 0.05f);
        startRiverY = (int)(screenHeight * 0.714 * 0.4) + startRiverX;
        endRiverX = screenWidth - startRiverX;
        endRiverY = (int)(screenHeight * 0.714 * 0.56);
        
        // The horizontal shrink comes after startRiverY has already used the unshrunk startRiverX.
        int riverImplode = (int)(screenHeight * 0.714 * 0.17);
        
        startRiverX += riverImplode / 6;
        endRiverX -= riverImplode / 6;
	}
	
	/**
	 * Builds the board from display metrics. Its center drives hole placement, ball recentering
	 * and fling destinations.
	 */
	private void setBoard(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		board = new Board(metrics);
	}
	
	private void createHoles(){	
		
		holeBlue = new Hole(buracoAzul, (long) board.getCenterX(), (long) board.getCenterY());
		holeRed = new Hole(buracoVermelho, (long) board.getCenterX(), (long) board.getCenterY());
		holeYellow = new Hole(buracoAmarelo, (long) board.getCenterX(), (long) board.getCenterY());
		holeGreen = new Hole(buracoVerde, (long) board.getCenterX(), (long) board.getCenterY());
		
		// Each hole's offset is the gap between the board center and 1.8 times the hole's own
		// center. The signs give blue +x +y, red -x +y, yellow +x -y and green -x -y.
		holeBlue.setTranslations(Math.abs(board.getCenterX() - (int)(holeBlue.getCenterX() * 1.8)), 
				Math.abs(board.getCenterY() - (int)(holeBlue.getCenterY() * 1.8)));
		
		holeRed.setTranslations(-Math.abs(board.getCenterX() - (int)(holeRed.getCenterX() * 1.8)), 
				Math.abs(board.getCenterY() - (int)(holeRed.getCenterY() * 1.8)));
		
		holeYellow.setTranslations(Math.abs(board.getCenterX() - (int)(holeYellow.getCenterX() * 1.8)), 
				-Math.abs(board.getCenterY() - (int)(holeYellow.getCenterY() * 1.8)));
		
		holeGreen.setTranslations(-Math.abs(board.getCenterX() - (int)(holeGreen.getCenterX() * 1.8)), 
				-Math.abs(board.getCenterY() - (int)(holeGreen.getCenterY() * 1.8)));
		
		// Animations are created after the translations are set, and each hole's sequence is set
		// just before its animator set is built. Blue and green use order 0,1,2,3, while red and
		// yellow start at 2,3,0,1.
		holeBlue.createAnimations();
		holeRed.createAnimations();
		holeYellow.createAnimations();
		holeGreen.createAnimations();
		
		holeBlue.setAnimationSequence(0, 1, 2, 3);
		holeBlue.createAnimatorSet();
		
		holeRed.setAnimationSequence(2, 3, 0, 1);
		holeRed.createAnimatorSet();
		
		holeYellow.setAnimationSequence(2, 3, 0, 1);
		holeYellow.createAnimatorSet();
		
		holeGreen.setAnimationSequence(0, 1, 2, 3);
		holeGreen.createAnimatorSet();
	}
	
	private void createBall(){
		ball = new Ball(bola);
		ball.createAnimations();
	}
	
	/**
	 * Every touch goes to the gesture detector, and its result is returned as the activity's.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {

    	return gestureDetector.onTouchEvent(event);
    }
	
	/**
	 * Stops the ambience and saves the high score. apply writes asynchronously.
	 */
	@Override
	public void onPause() {
		sp.stop(backgroundPlayId);
		
		//save highscore
	    SharedPreferences.Editor scoreEdit = highScoreSave.edit();
	    scoreEdit.putInt("myHighScore", highscore);
	    scoreEdit.apply();
	    
		super.onPause();
	}
	
	/**
	 * The timer is cancelled and purged before the SoundPool is released, so no further ticks are
	 * scheduled after release.
	 */
	@Override
	public void onDestroy() {
		sp.stop(backgroundPlayId);
		//save highscore
	    SharedPreferences.Editor scoreEdit = highScoreSave.edit();
	    scoreEdit.putInt("myHighScore", highscore);
	    scoreEdit.apply();
		
		timer.cancel();
		timer.purge();
		sp.release();
		super.onDestroy();
	}

	/**
	 * Starts a round only when the ball is ready to launch. The ambience restarts on every call
	 * while sound is on.
	 */
	public void startGame(View v){
		
		//Start Play Sound...
		if(soundOn){
			if(sp != null){
				sp.stop(backgroundPlayId);
				backgroundPlayId = sp.play(soundIds[0], 0.5f, 0.5f, 1, -1, 1f);
			}
		}
		
		if(ball.isReadyToLaunch()){
			
			// Resets hole acceleration, the score and the random-timing bounds. It hides the
			// overlay but preloads it with the game-over image.
			holeBlue.resetAcceleration();
			holeGreen.resetAcceleration();
			holeRed.resetAcceleration();
			holeYellow.resetAcceleration();
			
			started = true;
			points = 0;
			randomHolesBegin = 10;
			randomHolesEnd = 15;
			updatePoints();
			tapToPlay.setVisibility(View.GONE);
			
			Display display = getWindowManager().getDefaultDisplay();
		    Point realScreenSize = new Point();
		    display.getSize(realScreenSize);
		    
			tapToPlay.setAdjustViewBounds(true);
			tapToPlay.setImageBitmap(GameImages.drawGameOver(realScreenSize.x, realScreenSize.y));
			
			// Resetting the clock opens the 150 ms window in which a following tick launches the
			// ball.
			startCountingTime = System.currentTimeMillis();
		}
	}
	
	/**
	 * Tests whether the ball view lies fully inside the hole of its own color, with the hole box
	 * grown by precisionRelax on every side.
	 */
	private boolean ballIsInTheHole(){
		
		boolean inTheHole = false;
		ImageView holeImageView = holeBlue.getImageView();
		
		// Any other color keeps the blue hole chosen above.
		switch(ball.getColor()){
		
			case GameObject.BLUE:
				holeImageView = holeBlue.getImageView();
				break;
				
			case GameObject.RED:
				holeImageView = holeRed.getImageView();
				break;
				
			case GameObject.YELLOW:
				holeImageView = holeYellow.getImageView();
				break;
				
			case GameObject.GREEN:
				holeImageView = holeGreen.getImageView();
				break;
		}
		
		float holeX = holeImageView.getX();
		float holeY = holeImageView.getY();
		float holeWidth = holeImageView.getWidth();
		float holeHeight = holeImageView.getHeight();
		
		float ballImageViewX = ball.getImageView().getX();
		float ballImageViewY = ball.getImageView().getY();
		float ballImageViewWidth = ball.getWidth();
		float ballImageViewHeight = ball.getHeight();
		
		//Tolerance shrinks as the score grows
		if(points >= 0)
			precisionRelax = 0.2f;
		
		if(points > 10)
			precisionRelax = 0.15f;
		
		if(points > 20)
			precisionRelax = 0.1f;
		
		if(points > 50)
			precisionRelax = 0.05f;
		
		if(points > 100)
			precisionRelax = 0f;
		
		// Example: at 15 points the margin is 0.15. For a hole at x 100 with width 200, the ball's
		// left edge must be at least 70 and its right edge at most 330.
		if(holeX - (precisionRelax * holeWidth) <= ballImageViewX &&
			holeX + holeWidth + (precisionRelax * holeWidth) >= ballImageViewX + ballImageViewWidth &&
			holeY - (precisionRelax * holeHeight) <= ballImageViewY && 
			holeY + holeHeight + (precisionRelax * holeHeight) >= ballImageViewY + ballImageViewHeight){
				
			inTheHole = true;
			// On a hit, the destination is pinned to the ball's current translation, which
			// zoomOut holds while the ball shrinks.
			ball.setDestinationX(ball.getImageView().getTranslationX());
			ball.setDestinationY(ball.getImageView().getTranslationY());
		}
		
		return inTheHole;
	}
	
	/**
	 * Muting stops the loop. Unmuting stops any old stream before starting a new loop at 0.3
	 * volume, so two loops never overlap.
	 */
	public void swapSound(View v){
		
		if(soundOn){
			soundOn = false;
			soundImage.setImageResource(R.drawable.ic_action_volume_muted);
			sp.stop(backgroundPlayId);
		}else{
			soundOn = true;
			soundImage.setImageResource(R.drawable.ic_action_volume_on);
			sp.stop(backgroundPlayId);
			backgroundPlayId = sp.play(soundIds[0], 0.3f, 0.3f, 1, -1, 1f);
		}
	}
	
	/**
	 * Splits the score into four digits; for example, 1234 gives 4, 3, 2, 1. Above 9999 the
	 * thousands value exceeds 9, and getNumber shows zero for it.
	 */
	public void updatePoints(){
		int score = points;
		int unidade = score % 10;
		score /= 10;
		int dezena = score % 10;
		score /= 10;
		int centena = score % 10;
		score /= 10;
		int milhar = score;
		
		scoreUnidades.setImageDrawable(getNumber(unidade));
		scoreDezenas.setImageDrawable(getNumber(dezena));
		scoreCentenas.setImageDrawable(getNumber(centena));
		scoreMilhares.setImageDrawable(getNumber(milhar));
		
		// The high score display updates as soon as the current score passes it. The new value is
		// saved later by onPause or onDestroy.
		if(points > highscore){
			
			hightScoreUnidades.setImageDrawable(getNumber(unidade));
			hightScoreDezenas.setImageDrawable(getNumber(dezena));
			hightScoreCentenas.setImageDrawable(getNumber(centena));
			hightScoreMilhares.setImageDrawable(getNumber(milhar));
			
			highscore = points;
		}
	}
	
	/**
	 * Uses the same digit split as updatePoints, applied to the high score loaded in onCreate.
	 */
	private void setHightscoreView(){
		int score = highscore;
		int unidade = score % 10;
		score /= 10;
		int dezena = score % 10;
		score /= 10;
		int centena = score % 10;
		score /= 10;
		int milhar = score;
		
		hightScoreUnidades.setImageDrawable(getNumber(unidade));
		hightScoreDezenas.setImageDrawable(getNumber(dezena));
		hightScoreCentenas.setImageDrawable(getNumber(centena));
		hightScoreMilhares.setImageDrawable(getNumber(milhar));
	}
	
	/**
	 * Maps 0 through 9 to digit drawables; any other value falls to the zero image.
	 */
	private Drawable getNumber(int integer){
		
		switch(integer){
			
			case 1:
				 return getResources().getDrawable(R.drawable.um);
				 
			case 2:
				 return getResources().getDrawable(R.drawable.dois);
				 
			case 3:
				 return getResources().getDrawable(R.drawable.tres);
				 
			case 4:
				 return getResources().getDrawable(R.drawable.quatro);
				 
			case 5:
				 return getResources().getDrawable(R.drawable.cinco);
				 
			case 6:
				 return getResources().getDrawable(R.drawable.seis);
				 
			case 7:
				 return getResources().getDrawable(R.drawable.sete);
				 
			case 8:
				 return getResources().getDrawable(R.drawable.oito);
				 
			case 9:
				 return getResources().getDrawable(R.drawable.nove);
				 
			case 0:
			default:
				return getResources().getDrawable(R.drawable.zero);
		}
	}
}
