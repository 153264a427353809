/*
 * Exercises the database stores for calculator history, standard history, favorites and images
 * under Robolectric. setUp creates both history singletons from the test application before any
 * instance is fetched, and tearDown closes the databases through AppDriver. History lists read
 * back newest first, and each read builds a new list.
 */
package com.dorvanex.caculator.csdl;

import android.app.Application;
import android.graphics.Bitmap;


import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.BitmapPaser;
import com.dorvanex.caculator.model.DbImage;
import com.dorvanex.caculator.model.Favorite;
import com.dorvanex.caculator.model.HistoryStand;
import com.dorvanex.caculator.model.History_Model;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {
    private HistoryDB db;

    @Before
    public void setUp() {
        // Both singletons must exist before getInstances is called; StandHistoryDB is needed by
        // the standard-history test.
        HistoryDB.newInstance(RuntimeEnvironment.getApplication());
        StandHistoryDB.newInstance(RuntimeEnvironment.getApplication());
        db = HistoryDB.getInstances();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.closeDatabases();
    }

    @Test
    public void historyReadsBackNewestFirstInFreshLists() {
        db.insertHistory(new History_Model(111, "1+1", "2", "", "1000"));
        db.insertHistory(new History_Model(111, "2×3", "6", "6", "2000"));
        List<History_Model> list = db.getListHistory();
        assertEquals(2, list.size());
        assertEquals("2×3", list.get(0).phepToan());
        assertEquals("6", list.get(0).ketQua());
        assertEquals("2000", list.get(0).time());
        // The passed id 111 is ignored and the database assigns its own key, which is why both
        // rows could be inserted with the same id.
        assertNotEquals(111, list.get(0).id());
        // Clearing the returned list leaves the next read at 2, so getListHistory hands out a
        // fresh list on each call.
        list.clear();
        assertEquals(2, db.getListHistory().size());
    }

    @Test
    public void historyDeletesByKeyAndAllButKeepsImages() {
        db.insertHistory(new History_Model(111, "1", "1", "", "1"));
        db.insertHistory(new History_Model(111, "2", "2", "", "2"));
        db.insertImage(new DbImage(0, "a.png", new byte[]{1}));
        // delete takes the key as a string; removing the newest row leaves the one inserted first.
        db.delete(db.getListHistory().get(0).id() + "");
        List<History_Model> left = db.getListHistory();
        assertEquals(1, left.size());
        assertEquals("1", left.get(0).phepToan());
        // delesteAll empties history only; the image row stays readable.
        db.delesteAll();
        assertTrue(db.getListHistory().isEmpty());
        assertNotNull(db.getImage("a.png"));
    }

    @Test
    public void standHistorySavesDeletesAndClears() {
        StandHistoryDB stand = StandHistoryDB.getInstances();
        stand.insertHistory(new HistoryStand(0, "1+2", "3", "10"));
        stand.insertHistory(new HistoryStand(0, "4+4", "8", "20"));
        List<HistoryStand> list = stand.getListHistory();
        // Newest first: the second insert, 4+4, is at index 0.
        assertEquals("8", list.get(0).ketQua());
        stand.delete(list.get(0).id() + "");
        assertEquals("1+2", stand.getListHistory().get(0).phepToan());
        assertEquals(1, stand.getListHistory().size());
        stand.delesteAll();
        assertTrue(stand.getListHistory().isEmpty());
    }

    @Test
    public void favoriteSavedListedAndDeleted() {
        FavoriteDb.insertFavorite(new Favorite(0, "□+1", " ", "5", 0));
        List<Favorite> list = FavoriteDb.getListFavorite();
        assertEquals(1, list.size());
        assertEquals("□+1", list.get(0).values());
        assertTrue(list.get(0).id() > 0);
        // Prepending a fake entry to the returned list must not change the next read; if it did,
        // the delete below would target id -1 and the real favorite would remain.
        list.add(0, new Favorite(-1, "", "", "", 0));
        FavoriteDb.deleteFavorite(FavoriteDb.getListFavorite().get(0).id());
        assertTrue(FavoriteDb.getListFavorite().isEmpty());
    }

    @Test
    public void imageStoredAndReadBackAtSameSize() {
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // fixImage then getBytes gives the stored bytes; decoding them must keep the 30×20 size,
        // and an unknown name gives null.
        db.insertImage(new DbImage(0, "Slide01en.png", BitmapPaser.getBytes(BitmapPaser.fixImage(bitmap))));
        Bitmap back = BitmapPaser.getImage(db.getImage("Slide01en.png").getImage());
        assertEquals(30, back.getWidth());
        assertEquals(20, back.getHeight());
        assertNull(db.getImage("missing.png"));
    }
}
