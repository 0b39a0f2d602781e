/*
 * Base for on-screen game pieces wrapping an ImageView: it records the drawable's intrinsic size
 * and half of it as a local centre, plus a colour code, a destination point set through setters,
 * and slots for animators.
 */
package com.pridano;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

import java.util.ArrayList;

public abstract class GameObject {

    static final int BLUE = 0;
    static final int RED = 1;
    static final int YELLOW = 2;
    static final int GREEN = 3;

    private float width;
    float destinationX;
    float destinationY;
    protected float height;
    float centerX;
    float centerY;
    ImageView imageView = null;
    AnimatorSet animatorSet = null;
    ArrayList<ObjectAnimator> animationsList = null;
    protected int color;



    /**
     * The ImageView must already hold a drawable, since its intrinsic size is read here; centerX
     * and centerY are offsets inside the image, e.g. a 64x48 drawable gives 32 and 24.
     */
    GameObject(ImageView imageView){
        this.imageView = imageView;
        width = this.imageView.getDrawable().getIntrinsicWidth();
        height = this.imageView.getDrawable().getIntrinsicHeight();
        centerX = width / 2;
        centerY = height / 2;
    }

    float getCenterX() {
        return centerX;
    }

    float getCenterY() {
        return centerY;
    }

    float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    void setDestinationX(float destinationX) {
        this.destinationX = destinationX;
    }

    void setDestinationY(float destinationY) {
        this.destinationY = destinationY;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    ImageView getImageView() {
        return imageView;
    }
}
