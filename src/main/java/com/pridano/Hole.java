/*
 * Sets up a looping move-and-return animation for an image: four translation animators (index 0
 * goes down Y, 1 returns on Y, 2 goes out on X, 3 returns on X) are played in a chosen order and
 * restarted each time the set ends. Callers must call setTranslations, then createAnimations, then
 * setAnimationSequence and createAnimatorSet, and only then startAnimation. The end listener
 * re-applies each animator's duration minus its acelerate value, which is random when
 * randomTimeAnimation is on.
 */
package com.pridano;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Random;

class Hole extends GameObject {

	private float translationX, translationY;
	private int firstStep, secondStep, thirdStep, fourthStep;

	Hole(ImageView imageView, long horizontalAnimationTime,
			long verticalAnimationTime) {
		super(imageView);

		// Both times are scaled by ten and used as milliseconds, so an argument of 90 gives a 900
		// ms move.
		this.horizontalAnimationTime = horizontalAnimationTime * 10;
		this.verticalAnimationTime = verticalAnimationTime * 10;

	}

	/**
	 * Each step is an index into the list built by createAnimations and must be between 0 and 3.
	 */
	void setAnimationSequence(int firstStep, int secondStep, int thirdStep, int fourthStep) {
		this.firstStep = firstStep;
		this.secondStep = secondStep;
		this.thirdStep = thirdStep;
		this.fourthStep = fourthStep;
	}

	/**
	 * The zeroed reductions take effect only when the listener next sets durations at the end of a
	 * cycle, and random mode overwrites them again.
	 */
	void resetAcceleration() {
		acelerate1 = 0;
		acelerate2 = 0;
		acelerate3 = 0;
		acelerate4 = 0;
	}

	void startAnimation() {
		animatorSet.start();
	}

	void setRandomTimeAnimation(boolean randomTimeAnimation) {
		this.randomTimeAnimation = randomTimeAnimation;
	}

	void setTranslations(float translationX, float translationY) {
		this.translationX = translationX;
		this.translationY = translationY;
	}

	void createAnimations() {
		animationsList = new ArrayList<ObjectAnimator>();

		// These translation values are read now, so setTranslations must be called before this
		// method.
		ObjectAnimator moveObjectY = ObjectAnimator.ofFloat(imageView,
				"translationY", 0, translationY);
		ObjectAnimator moveObjectY2 = ObjectAnimator.ofFloat(imageView,
				"translationY", translationY, 0);

		ObjectAnimator moveObjectX = ObjectAnimator.ofFloat(imageView,
				"translationX", 0, translationX);
		ObjectAnimator moveObjectX2 = ObjectAnimator.ofFloat(imageView,
				"translationX", translationX, 0);

		moveObjectY.setDuration(verticalAnimationTime);
		moveObjectY2.setDuration(verticalAnimationTime);
		moveObjectX.setDuration(horizontalAnimationTime);
		moveObjectX2.setDuration(horizontalAnimationTime);

		animationsList.add(moveObjectY);
		animationsList.add(moveObjectY2);
		animationsList.add(moveObjectX);
		animationsList.add(moveObjectX2);

	}

	// Builds the sequential animator set from the animation list
	void createAnimatorSet() {
		animatorSet = new AnimatorSet();
		// The indices select animators by list position, so a sequence of 0, 1, 2, 3 moves down,
		// back up, out sideways, then back.
		animatorSet.playSequentially(animationsList.get(firstStep),
				animationsList.get(secondStep), animationsList.get(thirdStep),
				animationsList.get(fourthStep));
		addAnimationListenner(animatorSet, animationsList);
	}

	private void addAnimationListenner(final AnimatorSet animatorSet,
			final ArrayList<ObjectAnimator> animationsList) {
		/*
		 * Restarts the set when it ends, optionally with randomly
		 * shortened durations
		 */
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				Random random = new Random();
				// nextInt needs a positive bound, so random mode needs each scaled time to be at
				// least 3 ms. With 900 ms, each reduction falls in 0 to 299, giving a duration of
				// 601 to 900 ms.
				if (randomTimeAnimation) {
					acelerate1 = random.nextInt((int) (verticalAnimationTime / 3));
					acelerate2 = random.nextInt((int) (verticalAnimationTime / 3));
					acelerate3 = random.nextInt((int) (horizontalAnimationTime / 3));
					acelerate4 = random.nextInt((int) (horizontalAnimationTime / 3));
				}
				// Durations follow list position, not play order, so each reduction always applies
				// to the same animator.
				animationsList.get(0).setDuration(verticalAnimationTime - acelerate1);
				animationsList.get(1).setDuration(verticalAnimationTime - acelerate2);
				animationsList.get(2).setDuration(horizontalAnimationTime - acelerate3);
				animationsList.get(3).setDuration(horizontalAnimationTime - acelerate4);

				// Restarting from the end callback makes the sequence loop until the set is
				// cancelled.
				animatorSet.start();

			}
		});
	}

	/**
	 * Milliseconds subtracted from the base duration of animators 0 to 3.
	 */
	private int acelerate1 = 0;
	private int acelerate2 = 0;
	private int acelerate3 = 0;
	private int acelerate4 = 0;
	private boolean randomTimeAnimation = false;
	private long horizontalAnimationTime;
	private long verticalAnimationTime;

}
