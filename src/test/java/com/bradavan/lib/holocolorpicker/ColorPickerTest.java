/*
 * Lays each picker out as a 400 by 400 view and sends it synthetic touches. ColorPicker reports
 * the hue under the finger to the changed listener on down and move, and to the selected listener
 * on release. ColorPickerThin treats a tap near the centre as a click and a touch on the ring as a
 * colour choice.
 */
package com.bradavan.lib.holocolorpicker;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ColorPickerTest {

    /**
     * Adding the view to a FrameLayout gives it a parent before measure and layout. Both sizes are
     * exactly 400, which puts the centre at 200,200.
     */
    private static void layout(View v) {
        new FrameLayout(v.getContext()).addView(v);
        v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 400, 400);
    }

    private static void touch(View v, int action, float x, float y) {
        // onTouchEvent is called directly, skipping dispatch, with down time and event time both
        // 0.
        v.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void dragPreviewsAndReleaseSelectsTheHueUnderTheFinger() {
        ColorPicker picker = new ColorPicker(RuntimeEnvironment.getApplication(), null);
        // Alpha is forced to opaque, so 0x00FF00 reads back as 0xFF00FF00.
        picker.setColor(0x00FF00);
        assertEquals(0xFF00FF00, picker.getColor());
        layout(picker);
        final List<String> calls = new ArrayList<>();
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                calls.add("changed " + Integer.toHexString(color));
            }
        });
        picker.setOnColorSelectedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                calls.add("selected " + Integer.toHexString(color));
            }
        });
        // Down at 390,200 is right of centre, angle 0, which gives hue 0, ffff0000. The move to
        // 200,390 is straight below centre, 90 degrees with y pointing down, which gives hue 90,
        // ff80ff00.
        touch(picker, MotionEvent.ACTION_DOWN, 390, 200);
        touch(picker, MotionEvent.ACTION_MOVE, 200, 390);
        touch(picker, MotionEvent.ACTION_UP, 200, 390);
        // Release adds no further changed call, only selected with the last colour.
        assertEquals("[changed ffff0000, changed ff80ff00, selected ff80ff00]", calls.toString());
        assertEquals(0xFF80FF00, picker.getColor());
    }

    @Test
    public void thinPickerTapInTheCentreIsAClickNotAColour() {
        ColorPickerThin picker = new ColorPickerThin(RuntimeEnvironment.getApplication(), null);
        layout(picker);
        final List<String> calls = new ArrayList<>();
        picker.setOnCenterClickListener(new ColorPickerThin.OnCenterClickListener() {
            @Override
            public void onClick() {
                calls.add("centre");
            }
        });
        picker.setOnColorSelectedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                calls.add("selected " + Integer.toHexString(color));
            }
        });
        int color = picker.getColor();
        // A tap at 200,210 is 10 px from the centre, inside the centre area. The colour stays the
        // same and only the centre listener runs.
        touch(picker, MotionEvent.ACTION_DOWN, 200, 210);
        touch(picker, MotionEvent.ACTION_UP, 200, 210);
        assertEquals(color, picker.getColor());
        // 10,200 is on the ring left of centre at 180 degrees, which gives hue 180, ff00ffff.
        touch(picker, MotionEvent.ACTION_DOWN, 10, 200);
        touch(picker, MotionEvent.ACTION_UP, 10, 200);
        assertEquals("[centre, selected ff00ffff]", calls.toString());
        // The circle width follows the view size: 400 - 4 × 14 = 344 here.
        assertEquals(400 - 4 * 14, picker.getCircleWidth());
    }
}
