/*
 * Computes the center of the play area, taken as the full screen width and the screen height less
 * two sevenths.
 */
package com.pridano;

import android.util.DisplayMetrics;

class Board{

    private float centerX;
    private float centerY;

    Board(DisplayMetrics displayMetrics){

        float displayWidth = displayMetrics.widthPixels;
        float displayHeight = displayMetrics.heightPixels;

        float boardWidth = displayWidth - 0;
        // A 1400 px tall screen gives a 1000 px board and a centerY of 500.
        float boardHeight = displayHeight - displayHeight/7f*2;

        centerX = boardWidth/2;
        centerY = boardHeight/2;

    }

    float getCenterX(){

        return centerX;

    }

    float getCenterY(){

        return centerY;

    }

}
