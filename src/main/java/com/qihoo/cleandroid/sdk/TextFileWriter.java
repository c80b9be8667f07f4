/*
 * Writes a list of strings to a file, one per line, replacing whatever the file held.
 */
package com.qihoo.cleandroid.sdk;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.List;

class TextFileWriter {
   private static final String TAG = TextFileWriter.class.getSimpleName();

   public static void writeLines(String filePath, List<String> list) {
      BufferedWriter writer = null;

      try {
         // FileOutputStream without append truncates the file, and the text is encoded in the
         // platform default charset.
         writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath)));
         Iterator iterator = list.iterator();

         while(iterator.hasNext()) {
            String line = (String)iterator.next();
            writer.write(line + "\n");
         }

         writer.flush();
      } catch (Exception e) {
      } finally {
         // Any failure to open or write is caught and dropped, so the caller gets no signal and
         // the file may be partial or absent.
         if(writer != null) {
            try {
               writer.close();
            } catch (Exception closeError) {
               ;
            }
         }

      }

   }
}
