package com.pridano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game as a player drives it. GameActivity's timer ticks every 20 ms of wall time and posts
 * to the main looper, which runs them when the test idles it; animations run on Robolectric's
 * clock, which only moves when the test moves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

    private static final int[] HOLES = {R.id.buracoAzul, R.id.buracoVermelho, R.id.buracoAmarelo, R.id.buracoVerde};
    private static final String[] HOLE_FIELDS = {"holeBlue", "holeRed", "holeYellow", "holeGreen"};
    private static final int[] BALLS = {R.drawable.blue_ball, R.drawable.red_ball, R.drawable.yellow_ball, R.drawable.green_ball};
    private static final int[] RIVER = {Color.rgb(0, 0, 150), Color.rgb(150, 0, 0), Color.rgb(150, 150, 0), Color.rgb(0, 150, 0)};
    private static final int AMBIENCE = R.raw.cave_ambience_with_running_water_drips_and_howling_wind_outside;
    private static final int LAUNCH = R.raw.cartoon_slide_whistle_ascend_version_2;
    private static final int SPLASH = R.raw.water_splash_4;

    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void openTheGame() throws InterruptedException {
        // Frames come only when the test moves the clock; otherwise the holes' endless loops keep
        // the looper busy for ever.
        ShadowChoreographer.setPaused(true);
        open();
    }

    @After
    public void closeTheGame() {
        controller.pause().stop().destroy();
    }

    @Test
    public void opensWithTheBoardTheTapToPlayOverlayMovingHolesAndTheSavedHighScore() throws InterruptedException {
        closeTheGame();
        prefs().edit().putInt("myHighScore", 4321).commit();
        open();

        // drawBackground's frame, in each hole's colour at its corner, and the river's track.
        Bitmap board = bitmap(activity.findViewById(R.id.gameLayout).getBackground());
        assertEquals(Color.rgb(0, 100, 255), board.getPixel(2, 2));
        assertEquals(Color.rgb(255, 0, 0), board.getPixel(317, 2));
        assertEquals(Color.rgb(255, 255, 0), board.getPixel(2, 332));
        assertEquals(Color.rgb(102, 255, 51), board.getPixel(317, 332));
        assertEquals(Color.rgb(50, 80, 80), board.getPixel(160, 168));
        assertTrue(overlayShows(GameImages.drawInfo(screen().x, screen().y)));
        assertDigits("hightscore", R.drawable.quatro, R.drawable.tres, R.drawable.dois, R.drawable.um);

        // The holes set off from the board's corners, each by the frame of its colour.
        assertArrayEquals(new float[] {0, 0, 256, 0, 0, 271, 256, 271}, holePositions(), 0f);
        // Past a whole round of each hole's loop, every hole is still on the move.
        frames(8000);
        // The restarted loops keep the vertical time on Y and the horizontal time on X.
        for (String field : HOLE_FIELDS) {
            List<ObjectAnimator> moves = ((Hole) ReflectionHelpers.getField(activity, field)).animationsList;
            for (int i = 0; i < 4; i++) {
                assertEquals(field, 10 * (long) (i < 2 ? board().getCenterY() : board().getCenterX()), moves.get(i).getDuration());
            }
        }
        float[] before = holePositions();
        frames(100);
        float[] after = holePositions();
        for (int i = 0; i < 8; i += 2) {
            assertTrue(before[i] != after[i] || before[i + 1] != after[i + 1]);
        }
    }

    @Test
    public void tappingTheOverlayStartsTheAmbienceAndTheScoreThenLaunchesABall() throws InterruptedException {
        showPoints(57);
        View overlay = activity.findViewById(R.id.tapToPlay);
        overlay.performClick();

        assertEquals(-1, sounds().getResourcePlaybacks(AMBIENCE).get(0).loop);
        assertEquals(View.GONE, overlay.getVisibility());
        assertDigits("score", R.drawable.zero, R.drawable.zero, R.drawable.zero, R.drawable.zero);

        step(20);
        assertEquals(BALLS[ball().getColor()], drawableOf(R.id.bola));
        assertTrue(sounds().wasResourcePlayed(LAUNCH));
    }

    @Test
    public void aBallSwipedIntoItsHoleScoresRaisesTheHighScoreAndRunsDownTheRiver() throws InterruptedException {
        int colour = scoreOnce();

        assertDigits("score", R.drawable.zero, R.drawable.zero, R.drawable.zero, R.drawable.um);
        assertDigits("hightscore", R.drawable.zero, R.drawable.zero, R.drawable.zero, R.drawable.um);
        assertTrue(sounds().wasResourcePlayed(SPLASH));
        assertEquals(2, sounds().getResourcePlaybacks(LAUNCH).size());
        assertTrue(ball().isBallLaunched());

        List<BallSwiped> river = ReflectionHelpers.getField(activity, "swipedBalls");
        BallSwiped swiped = river.get(0);
        waitUntil(() -> swiped.getPosX() > 40, 25);
        Bitmap board = bitmap(activity.findViewById(R.id.gameLayout).getBackground());
        boolean painted = false;
        for (int y = 0; y < board.getHeight(); y++) {
            painted |= board.getPixel(swiped.getPosX(), y) == RIVER[colour];
        }
        assertTrue(painted);
    }

    @Test
    public void aBallSwipedOffTheBoardEndsTheGameUntilTheOverlayIsTapped() throws InterruptedException {
        Ball ball = readyBall();
        // Towards the corner across from the ball's hole, whose loop stays in its own quarter.
        int colour = ball.getColor();
        swipe(colour % 2 == 0 ? 100 : -100, colour < 2 ? 100 : -100);
        View overlay = activity.findViewById(R.id.tapToPlay);
        waitUntil(() -> overlay.getVisibility() == View.VISIBLE, 25);
        assertTrue(overlayShows(GameImages.drawGameOver(screen().x, screen().y)));

        step(500);
        assertFalse(ball.isBallLaunched());
        assertEquals(1, sounds().getResourcePlaybacks(LAUNCH).size());

        overlay.performClick();
        step(20);
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(ball.isBallLaunched());
    }

    @Test
    public void aBallLeftForMoreThanTwoSecondsEndsTheGame() throws InterruptedException {
        View overlay = activity.findViewById(R.id.tapToPlay);
        long tapped = System.currentTimeMillis();
        overlay.performClick();
        readyBall();
        Thread.sleep(Math.max(0, tapped + 1600 - System.currentTimeMillis()));
        step(20);
        assertEquals(View.GONE, overlay.getVisibility());

        Thread.sleep(Math.max(0, tapped + 2100 - System.currentTimeMillis()));
        step(20);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(overlayShows(GameImages.drawGameOver(screen().x, screen().y)));
    }

    @Test
    public void theSoundButtonMutesAndUnmutes() throws InterruptedException {
        activity.findViewById(R.id.tapToPlay).performClick();
        View button = activity.findViewById(R.id.sound_btn);
        button.performClick();
        assertEquals(R.drawable.ic_action_volume_muted, drawableOf(R.id.sound_btn));
        // The ball comes without its launch sound.
        step(20);
        assertTrue(ball().isBallLaunched());
        assertFalse(sounds().wasResourcePlayed(LAUNCH));

        button.performClick();
        assertEquals(R.drawable.ic_action_volume_on, drawableOf(R.id.sound_btn));
        assertEquals(2, sounds().getResourcePlaybacks(AMBIENCE).size());
        assertEquals(-1, sounds().getResourcePlaybacks(AMBIENCE).get(1).loop);
    }

    @Test
    public void theHighScoreIsSavedOnPauseAndShownNextTime() throws InterruptedException {
        scoreOnce();
        controller.pause();
        assertEquals(1, prefs().getInt("myHighScore", 0));
        controller.stop().destroy();

        open();
        assertDigits("hightscore", R.drawable.zero, R.drawable.zero, R.drawable.zero, R.drawable.um);
    }

    @Test
    public void flingsAimTheBallByKeypadDirection() throws InterruptedException {
        float cx = board().getCenterX();
        float cy = board().getCenterY();
        Ball ball = readyBall();
        // Dropped when it starts far from the center both up and left, or both down and right.
        fling(cx - 90, cy - 90, 0, -50, 2000, 1000);
        fling(cx + 90, cy + 90, 0, -50, 2000, 1000);
        assertFalse(ball.isBallMoving());
        fling(cx - 90, cy + 90, 0, -50, 2000, 1000);
        assertTrue(ball.isBallMoving());
        assertEquals(-cy, ball.destinationY, 0f);
        // A moving ball takes no other fling.
        fling(cx, cy, 0, 50, 2000, 1000);
        assertEquals(-cy, ball.destinationY, 0f);

        float[][] flings = {
            // {dx, dy, destination x, destination y}: 2, 4 and 6 go straight to an edge.
            {0, 50, 0, cy}, {-50, 0, -cx, 0}, {50, 0, cx, 0},
            // 7, 9, 1 and 3 in the board's proportions go to a corner.
            {-cx / 2, -cy / 2, -cx, -cy}, {cx / 2, -cy / 2, cx, -cy}, {-cx / 2, cy / 2, -cx, cy}, {cx / 2, cy / 2, cx, cy},
            // Flatter ones go to a side edge, and steeper ones to the top or bottom edge, along
            // the swipe's line.
            {-100, -30, -cx, -0.3f * cx}, {100, -30, cx, -0.3f * cx}, {-100, 30, -cx, 0.3f * cx}, {100, 30, cx, 0.3f * cx},
            {-30, -100, -0.3f * cy, -cy}, {30, -100, 0.3f * cy, -cy}, {-30, 100, -0.3f * cy, cy}, {30, 100, 0.3f * cy, cy},
        };
        for (float[] f : flings) {
            readyBall();
            fling(cx, cy, f[0], f[1], 2000, 1000);
            assertEquals(f[2], ball.destinationX, 0.01f);
            assertEquals(f[3], ball.destinationY, 0.01f);
        }
    }

    @Test
    public void theFlingSpeedIsAQuarterOfItsVelocitiesUpToHalfTheMoveTime() throws InterruptedException {
        Ball ball = readyBall();
        fling(board().getCenterX(), board().getCenterY(), 50, 0, 400, -200);
        assertEquals(150, ball.getSpeed());
        readyBall();
        fling(board().getCenterX(), board().getCenterY(), 50, 0, 6000, 2000);
        assertEquals(750, ball.getSpeed());
    }

    @Test
    public void theHoleToleranceShrinksInStepsAsTheScoreGrows() {
        // The ball has not been launched yet, so it is blue and its hole is the blue one.
        View ballView = activity.findViewById(R.id.bola);
        View hole = activity.findViewById(R.id.buracoAzul);
        int[] points = {10, 11, 20, 21, 50, 51, 100, 101};
        float[] relax = {0.2f, 0.15f, 0.15f, 0.1f, 0.1f, 0.05f, 0.05f, 0f};
        for (int i = 0; i < points.length; i++) {
            ReflectionHelpers.setField(activity, "points", points[i]);
            float edge = hole.getX() - relax[i] * hole.getWidth();
            ballView.setY(hole.getY() + 10);
            ballView.setX(edge + 0.5f);
            assertTrue("points " + points[i], (boolean) ReflectionHelpers.callInstanceMethod(activity, "ballIsInTheHole"));
            ballView.setX(edge - 0.5f);
            assertFalse("points " + points[i], (boolean) ReflectionHelpers.callInstanceMethod(activity, "ballIsInTheHole"));
        }
    }

    @Test
    public void holesTakeRandomTimesStrictlyInsideTheirWindowWhichDoublesAtItsEnd() throws InterruptedException {
        scoreFrom(10);
        assertHolesRandom(true);
        assertEquals(10, (int) ReflectionHelpers.getField(activity, "randomHolesBegin"));

        closeTheGame();
        open();
        for (String hole : HOLE_FIELDS) {
            ((Hole) ReflectionHelpers.getField(activity, hole)).setRandomTimeAnimation(true);
        }
        scoreFrom(14);
        assertHolesRandom(false);
        assertEquals(20, (int) ReflectionHelpers.getField(activity, "randomHolesBegin"));
        assertEquals(30, (int) ReflectionHelpers.getField(activity, "randomHolesEnd"));
    }

    @Test
    public void pointsShowAsFourDigitsAndRaiseTheHighScoreOnlyWhenPassingIt() {
        showPoints(1234);
        assertDigits("score", R.drawable.um, R.drawable.dois, R.drawable.tres, R.drawable.quatro);
        assertDigits("hightscore", R.drawable.um, R.drawable.dois, R.drawable.tres, R.drawable.quatro);
        // From 10000 up the thousands exceed one digit and show as zero.
        showPoints(10005);
        assertDigits("score", R.drawable.zero, R.drawable.zero, R.drawable.zero, R.drawable.cinco);
        showPoints(7);
        assertDigits("score", R.drawable.zero, R.drawable.zero, R.drawable.zero, R.drawable.sete);
        assertDigits("hightscore", R.drawable.zero, R.drawable.zero, R.drawable.zero, R.drawable.cinco);
    }

    /** Opens the game and runs its first tick. */
    private void open() throws InterruptedException {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        step(20);
    }

    /** Lets the timer post a tick, then moves the clock by the given time, running what falls due. */
    private void step(long clockMillis) throws InterruptedException {
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockMillis));
    }

    /** Moves the clock frame by frame, as a screen does. */
    private void frames(long clockMillis) {
        for (long t = 0; t < clockMillis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private void waitUntil(BooleanSupplier condition, long clockStep) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            step(clockStep);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts a game if none runs and waits until its ball has grown and can be swiped. */
    private Ball readyBall() throws InterruptedException {
        Ball ball = ball();
        View overlay = activity.findViewById(R.id.tapToPlay);
        waitUntil(() -> {
            if (overlay.getVisibility() == View.VISIBLE && ball.isReadyToLaunch()) {
                overlay.performClick();
            }
            return ball.isReadyToMove();
        }, 100);
        return ball;
    }

    /**
     * Waits for the ball's hole to come back towards its corner, swipes the ball at that corner,
     * checks that it shrinks there, and lets a later tick count the point. Returns its colour.
     */
    private int scoreOnce() throws InterruptedException {
        Ball ball = readyBall();
        int colour = ball.getColor();
        View hole = activity.findViewById(HOLES[colour]);
        float previous = Float.MAX_VALUE;
        float distance;
        for (int i = 0; (distance = Math.abs(hole.getTranslationX()) + Math.abs(hole.getTranslationY())) > 3
                || distance >= previous; i++) {
            assertTrue(i < 2000);
            previous = distance;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        swipe((colour % 2 == 0 ? -1 : 1) * board().getCenterX() / 2, (colour < 2 ? -1 : 1) * board().getCenterY() / 2);
        // The ball shrinks where it met its hole before the point counts.
        View ballView = activity.findViewById(R.id.bola);
        waitUntil(() -> ball.isInTheHole() || (int) ReflectionHelpers.getField(activity, "points") == 1, 25);
        assertEquals(0, (int) ReflectionHelpers.getField(activity, "points"));
        assertFalse(ball.isReadyToLaunch());
        assertEquals(hole.getX() + hole.getWidth() / 2, ballView.getX() + ballView.getWidth() / 2, hole.getWidth());
        assertEquals(hole.getY() + hole.getHeight() / 2, ballView.getY() + ballView.getHeight() / 2, hole.getHeight());
        frames(500);
        assertTrue(ballView.getScaleX() > 0 && ballView.getScaleX() < 1);
        waitUntil(() -> (int) ReflectionHelpers.getField(activity, "points") == 1, 25);
        return colour;
    }

    /** Starts a game whose unlaunched ball sits in its hole, with the score at the given points. */
    private void scoreFrom(int points) throws InterruptedException {
        activity.findViewById(R.id.tapToPlay).performClick();
        ReflectionHelpers.setField(activity, "points", points);
        ball().isInTheHole(true);
        step(20);
        assertEquals(points + 1, (int) ReflectionHelpers.getField(activity, "points"));
    }

    private void assertHolesRandom(boolean random) {
        for (String hole : HOLE_FIELDS) {
            assertEquals(hole, random, ReflectionHelpers.getField(ReflectionHelpers.getField(activity, hole), "randomTimeAnimation"));
        }
    }

    private void showPoints(int points) {
        ReflectionHelpers.setField(activity, "points", points);
        activity.updatePoints();
    }

    /** A fling as the gesture detector reports it, from (x, y) by (dx, dy). */
    private void fling(float x, float y, float dx, float dy, float velocityX, float velocityY) {
        long t = SystemClock.uptimeMillis();
        activity.simpleOnGestureListener.onFling(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0),
                MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0), velocityX, velocityY);
    }

    /** A quick swipe by the given distances, from the board's center. */
    private void swipe(float dx, float dy) {
        float x = board().getCenterX();
        float y = board().getCenterY();
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i,
                    i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x + dx * i / 4, y + dy * i / 4, 0));
        }
    }

    private Ball ball() {
        return ReflectionHelpers.getField(activity, "ball");
    }

    private Board board() {
        return ReflectionHelpers.getField(activity, "board");
    }

    private ShadowSoundPool sounds() {
        return shadowOf((SoundPool) ReflectionHelpers.getField(activity, "sp"));
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("highScore", Context.MODE_PRIVATE);
    }

    private Point screen() {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    private float[] holePositions() {
        float[] positions = new float[8];
        for (int i = 0; i < 4; i++) {
            positions[2 * i] = activity.findViewById(HOLES[i]).getX();
            positions[2 * i + 1] = activity.findViewById(HOLES[i]).getY();
        }
        return positions;
    }

    private boolean overlayShows(Bitmap expected) {
        ImageView overlay = activity.findViewById(R.id.tapToPlay);
        return overlay.getVisibility() == View.VISIBLE && bitmap(overlay.getDrawable()).sameAs(expected);
    }

    private static Bitmap bitmap(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private int drawableOf(int viewId) {
        return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    private void assertDigits(String prefix, int milhares, int centenas, int dezenas, int unidades) {
        int[] expected = {milhares, centenas, dezenas, unidades};
        String[] names = {"milhares", "centenas", "dezenas", "unidades"};
        for (int i = 0; i < 4; i++) {
            int id = activity.getResources().getIdentifier(prefix + "_" + names[i], "id", "com.pridano");
            assertEquals(prefix + "_" + names[i], expected[i], drawableOf(id));
        }
    }
}
