/*
 * Drives one ball through a cycle of animations on a single reused AnimatorSet of four animators
 * (scale X, scale Y, translation X, translation Y). launchBall picks a random color and grows the
 * ball in; when that ends, readyToMove is set and the caller starts "moving", which slides the
 * ball to destinationX/Y. A move that ends normally counts as leaving the board and sets gameOver,
 * while isInTheHole(true) cancels the move and the cancel callback shrinks the ball away. Either
 * ending hides the ball and sets ballReadyToLaunch again. createAnimations must run before
 * launchBall or updateAnimation, since both index into animationsList.
 */
package com.pridano;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Random;

public class Ball extends GameObject {

    private boolean gameOver;
    private boolean ballReadyToLaunch;
    private boolean ballLaunched;
    private boolean ballInTheHole;
    private boolean zoomUp;
    private boolean zoomOut;
    private boolean ballMoving;
    private boolean readyToMove;
    private boolean boardOut;

    private long speed;

    /**
     * Base duration of a move in milliseconds; updateAnimation subtracts speed from it, so a speed
     * of 500 gives a 1000 ms move.
     */
    private final long MOVING_TIME = 1500;

    /**
     * Starts hidden at scale 0 and ready to launch; every other flag keeps its default of false.
     */
    Ball(ImageView ball){

        super(ball);

        ball.setScaleX(0f);
        ball.setScaleY(0f);

        ballLaunched = false;
        ballReadyToLaunch = true;

    }


    /**
     * Resets every state flag before the grow-in, so leftovers from the previous round, such as
     * gameOver or ballInTheHole, do not carry into the new one.
     */
    void launchBall(){

        ballLaunched = true;
        readyToMove = false;
        zoomUp = false;
        ballMoving = false;
        ballInTheHole = false;
        zoomOut = false;
        boardOut = false;
        gameOver = false;

        ballReadyToLaunch = false;

        Random rand = new Random();
        // nextInt(4) draws 0 to 3; a value matching none of the case constants leaves the previous
        // image in place.
        color = rand.nextInt(4);

        switch(color){

            case BLUE:
                imageView.setImageResource(R.drawable.blue_ball);
                break;
            case RED:
                imageView.setImageResource(R.drawable.red_ball);
                break;
            case YELLOW:
                imageView.setImageResource(R.drawable.yellow_ball);
                break;
            case GREEN:
                imageView.setImageResource(R.drawable.green_ball);
                break;

        }

        // Scale is forced back to 0 so the grow-in starts from nothing even if the view was left
        // visible.
        imageView.setScaleX(0f);
        imageView.setScaleY(0f);

        updateAnimation("zoomUp");

    }


    /**
     * Builds the four animators in a fixed order, index 0 scaleX, 1 scaleY, 2 translationX, 3
     * translationY, which updateAnimation relies on; they start as zero-length no-ops and get
     * their real values on each call.
     */
    void createAnimations(){

        animationsList = new ArrayList<>();

        ObjectAnimator animationZoomX = ObjectAnimator.ofFloat(imageView, "ScaleX", 0, 0);
        ObjectAnimator animationZoomY = ObjectAnimator.ofFloat(imageView, "ScaleY", 0, 0);
        animationZoomX.setDuration(0);
        animationZoomY.setDuration(0);
        animationsList.add(animationZoomX);
        animationsList.add(animationZoomY);

        ObjectAnimator animationMoveX = ObjectAnimator.ofFloat(imageView, "translationX", 0, 0);
        ObjectAnimator animationMoveY = ObjectAnimator.ofFloat(imageView, "translationY", 0, 0);
        animationMoveX.setDuration(0);
        animationMoveY.setDuration(0);
        animationsList.add(animationMoveX);
        animationsList.add(animationMoveY);

        createAnimatorSet();

    }


    private void createAnimatorSet(){

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                animationsList.get(0),
                animationsList.get(1),
                animationsList.get(2),
                animationsList.get(3));

        addAnimationListenner(animatorSet);

    }


    private void addAnimationListenner(final AnimatorSet animators){

        animators.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator a) {
                super.onAnimationStart(a);
            }

            @Override
            public void onAnimationCancel(Animator a) {

                super.onAnimationCancel(a);
                // Cancel is followed by an end callback. Clearing ballMoving here stops that end
                // callback from treating a cancelled move as leaving the board. The shrink is
                // posted so that it starts after that end callback, which would otherwise end it.
                if(ballMoving){

                    ballMoving = false;
                    if(ballInTheHole)
                    imageView.post(() -> updateAnimation("zoomOut"));

                }

            }

            @Override
            public void onAnimationEnd(Animator a) {

                super.onAnimationEnd(a);
                // Grow-in finished: the ball now waits for the caller to start the move.
                if(zoomUp){

                    zoomUp = false;
                    readyToMove = true;

                }
                // A move that ran its full length without being flagged in the hole ends the round
                // as off the board.
                if(ballMoving){

                    ballMoving = false;
                    if(ballInTheHole) {

                        updateAnimation("zoomOut");

                    }else{

                        boardOut = true;
                        gameOver = true;
                    }

                }
                // Final step of both endings: clear the flags, hide the ball and allow the next
                // launch.
                if(zoomOut || boardOut){

                    zoomOut = false;
                    boardOut = false;
                    ballLaunched = false;
                    ballReadyToLaunch = true;
                    imageView.setScaleX(0f);
                    imageView.setScaleY(0f);

                }

            }


        });

    }


    /**
     * Rewrites all four animators for the requested phase and restarts the shared set; each phase
     * pins the other pair to fixed values so the previous phase's values do not carry over. Any
     * other string restarts the set with whatever values it last had.
     */
    void updateAnimation(String type){

        if(type.equals("zoomUp")){

            animationsList.get(0).setFloatValues(0, 1);
            animationsList.get(1).setFloatValues(0, 1);
            animationsList.get(0).setDuration(500);
            animationsList.get(1).setDuration(500);

            animationsList.get(2).setFloatValues(0, 0);
            animationsList.get(3).setFloatValues(0, 0);
            animationsList.get(2).setDuration(0);
            animationsList.get(3).setDuration(0);

            zoomUp = true;

        }
        if(type.equals("moving")){

            readyToMove = false;

            animationsList.get(0).setFloatValues(1, 1);
            animationsList.get(1).setFloatValues(1, 1);
            animationsList.get(0).setDuration(0);
            animationsList.get(1).setDuration(0);

            animationsList.get(2).setFloatValues(0, destinationX);
            animationsList.get(3).setFloatValues(0, destinationY);
            // speed must not exceed MOVING_TIME, since setDuration rejects a negative duration.
            animationsList.get(2).setDuration(MOVING_TIME-speed);
            animationsList.get(3).setDuration(MOVING_TIME-speed);

            ballMoving = true;

        }
        if(type.equals("zoomOut")){

            animationsList.get(0).setFloatValues(1, 0);
            animationsList.get(1).setFloatValues(1, 0);
            animationsList.get(0).setDuration(1000);
            animationsList.get(1).setDuration(1000);

            // Translation is pinned at the destination so the ball shrinks where the move was
            // aimed.
            animationsList.get(2).setFloatValues(destinationX, destinationX);
            animationsList.get(3).setFloatValues(destinationY, destinationY);
            animationsList.get(2).setDuration(0);
            animationsList.get(3).setDuration(0);

            ballReadyToLaunch = false;
            readyToMove = false;

            zoomOut = true;

        }

            animatorSet.start();

    }

    /**
     * Places the view's top-left at (posX - centerX, posY - centerY), resets the translation
     * targets to 0 and hides the ball until the next launch.
     */
    void centerTheBall(float posX, float posY){

        destinationX = 0;
        destinationY = 0;
        imageView.setX(posX - centerX);
        imageView.setY(posY - centerY);
        imageView.setScaleX(0f);
        imageView.setScaleY(0f);

    }

    /**
     * Cancelling only when true lets the onAnimationCancel handler turn the move into a shrink;
     * passing false just records the flag.
     */
    void isInTheHole(boolean ballInTheHole){

        this.ballInTheHole = ballInTheHole;

        if(ballInTheHole){

            animatorSet.cancel();

        }

    }

    void isGameOver(boolean gameOver){

        this.gameOver = gameOver;

    }

    boolean isBallLaunched(){

        return ballLaunched;

    }

    boolean isReadyToMove(){

        return readyToMove;

    }

    boolean isReadyToLaunch(){

        return ballReadyToLaunch;

    }

    boolean isBallMoving(){

        return ballMoving;

    }

    boolean isInTheHole(){

        return ballInTheHole;

    }

    boolean isGameOver(){

        return gameOver;

    }

    void setSpeed(long speed){

        this.speed = speed;

    }

    long getSpeed(){

        return speed;

    }

    @Override
    public int getColor(){

        return color;

    }

    /**
     * Returns the base MOVING_TIME, not the speed-adjusted duration used for a move.
     */
    long getAnimationTime(){

        return MOVING_TIME;

    }

}
