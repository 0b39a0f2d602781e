/*
 * Renders the game's bitmaps with Android Canvas drawing: an icon built from hole and ball
 * drawables, the playfield background, the swiped balls on the central track band, translucent
 * tap-to-play, game-over and instruction overlays, and an info banner. Every method is static.
 * Every method except drawSwipedBalls creates a new Bitmap. drawSwipedBalls paints onto a bitmap
 * passed in and repeats drawBackground's track geometry. Sizes come from the width and height
 * arguments, with the playfield taken as 0.714 of the height, so callers should pass the same
 * dimensions to the background, track and overlay methods.
 */
package com.pridano;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.List;

class GameImages {

    /**
     * Colour codes compared against BallSwiped.getColor(); they hold the same values as the
     * constants in GameObject.
     */
    private static final int BLUE = 0;
    private static final int RED = 1;
    private static final int YELLOW = 2;
    private static final int GREEN = 3;

    /**
     * Builds a square bitmap 60% of layoutsize on a side. Each drawable is cast to BitmapDrawable,
     * so any other Drawable type throws ClassCastException. Holes are painted before balls so the
     * balls sit on top, and every target rectangle is a fraction of layoutsize; e.g. layoutsize
     * 200 gives a 120x120 bitmap with the green hole scaled into (40,56)-(100,116).
     */
    static Bitmap drawIcon(int layoutsize, Drawable greenHole, Drawable redHole, Drawable blueHole, Drawable yellowHole, Drawable greenBall, Drawable redBall, Drawable blueBall, Drawable yellowBall) {
        int width = (int)(layoutsize*0.6);
        int height = (int)(layoutsize*0.6);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // A black rounded rectangle over the whole bitmap, then a green one inset by 2 px, leaves
        // a 2 px black outline with 12 px corner radii.
        paint.setARGB(255, 0, 0, 0);
        RectF border = new RectF(0,0,width,height);
        canvas.drawRoundRect(border, 12, 12, paint);
        paint.setARGB(255, 50, 220, 30);
        border = new RectF(2,2,width-2,height-2);
        canvas.drawRoundRect(border, 12, 12, paint);
        Bitmap b1 = ((BitmapDrawable)greenHole).getBitmap();
        RectF rect = new RectF((int)(layoutsize*0.2),(int)(layoutsize*0.28),(int)(layoutsize*0.5),(int)(layoutsize*0.58));
        canvas.drawBitmap(b1, null, rect, paint);
        b1 = ((BitmapDrawable)blueHole).getBitmap();
        rect = new RectF((int)(layoutsize*0.2),(int)(layoutsize*0.08),(int)(layoutsize*0.45),(int)(layoutsize*0.33));
        canvas.drawBitmap(b1, null, rect, paint);
        b1 = ((BitmapDrawable)yellowHole).getBitmap();
        rect = new RectF((int)(layoutsize*0.1),(int)(layoutsize*0.28),(int)(layoutsize*0.35),(int)(layoutsize*0.53));
        canvas.drawBitmap(b1, null, rect, paint);
        b1 = ((BitmapDrawable)redHole).getBitmap();
        rect = new RectF((int)(layoutsize*0.02),(int)(layoutsize*0.09),(int)(layoutsize*0.32),(int)(layoutsize*0.39));
        canvas.drawBitmap(b1, null, rect, paint);
        b1 = ((BitmapDrawable)greenBall).getBitmap();
        rect = new RectF((int)(layoutsize*0.25),(int)(layoutsize*0.15),(int)(layoutsize*0.35),(int)(layoutsize*0.25));
        canvas.drawBitmap(b1, null, rect, paint);
        b1 = ((BitmapDrawable)blueBall).getBitmap();
        rect = new RectF((int)(layoutsize*0.2),(int)(layoutsize*0.32),(int)(layoutsize*0.4),(int)(layoutsize*0.52));
        canvas.drawBitmap(b1, null, rect, paint);
        b1 = ((BitmapDrawable)yellowBall).getBitmap();
        rect = new RectF((int)(layoutsize*0.38),(int)(layoutsize*0.2),(int)(layoutsize*0.58),(int)(layoutsize*0.4));
        canvas.drawBitmap(b1, null, rect, paint);
        b1 = ((BitmapDrawable)redBall).getBitmap();
        rect = new RectF((int)(layoutsize*0.08),(int)(layoutsize*0.18),(int)(layoutsize*0.3),(int)(layoutsize*0.41));
        canvas.drawBitmap(b1, null, rect, paint);
        return bitmap;
    }

    /**
     * Paints the playfield into a width x (0.714*height) bitmap: four coloured border strips, a
     * light board, then a perspective pit of shaded floor lines, side walls, two holes, wall
     * blocks and a central track. Example used below: width 1000, height 1400 gives borderWidth
     * 50, levelHeight 999, scaledHeight 999.6 and quarterHeight 249.
     */
    static Bitmap drawBackground(int width, int height) {
        int borderWidth = (int)(width*0.05f);
        int levelWidth = width;
        int levelHeight = (int)(height*0.714f);

        Bitmap bitmap = Bitmap.createBitmap(levelWidth, levelHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Each colour takes half of the top or bottom edge plus the adjoining half of a side, so
        // each corner is one colour: blue top-left, red top-right, yellow bottom-left, green
        // bottom-right.
        RectF blue_top = new RectF(0,0,width/2f,borderWidth);
        RectF blue_left = new RectF(0,0,borderWidth,levelHeight/2f);
        RectF red_top = new RectF(width/2f,0,width,borderWidth);
        RectF red_right = new RectF(width-borderWidth,0,width,levelHeight/2f);
        RectF yellow_left = new RectF(0,levelHeight/2f,borderWidth,levelHeight);
        RectF yellow_bottom = new RectF(0,levelHeight - borderWidth,width/2f,levelHeight);
        RectF green_bottom = new RectF(width/2f,levelHeight - borderWidth,width,levelHeight);
        RectF green_right = new RectF(width-borderWidth,levelHeight/2f,width,levelHeight);
        RectF board = new RectF(borderWidth,borderWidth,levelWidth - borderWidth,levelHeight - borderWidth);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setARGB(255, 0, 100, 255);
        canvas.drawRect(blue_top, paint);
        canvas.drawRect(blue_left, paint);
        paint.setARGB(255, 255, 0, 0);
        canvas.drawRect(red_top, paint);
        canvas.drawRect(red_right, paint);
        paint.setARGB(255, 255, 255, 0);
        canvas.drawRect(yellow_left, paint);
        canvas.drawRect(yellow_bottom, paint);
        paint.setARGB(255, 102, 255, 51);
        canvas.drawRect(green_bottom, paint);
        canvas.drawRect(green_right, paint);
        paint.setARGB(255,180,210,255);
        canvas.drawRect(board, paint);

        // Draw Lines and Dots
        float scaling_y = 1;
        // On landscape sizes j grows by height/width per black line instead of 1, so the divisor
        // shrinks more slowly and black lines stay further apart; in portrait the factor stays 1.
        if (width>height){
            scaling_y = (float)height/(float)width;
        }
        double scaledHeight = height*0.714;
        int quarterHeight = (int)(scaledHeight*0.25);
        float j = 0;
        // Top half of the pit: row i sits i pixels below the top border and is inset by i/6 on
        // both sides, so rows narrow toward the middle. Its colour fades from (200,51,0) to black:
        // green reaches 0 at i=51, red at i=200.
        for(int i=0;i<=quarterHeight;i++) {
            int iw = borderWidth + i/6;
            int ww = levelWidth - borderWidth - i/6;
            int ih = borderWidth + i;
            int r = 200 - i > 0 ? 200 - i : 0;
            int g = i < 51 ? 51 - i : 0;
            int b = 0;
            paint.setARGB(255, r, g, b);
            canvas.drawLine(iw,ih,ww,ih, paint);

            paint.setARGB(255, 0, 0, 0);
            try {
                // A black line overdraws the row whenever i is a multiple of borderWidth-(int)j,
                // and j rises after each one, so black lines crowd together toward the centre; in
                // portrait with borderWidth 50 they fall at i=0, 49, 96, 141 and so on.
                if(i%(borderWidth-(int)j)==0){
                    j+=scaling_y;
                    canvas.drawLine(iw,ih,ww,ih, paint);
                }
            } catch (ArithmeticException e) {
                // the divisor has reached zero
                j+=scaling_y;
            }

            // Dots are spaced 50 px apart starting at 2*borderWidth and drawn in the black paint
            // set above; when (int)j is odd the row shifts right by 25 px, so bands between black
            // lines alternate in a staggered grid.
            if(((int)j)%2==0){
                for(int k=borderWidth;k<ww;k+=50){
                    int x = borderWidth+k;
                    if(x<ww) {
                        canvas.drawPoint(x, ih, paint);
                    }
                }
            }
            else {
                for(int k=borderWidth;k<ww;k+=50){
                    int x = borderWidth+25+k;
                    if(x<ww) {
                        canvas.drawPoint(x, ih, paint);
                    }
                }
            }
        }
        j = 0;
        // Draw Lines and Dots
        for(int i=0;i<=quarterHeight;i++){
            int iw = borderWidth + i/6;
            int ww = levelWidth - borderWidth - i/6;
            int ih = (int)scaledHeight - borderWidth - i;
            int r = 200 - i > 0 ? 200 - i : 0;
            int g = i < 51 ? 51 - i : 0;
            int b = 0;
            paint.setARGB(255, r, g, b);
            canvas.drawLine(iw,ih,ww,ih, paint);

            paint.setARGB(255, 0, 0, 0);
            try {
                if(i%(borderWidth-(int)j)==0){
                    j+=scaling_y;
                    canvas.drawLine(iw,ih,ww,ih, paint);
                }
            } catch (ArithmeticException e) {
                // the divisor has reached zero
                j+=scaling_y;
            }

            if(((int)j)%2==0){
                for(int k=borderWidth;k<ww;k+=50){
                    int x = borderWidth+k;
                    if(x<ww) {
                        canvas.drawPoint(x, ih, paint);
                    }
                }
            }
            else {
                for(int k=borderWidth;k<ww;k+=50){
                    int x = borderWidth+25+k;
                    if(x<ww) {
                        canvas.drawPoint(x, ih, paint);
                    }
                }
            }
        }
        float x1,y1,x2,y2;
        // Left wall
        int sideWidth = quarterHeight/6;
        int innerBorder = borderWidth + sideWidth;
        int n = 1;
        // Left wall: one vertical line per column, each starting 6 px lower and ending 6 px higher
        // than the previous one and 5 levels darker, from grey 195 at the border to black by the
        // 40th column.
        for(int i=borderWidth;i<=innerBorder;i++) {
            int offset = n * 5;
            x1 = i;
            y1 = i + offset;
            x2 = x1;
            y2 = (int)scaledHeight - i - offset;

            int r = 200 - offset > 0 ? 200 - offset : 0;
            paint.setARGB(255, r, r, r);
            canvas.drawLine(x1,y1,x2,y2, paint);
            n++;
        }
        // Right wall
        int step = sideWidth;
        n = 1;
        // Right wall mirrors the left: step counts down from sideWidth so the offset shrinks
        // toward the outer border, giving black next to the floor and grey 200 with offset 0 at
        // levelWidth-borderWidth.
        for(int i=width-innerBorder;i<=levelWidth-borderWidth;i++) {
            int offset = step * 5;
            x1 = i;
            y1 = innerBorder + offset - n;
            x2 = x1;
            y2 = (int)scaledHeight - innerBorder - offset + n;

            int r = 200 - offset > 0 ? 200 - offset : 0;
            paint.setARGB(255, r, r, r);
            canvas.drawLine(x1,y1,x2,y2, paint);
            step--;
            n++;
        }
        // Top hole: rows run upward from holeTop (299 in the example) to holeDepth+borderWidth
        // (199), each 2*holeHalfWidth wide (198 px) and one level darker than the last. A
        // near-black segment of length k from the left edge forms a diagonal shadow across the
        // hole.
        int holeTop = quarterHeight + borderWidth;
        int holeDepth = (int)(scaledHeight*0.15);
        int k=0;
        for(int i=holeTop;i>=holeDepth+borderWidth;i--) {
            int c = 99 - k > 0 ? 99 - k : 0;
            paint.setARGB(255, c, c, c);
            float holeHalfWidth = (int)(scaledHeight * 0.1);
            x1 = width/2f - holeHalfWidth;
            y1 = i;
            x2 = width/2f + holeHalfWidth;
            y2 = y1;
            canvas.drawLine(x1,y1,x2,y2, paint);

            paint.setARGB(255, 30, 30, 30);
            x2 = x1 + k;
            y2 = y1;
            canvas.drawLine(x1,y1,x2,y2, paint);
            k++;
        }
        k=0;
        // Bottom hole mirrors the top one, running downward from bottomHoleStart (700 in the
        // example) to scaledHeight-holeDepth-borderWidth (800).
        int bottomHoleStart = (int)scaledHeight - quarterHeight - borderWidth;
        for(int i=bottomHoleStart;i<=(int)scaledHeight-holeDepth-borderWidth;i++){
            int c = 99 - k > 0 ? 99 - k : 0;
            paint.setARGB(255, c, c, c);
            float holeHalfWidth = (int)(scaledHeight * 0.1);
            x1 = width/2f - holeHalfWidth;
            y1 = i;
            x2 = width/2f + holeHalfWidth;
            y2 = y1;
            canvas.drawLine(x1,y1,x2,y2, paint);

            paint.setARGB(255, 30, 30, 30);
            x2 = x1 + k;
            y2 = y1;
            canvas.drawLine(x1,y1,x2,y2, paint);
            k++;
        }
        // Grey blocks fill the floor between each hole and the track, spanning innerLeft to
        // innerRight: the upper from holeTop to upperBottom, the lower from lowerTop to
        // bottomHoleStart.
        paint.setARGB(255, 100, 100, 100);
        float innerLeft = borderWidth + quarterHeight/6f;
        float upperBottom = (int)(scaledHeight*0.38) + borderWidth;
        float innerRight = levelWidth - borderWidth - sideWidth;
        canvas.drawRect(innerLeft, holeTop, innerRight, upperBottom, paint);
        float lowerTop = (int)(scaledHeight*0.58);
        canvas.drawRect(innerLeft, lowerTop, innerRight, bottomHoleStart, paint);
        // Black pockets flank the middle band between pocketTop and pocketBottom, on the left from
        // pocketLeft to innerLeft and on the right from rightWall = width - innerLeft to its
        // mirror of pocketLeft.
        paint.setARGB(255, 0, 0, 0);
        float pocketLeft = borderWidth + holeDepth/6f;
        int pocketTop = (int)(scaledHeight*0.35) + borderWidth;
        int pocketBottom = (int)(scaledHeight*0.61);
        canvas.drawRect(pocketLeft, pocketTop, innerLeft, pocketBottom, paint);
        float rightWall = width - innerLeft;
        canvas.drawRect(rightWall, pocketTop, width - pocketLeft, pocketBottom, paint);
        int trackHeight = (int)(scaledHeight*0.16);
        int trackInset = trackHeight/6;
        k=0;
        // Shades the pocket edges: each step moves one pixel outward from innerLeft and rightWall,
        // trims one pixel from the pocket end of each vertical segment and darkens by 2 from 80.
        for(int i=borderWidth + trackInset;i<innerBorder;i++){

            int c = 80-(k*2) > 0 ? 80-(k*2) : 0;
            paint.setARGB(255, c, c, c);
            x1 = innerLeft - k;
            canvas.drawLine(x1, pocketTop + k, x1, upperBottom, paint);
            canvas.drawLine(x1, lowerTop, x1, pocketBottom - k, paint);
            x2 = rightWall + k;
            canvas.drawLine(x2, pocketTop + k, x2, upperBottom, paint);
            canvas.drawLine(x2, lowerTop, x2, pocketBottom - k, paint);
            k++;
        }
        // Track: darker strips above and below a middle band in (50,80,80); drawSwipedBalls
        // repaints exactly that band with the same colour and geometry, so the two must change
        // together.
        paint.setARGB(255, 50, 50, 50);
        float trackLeft = borderWidth + trackHeight/6f;
        float trackTop = (int)(scaledHeight*0.4) + borderWidth;
        float trackRight = levelWidth - borderWidth - trackInset;
        canvas.drawRect(trackLeft, upperBottom, trackRight, trackTop, paint);
        float trackBottom = (int)(scaledHeight*0.56);
        canvas.drawRect(trackLeft, trackBottom, trackRight, lowerTop, paint);
        paint.setARGB(255, 50, 80, 80);
        canvas.drawRect(trackLeft, trackTop, trackRight, trackBottom, paint);
        return bitmap;
    }

    /**
     * Repaints the track band on the given bitmap, erasing earlier ball marks, then draws each
     * swiped ball as a small circle; the bitmap is changed in place and returned, so it must be
     * mutable for Canvas. width and height must match those given to drawBackground so the band
     * lines up.
     */
    static Bitmap drawSwipedBalls(Bitmap bitmap, List<BallSwiped> ballsSwiped, int width, int height) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int borderWidth = (int)(width*0.05f);
        paint.setARGB(255, 50, 80, 80);
        canvas.drawRect(borderWidth + (int)(height*0.714*0.16)/6f, (int)(height*0.714*0.4) + borderWidth, width - borderWidth - (int)(height*0.714*0.16)/6, (int)(height*0.714*0.56), paint);
        for(BallSwiped ball:ballsSwiped){
            // A colour outside 0..3 keeps the previous paint colour, which for the first ball is
            // the track colour itself.
            switch(ball.getColor()){
                case BLUE: {paint.setARGB(255, 0, 0, 150); break;}
                case RED:  {paint.setARGB(255, 150, 0, 0); break;}
                case YELLOW:  {paint.setARGB(255, 150, 150, 0); break;}
                case GREEN: {paint.setARGB(255, 0, 150, 0); break;}
            }
            int x = ball.getPosX();
            int y = ball.getPosY();
            // Balls within y0 of the track ends are skipped; in the example y0 =
            // (int)(999.6*0.21)/6 = 34, so x must lie strictly between 84 and 916.
            int y0 = (int)(height*0.714*0.21)/6;
            if(x> borderWidth+y0 && x < width - borderWidth-y0) {
                // Radius is 1% of width. A circle crossing the top of the band is pushed down one
                // radius and one crossing the bottom is pulled up; e.g. width 1000, height 1400
                // gives band 449..559 and radius 10, so y=450 is drawn at 460.
                int radius = (int)(width*0.01f);
                if (y - radius < (int)(height*0.714*0.4) + borderWidth) {
                    y = y + radius;
                }
                if (y + radius > (int)(height*0.714*0.56)){
                    y = y - radius;
                }
                canvas.drawCircle(x, y, radius, paint);

            }
        }
        return bitmap;
    }

    /**
     * Starts from the tap-to-play overlay and adds red "Game Over" over a translucent grey copy
     * offset by 0.6% of width and height, which acts as a drop shadow.
     */
    static Bitmap drawGameOver(int width, int height) {
        Bitmap bitmap = drawTapToPlay(width, height);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setARGB(100, 200, 200, 200);
        paint.setTextSize(0.16f*width);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText("Game Over", (int)(0.116f*width), (int)(0.556f*height), paint);
        paint.setARGB(255, 255, 0, 0);
        paint.setTextSize(0.16f*width);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText("Game Over", (int)(0.11f*width), (int)(0.55f*height), paint);
        return bitmap;
    }

    /**
     * Same shadow technique as drawGameOver with three instruction lines at 45%, 55% and 65% of
     * height, all inside the 0.714*height bitmap.
     */
    static Bitmap drawInfo(int width, int height) {
        Bitmap bitmap = drawTapToPlay(width, height);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setARGB(100, 200, 200, 200);
        paint.setTextSize(0.11f*width);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText("then swipe the", (int)(0.126f*width), (int)(0.456f*height), paint);
        canvas.drawText("ball to the hole", (int)(0.126f*width), (int)(0.556f*height), paint);
        canvas.drawText("with same color", (int)(0.116f*width), (int)(0.656f*height), paint);
        paint.setARGB(255, 255, 0, 0);
        paint.setTextSize(0.11f*width);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText("then swipe the", (int)(0.12f*width), (int)(0.45f*height), paint);
        canvas.drawText("ball to the hole", (int)(0.12f*width), (int)(0.55f*height), paint);
        canvas.drawText("with same color", (int)(0.11f*width), (int)(0.65f*height), paint);
        return bitmap;
    }

    /**
     * Builds the shared overlay, sized like the background bitmap and filled with translucent grey
     * (alpha 100) so the board shows through, with black "Tap to play" over a translucent shadow
     * offset like the others.
     */
    private static Bitmap drawTapToPlay(int width, int height){
        int levelWidth = width;
        int levelHeight = (int)(height*0.714f);
        Bitmap bitmap = Bitmap.createBitmap(levelWidth, levelHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF board = new RectF(0,0,width,levelHeight);
        Paint paint = new Paint();
        paint.setARGB(100, 200, 200, 200);
        canvas.drawRect(board, paint);
        paint.setARGB(100, 200, 200, 200);
        paint.setTextSize(0.15f*width);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText("Tap to play", (int)(0.136f*width), (int)(0.206f*height), paint);
        paint.setARGB(255, 0, 0, 0);
        paint.setTextSize(0.15f*width);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText("Tap to play", (int)(0.13f*width), (int)(0.2f*height), paint);
        return bitmap;
    }
    /**
     * Draws a solid blue banner a quarter of height tall with black "Info" over a white shadow;
     * text size and baseline scale with height, so the baseline at 0.2*height stays inside the
     * 0.25*height bitmap.
     */
    static Bitmap drawGameInfo(int width, int height) {
        int borderHeight = (int) (height * 0.25f);
        int levelWidth = width;
        int levelHeight = borderHeight;

        Bitmap bitmap = Bitmap.createBitmap(levelWidth, levelHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF image = new RectF(0,0,width,borderHeight);
        Paint paint = new Paint();
        paint.setARGB(255,0,153,204);
        canvas.drawRect(image, paint);
        paint.setARGB(255, 255, 255, 255);
        paint.setTextSize(0.15f*height);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText("Info", (int)(0.256f*width), (int)(0.206f*height), paint);
        paint.setARGB(255, 0, 0, 0);
        paint.setTextSize(0.15f*height);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText("Info", (int)(0.25f*width), (int)(0.2f*height), paint);

        return bitmap;
    }
}
