/*
 * Guards the pairing between the menu_item string array and the TYPE_PHUONG_TRINH constants. There
 * must be 34 entries, one per constant, with each constant's title at index getStt(), and getType
 * of each constant's id must return that same constant.
 */
package com.dorvanex.caculator.enum_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.dorvanex.caculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MenuTypeTest {

    /** FragSetting's menu chooser pairs menu_item[i] with the entry whose getStt() is i. */
    @Test
    public void menuItemsFollowTheMenuEntries() {
        Context ctx = RuntimeEnvironment.getApplication();
        String[] items = ctx.getResources().getStringArray(R.array.menu_item);
        TYPE_PHUONG_TRINH[] types = TYPE_PHUONG_TRINH.values();
        assertEquals(34, items.length);
        assertEquals(items.length, types.length);
        for (TYPE_PHUONG_TRINH type : types) {
            assertEquals(ctx.getString(type.getTitle()), items[type.getStt()]);
            // assertSame needs getType to map every id back to exactly its own constant, so ids
            // must be distinct.
            assertSame(type, TYPE_PHUONG_TRINH.getType(type.get_id()));
        }
    }
}
