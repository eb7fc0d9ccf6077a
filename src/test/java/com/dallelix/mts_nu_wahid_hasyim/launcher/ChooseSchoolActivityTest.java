/*
 * Checks only that ChooseSchoolActivity starts under Robolectric and that its content frame then
 * holds exactly one root view, the layout it sets.
 */
package com.dallelix.mts_nu_wahid_hasyim.launcher;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseSchoolActivityTest {

    @Test
    public void opensWithItsLayout() {
        ChooseSchoolActivity activity = Robolectric.buildActivity(ChooseSchoolActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
