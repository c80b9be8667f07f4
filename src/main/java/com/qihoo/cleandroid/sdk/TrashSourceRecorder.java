/*
 * Gathers the path and recorded source of each raw trash item of data type 2 in a category and
 * saves them as "path|source" lines in a file in the app's private files directory. Each top-level
 * TrashInfo carries its raw items in the bundle list "subList". Paths are deduplicated through a
 * map, and nothing is written when no item qualifies.
 */
package com.qihoo.cleandroid.sdk;

import android.content.Context;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TrashSourceRecorder {
   private static final String TAG = TrashSourceRecorder.class.getSimpleName();

   public static void recordTrashSources(Context context, TrashCategory trash) {
      long startTS = System.currentTimeMillis();
      if(trash.trashInfoList != null && trash.trashInfoList.size() != 0) {
         HashMap<String, String> cache = new HashMap<String, String>();
         ArrayList<TrashInfo> virLists = trash.trashInfoList;
         if(virLists != null && virLists.size() != 0) {
            for(TrashInfo virtualTrash : virLists) {
               ArrayList<TrashInfo> rawsForVirtual = virtualTrash.bundle.getParcelableArrayList("subList");
               if(rawsForVirtual != null && rawsForVirtual.size() > 0) {
                  for(TrashInfo rawTrash : rawsForVirtual) {
                     // The map lookup keeps the first source seen for a path, and later duplicates
                     // under other entries are skipped.
                     if(rawTrash.dataType == 2 && (String)cache.get(rawTrash.path) == null) {
                        String src = rawTrash.bundle.getString("src");
                        // A missing "src" becomes an empty string, so every stored value is
                        // non-null, which the duplicate check above depends on.
                        if(src == null) {
                           src = "";
                        }

                        // Without a path description the source is recorded as empty
                        if(rawTrash.bundle.getString("comeFormPathDesc") == null) {
                           src = "";
                        }

                        cache.put(rawTrash.path, src);
                     }
                  }
               }
            }

            if(!cache.isEmpty()) {
               writeRecords(context, cache);
            }
         }
      }

   }

   private static void writeRecords(Context context, HashMap<String, String> cache) {
      List lines = new ArrayList();

      // Example: path /a/b with source x gives the line "/a/b|x". HashMap iteration means the
      // lines come out in no fixed order.
      for(Map.Entry item : cache.entrySet()) {
         lines.add((String)item.getKey() + "|" + (String)item.getValue());
      }

      if(lines.size() > 0) {
         // Each call rewrites the file whole, so only the records from the latest category remain.
         TextFileWriter.writeLines(context.getFilesDir().getAbsolutePath() + File.separator + "o_c_v_c", lines);
      }
   }
}
