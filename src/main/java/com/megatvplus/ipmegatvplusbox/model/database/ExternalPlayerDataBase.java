/*
 * Reads every external_players row, in id order, into ExternalPlayerModelClass objects through the
 * shared AppDatabase helper.
 */
package com.megatvplus.ipmegatvplusbox.model.database;

import android.content.Context;
import android.database.Cursor;

import com.megatvplus.ipmegatvplusbox.model.pojo.ExternalPlayerModelClass;

import java.util.ArrayList;

/** The external player apps the user saved. */
public class ExternalPlayerDataBase extends AppDatabase {

    public ExternalPlayerDataBase(Context context) {
        super(context);
    }

    public ArrayList<ExternalPlayerModelClass> getExternalPlayer() {
        ArrayList<ExternalPlayerModelClass> list = new ArrayList<>();
        // Ordering by id keeps the order stable between calls. An empty table gives an empty list,
        // never null.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, app_name, package_name FROM external_players ORDER BY id", null)) {
            while (c.moveToNext()) {
                ExternalPlayerModelClass player = new ExternalPlayerModelClass();
                player.setId(c.getInt(0));
                // Column indexes follow the SELECT order, so adding a column there means shifting
                // these indexes.
                player.setAppname(c.getString(1));
                player.setPackagename(c.getString(2));
                list.add(player);
            }
        }
        return list;
    }
}
