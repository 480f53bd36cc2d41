/*
 * Checks DataSharing's key-value calls on the started game: set, get, presence and delete. It also
 * checks the case where only another installed app's KeyProvider holds a key, which the game then
 * finds and stores in its own provider.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** The test plays the engine, calling DataSharing's shared values after the game has started. */
@RunWith(RobolectricTestRunner.class)
public class DataSharingTest {

    /** Another app's KeyProvider: it answers on its own authority and keeps its own database. */
    static class OtherAppKeyProvider extends KeyProvider {
        /**
         * Queries reach this provider under the other app's authority. Rewriting them to
         * CONTENT_URI lets the inherited query handle them as it handles the game's own URI.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return super.query(CONTENT_URI, projection, selection, args, order);
        }
    }

    @Test
    public void setThenGetThroughTheGamesProvider() {
        GameTestSupport.startGame();

        DataSharing.setSharedValue("player", "knight");

        assertEquals("knight", DataSharing.getSharedValue("player"));
    }

    @Test
    public void isAndDelete() {
        GameTestSupport.startGame();
        DataSharing.setSharedValue("player", "knight");
        assertTrue(DataSharing.isSharedValue("player"));

        DataSharing.deleteSharedValue("player");

        // After the delete, the key no longer counts as present.
        assertFalse(DataSharing.isSharedValue("player"));
    }

    @Test
    public void valueOnlyAnotherAppHoldsIsFoundAndCopiedBack() {
        final Context app = RuntimeEnvironment.getApplication();
        // The other app is made visible in three steps. A package listing its provider is
        // installed. The provider is attached to a context that prefixes database names with
        // "other-", so it keeps a separate database file from the game's. Finally it is registered
        // with the resolver under its authority.
        String authority = "com.solsatra.android.ANMP.Other.KeyProvider";
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.name = OtherAppKeyProvider.class.getName();
        info.packageName = "com.solsatra.android.ANMP.Other";
        PackageInfo otherApp = new PackageInfo();
        otherApp.packageName = info.packageName;
        otherApp.providers = new ProviderInfo[] {info};
        shadowOf(app.getPackageManager()).installPackage(otherApp);
        OtherAppKeyProvider other = new OtherAppKeyProvider();
        other.attachInfo(new ContextWrapper(app) {
            @Override
            public File getDatabasePath(String name) {
                return super.getDatabasePath("other-" + name);
            }
        }, info);
        ShadowContentResolver.registerProviderInternal(authority, other);
        ContentValues values = new ContentValues();
        values.put("key", "player");
        values.put("value", "knight");
        // The value is written only into the other app's database, before the game starts.
        other.insert(KeyProvider.CONTENT_URI, values);
        GameTestSupport.startGame();

        // The game's own provider never got this key, so finding it means the lookup went on to
        // the other app's provider.
        assertEquals("knight", DataSharing.getSharedValue("player"));

        // Querying the game's own provider afterward shows that the value was copied into it.
        Cursor own = app.getContentResolver().query(KeyProvider.CONTENT_URI, null, "key=?",
                new String[] {"player"}, null);
        assertTrue(own.moveToFirst());
        assertEquals("knight", own.getString(own.getColumnIndex("value")));
        own.close();
    }
}
