/*
 * Builds the instructions activity through setup and checks the layout's first two children. At
 * index 0 is the image strip, with its size and corner colour checked. At index 1 is the
 * how-to-play text, with its configured size. The test also checks that the action bar is showing.
 */
package com.pridano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowInstructionsActivityTest {

    @Test
    public void showsTheHowToPlayTextUnderTheInfoStrip() {
        ShowInstructionsActivity activity =
                Robolectric.buildActivity(ShowInstructionsActivity.class).setup().get();
        LinearLayout layout = activity.findViewById(R.id.instructions_layout);

        // The casts expect child 0 to be an ImageView holding a BitmapDrawable, as the activity
        // inserts it; anything else fails with ClassCastException.
        Bitmap strip = ((BitmapDrawable) ((ImageView) layout.getChildAt(0)).getDrawable()).getBitmap();
        // A quarter of the 470 px high screen, across its width.
        assertEquals(320, strip.getWidth());
        // 470 / 4 is 117.5, and the strip height comes out as 117.
        assertEquals(117, strip.getHeight());
        assertEquals(Color.rgb(0, 153, 204), strip.getPixel(2, 2));

        TextView text = (TextView) layout.getChildAt(1);
        assertEquals(activity.getString(R.string.how_to_play), text.getText().toString());
        assertTrue(text.getText().toString().contains("swipe"));
        // Both values are float pixels, so they are compared within 0.01.
        assertEquals(activity.getResources().getDimension(R.dimen.instructions_text_size),
                text.getTextSize(), 0.01f);
        assertTrue(activity.getActionBar().isShowing());
    }
}
