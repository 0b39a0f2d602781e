package com.pridano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BallSwipedTest {

    @Test
    public void runsAlongTheRiverFromBeforeItsStartToPastItsEnd() {
        BallSwiped ball = new BallSwiped(100, 600, 50, 60, GameObject.GREEN);
        // It starts 20% of the river's width before the river's start, at a random height in it.
        assertEquals(0, ball.getPosX());
        assertTrue(ball.getPosY() >= 50 && ball.getPosY() < 60);
        for (int x = 1; x <= 610; x++) {
            ball.updatePositionX();
            assertEquals(x, ball.getPosX());
            assertTrue(ball.isInTheRiver());
        }
        ball.updatePositionX();
        assertFalse(ball.isInTheRiver());
    }
}
