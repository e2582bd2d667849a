/*
 * Lays ten 100-pixel items into a 400 by 100 CenterShowHorizontalScrollView and checks two taps: a
 * view outside the row leaves the scroll at 0, and an item is scrolled to the middle.
 */
package com.example.administrator.kxtw;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CenterShowHorizontalScrollViewTest {

    @Test
    public void aTappedItemScrollsToTheCentre() {
        CenterShowHorizontalScrollView view = new CenterShowHorizontalScrollView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        for (int i = 0; i < 10; i++) {
            View item = new View(RuntimeEnvironment.getApplication());
            item.setLayoutParams(new LinearLayout.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
            view.addItemView(item, i);
        }
        // Exact measure and layout give the view its 400-pixel width, which the expected centring
        // depends on.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 100);

        view.onClicked(new View(RuntimeEnvironment.getApplication()));
        assertEquals(0, view.getScrollX());

        view.onClicked(view.getLinear().getChildAt(5));
        // The scroll gets a second of main-looper time, and then computeScroll is called so its
        // position is applied before scrollX is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.computeScroll();
        // Item 5 spans 500 to 600, so its centre is 550, and 550 less half the width, 200, gives
        // 350.
        assertEquals(350, view.getScrollX());
    }
}
