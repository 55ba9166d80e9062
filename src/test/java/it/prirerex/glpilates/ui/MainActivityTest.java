/*
 * Checks the home list: four categories with icons, a free one that opens its grid, and a paid one
 * that opens only once its purchase is stored.
 */
package it.prirerex.glpilates.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import it.prirerex.glpilates.Backend;
import it.prirerex.glpilates.R;
import it.prirerex.glpilates.utils.Constants;
import it.prirerex.glpilates.utils.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and list.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    /**
     * The list built in code is the only child of the content view.
     */
    private final ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

    private Intent tap(int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        // Returns null when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTheFourCategoriesAndOpensAFreeOne() {
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            TextView item = (TextView) list.getChildAt(i);
            assertEquals(Constants.HOME_ITEMS[i], item.getText().toString());
            assertNotNull(item.getCompoundDrawables()[0]);
        }

        // Position 1 is the free MatWork category.
        Intent opened = tap(1);
        assertEquals(Constants.MATWORK, opened.getStringExtra(ExercisesFragment.ARG_ITEM_ID));
        // The intent must also be enough to open a grid.
        assertNotNull(Backend.openGrid(opened));
    }

    @Test
    public void anUnpaidCategoryDoesNotOpenAndTellsTheUser() {
        // Position 2 is paid and not yet bought; PlayBilling.purchase answers at once with
        // purchased false, so a toast appears and nothing opens.
        assertNull(tap(2));
        assertEquals(activity.getString(R.string.purchase_not_made), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.getSpecial(activity, Constants.SOFTBALL_SKU));
    }

    @Test
    public void aPurchaseMadeIsStoredAndOpensTheCategory() {
        // The store's answer: only this call reports a purchase as made.
        activity.onPurchaseFinished(Constants.SOFTBALL_SKU, true);

        assertTrue(PrefsHelper.getSpecial(activity, Constants.SOFTBALL_SKU));
        assertEquals(Constants.SOFTBALL, shadowOf(activity).getNextStartedActivity().getStringExtra(ExercisesFragment.ARG_ITEM_ID));
        // After the purchase, the same position opens directly, while position 3 stays closed
        // because only its own SKU was stored.
        assertEquals(Constants.SOFTBALL, tap(2).getStringExtra(ExercisesFragment.ARG_ITEM_ID));
        assertNull(tap(3));
    }
}
