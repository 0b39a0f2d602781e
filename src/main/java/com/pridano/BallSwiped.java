/*
 * Models a ball drifting across a river band: it spawns left of the band at a random height and
 * moves right one unit per updatePositionX call until it passes the band's right edge by more than
 * 10.
 */
package com.pridano;

import java.util.Random;

public class BallSwiped {

    private int posX;
    private int posY;
    private int color;

    private boolean inTheRiver;

    private int startRiverX;
    private int endRiverX;
    private int startRiverY;
    private int endRiverY;

    BallSwiped(int startRiverX, int endRiverX, int startRiverY, int endRiverY, int color){

        this.startRiverX = startRiverX;
        this.endRiverX = endRiverX;
        this.startRiverY = startRiverY;
        this.endRiverY = endRiverY;
        this.color = color;

        posX = 0;
        posY = 0;
        inTheRiver = true;

        setPosition();

    }

    private void setPosition(){

        Random random = new Random();
        // Spawns 20% of the band width before its start; with start 100 and end 600, posX is 0.
        // nextInt needs endRiverY above startRiverY.
        posX = startRiverX - (int)((endRiverX - startRiverX)*0.2);
        posY = startRiverY + random.nextInt(endRiverY - startRiverY);

    }

    void updatePositionX(){

        posX = posX + 1;

        if(posX > endRiverX+10)
            inTheRiver = false;

    }

    int getPosX(){

        return posX;

    }

    int getPosY(){

        return posY;

    }

    boolean isInTheRiver(){

        return inTheRiver;

    }

    public int getColor(){

        return color;

    }

}
