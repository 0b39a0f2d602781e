/*
 * Starts the title screen the way the launcher does. The launch intent comes from the package
 * manager, so the tests follow whichever activity the manifest marks as the launcher rather than a
 * fixed class. The tests then check the composed icon's width and three exact pixel colours. They
 * also check that each labelled button asks to start the right activity.
 */
package com.pridano;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The title screen, started as the launcher starts the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private Activity activity;

    @Before
    public void launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pridano");
        // asSubclass turns the named class into an Activity type for buildActivity, and throws
        // ClassCastException if the launcher's class is not an Activity.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        activity = Robolectric.buildActivity(main, launcher).setup().get();
    }

    @Test
    public void titleScreenShowsTheIconComposedFromTheHolesAndBalls() {
        ImageView icon = activity.findViewById(R.id.game_icon_image_view);
        Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        // 60% of the 320 px wide screen.
        assertEquals(192, bitmap.getWidth());
        // The colours are compared exactly, so any change in the drawn images, their order or
        // their placement fails these checks.
        assertEquals(Color.rgb(50, 220, 30), bitmap.getPixel(176, 10));
        // The red hole's icon, passed second, and the red ball's, passed sixth and drawn last.
        assertEquals(Color.rgb(120, 10, 10), bitmap.getPixel(30, 45));
        assertEquals(Color.rgb(235, 40, 40), bitmap.getPixel(60, 94));
    }

    @Test
    public void playStartsTheGame() {
        button("Play").performClick();
        // getNextStartedActivity hands back the intent the click tried to start without running
        // it, so only the target class name is compared.
        assertEquals(GameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void howToPlayStartsTheInstructions() {
        button("How to play").performClick();
        assertEquals(ShowInstructionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private View button(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings, so the loop below keeps only the
        // view whose text equals the label exactly. The cast expects each match to be a Button.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((Button) view).getText().toString().equals(text)) {
                return view;
            }
        }
        // A named failure reports which label was absent instead of a later NullPointerException
        // on performClick.
        throw new AssertionError("no button " + text);
    }
}
