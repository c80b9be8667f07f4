/*
 * Indexes a text file by line so that lines can be read by number, the last line replaced, lines
 * appended and leading lines dropped. open() scans the file once, byte by byte, and records each
 * line's start and end offsets in lines; every other method relies on that index and on ready.
 * replaceLast, appendLine and a successful deleteBefore call close(), which clears the index and
 * resets ready, so open() must run again before the next operation. The file is opened in "rws"
 * mode, so each write is synced to storage.
 */
package alnezo;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class LineFile {
    /**
     * Byte offsets of one line. start is its first byte and end is the position of its terminator
     * (exclusive), so end - start is the line length without CR or LF.
     */
    class Segment {
        public long start, end;
        public Segment(long start, long end) {
            this.start = start;
            this.end = end;
        }
    }
    /**
     * Lines longer than 20480 bytes are not read; readLine returns an empty array for them.
     */
    private long maxLineSize = 20*1024;
    /**
     * Built by open() in file order, so index i is line i.
     */
    private List<Segment> lines = new ArrayList<Segment>(64);
    private String path = "";
    private RandomAccessFile file = null;
    /**
     * Set only when open() finishes its scan, and cleared by close() or by a failed open.
     */
    private boolean ready = false;
    public LineFile(String path) {
        this.path = path;
        open();
    }
    public void open() {
        // Closing first drops the old handle and index, so reopening rebuilds lines from scratch
        // instead of adding to stale segments.
        close();
        try {
            File fileName = new File(path);
            // A path with no parent directory makes getParentFile return null. The resulting
            // exception is caught below and leaves ready false.
            if(!fileName.getParentFile().exists())
                fileName.getParentFile().mkdirs();
            if(!fileName.exists()) {
                CommonUtil.log("LineFile", "开始创建文件"+path);
                boolean result = false;
                try {
                    fileName.createNewFile();
                    result = true;
                } catch(IOException e) {
                    if(StatAgent.isDebugEnabled())
                        e.printStackTrace();
                }

                if(result) {
                    CommonUtil.log("LineFile", "文件"+path+"创建成功");
                }
            }
            file = new RandomAccessFile(path, "rws");
            long pos = file.getFilePointer();
            long start = 0, end = 0;
            // dirty is true while the current line has not yet been closed by a CR or LF.
            boolean dirty = true;
            // Index each line's byte range; a line ends at the first CR or LF
            while(true) {
                int data = file.read();
                if(data == -1) {
                    break;
                }
                // Only the first CR or LF after a line start closes the segment. For "ab\r\n", the
                // CR at offset 2 gives Segment(0,2) and the LF adds nothing.
                if((data == 0x0D || data == 0x0A) && dirty) {
                    dirty = false;
                    end = file.getFilePointer() - 1;
                    lines.add(new Segment(start, end));
                }
                // Only LF starts a new line. After a lone CR, bytes up to the next LF belong to no
                // segment: "ab\rcd\n" records only (0,2).
                if(data == 0x0A) {
                    pos = file.getFilePointer();
                    start = pos;
                    dirty = true;
                }
            }
            // Text after the last LF becomes a final segment even when it is empty. "a\nb" gives
            // (0,1) and (2,3), "a\n" gives (0,1) and (2,2), and an empty file gives (0,0).
            end = file.getFilePointer();
            lines.add(new Segment(start, end));
            ready = true;
        } catch (Exception e) {
            ready = false;
            if(StatAgent.isDebugEnabled())
                e.printStackTrace();
        }
    }
    public int getLineCount() {
        int count = 0;
        try {
            if(!ready) {
                if(StatAgent.isDebugEnabled())
                    Log.w("LineFile", "isReady=false");
                return count;
            }
            // An empty file still holds one zero-length segment, so the length check makes it
            // report 0. A non-empty file ending in LF also counts its empty trailing segment, so
            // "a\n" reports 2.
            if(file.length() != 0)
                count = lines.size();
        } catch(Exception e) {
            if(StatAgent.isDebugEnabled())
                e.printStackTrace();
        }
        return count;
    }
    public byte[] readLine(int number) {
        byte[] ba = new byte[0];
        try {
            if(!ready) {
                if(StatAgent.isDebugEnabled())
                    Log.w("LineFile", "isReady=false");
                return ba;
            }
            // An out-of-range number throws IndexOutOfBoundsException, which is caught below and
            // yields an empty array.
            Segment line = lines.get(number);
            long start = line.start;
            // The length is checked against maxLineSize before the buffer is allocated, so it
            // bounds the array size.
            int length = (int)(line.end - line.start);
            if(length > maxLineSize)
                return ba;
            ba = new byte[length];
            file.seek(start);
            file.read(ba, 0, length);
            return ba;
        } catch(OutOfMemoryError e) {
            if(StatAgent.isDebugEnabled())
                e.printStackTrace();
        } catch(Exception e) {
            if(StatAgent.isDebugEnabled())
                e.printStackTrace();
        }
        return new byte[0];
    }
    public byte[] readLast() {
        // With zero lines, number is clamped to 0, which reads the single empty segment of an
        // empty file.
        int number = getLineCount() - 1;
        if(number < 0)
            number = 0;
        return readLine(number);
    }
    public boolean replaceLast(byte[] data) throws IOException {
        boolean result = false;
        if(!ready) {
            if(StatAgent.isDebugEnabled())
                Log.w("LineFile", "isReady=false");
            return result;
        }
        // Truncates the file at the start of the last indexed segment and writes data there, so
        // data replaces the last line. For "a\nb" and data "c", the file becomes "a\nc"; an empty
        // file simply receives data.
        int number = getLineCount() - 1;
        if(number < 0)
            number = 0;
        Segment line = lines.get(number);
        file.setLength(line.start);
        file.seek(line.start);
        file.write(data);

        // The index is now stale, so close() discards it and open() must run before the next call.
        close();
        result = true;
        return result;
    }
    public boolean appendLine(byte[] line) throws IOException {
        boolean result = false;
        if(!ready) {
            if(StatAgent.isDebugEnabled())
                Log.w("LineFile", "isReady=false");
            return result;
        }
        // A separating LF is written only when the file is non-empty, so the first line has no
        // leading newline. Appending "x" and then "y" to an empty file gives "x\ny", with no
        // trailing LF.
        file.seek(file.length());
        long length = file.length();
        if(length > 0) {
            file.write(0x0A);
        }
        file.write(line);
        close();
        result = true;
        return result;
    }
    public boolean deleteBefore(int number) {
        boolean result = false;
        if(!ready) {
            if(StatAgent.isDebugEnabled())
                Log.w("LineFile", "isReady=false");
            return result;
        }
        // Deleting at or past the indexed count removes the whole file.
        if(number >= lines.size()) {
            close();
            File f = new File(path);
            f.delete();
            return true;
        }
        // Lines before number are dropped by copying everything from that line's start offset into
        // a sibling .tmp file, which then replaces the original.
        Segment line = lines.get(number);
        long start = line.start;
        String tmp = path + ".tmp";
        File f = new File(tmp);
        if(f.exists())
            f.delete();
        try {
            f.createNewFile();
        } catch(IOException e) {
            if(StatAgent.isDebugEnabled())
                e.printStackTrace();
        }
        OutputStream fos = null;
        try {
            fos = new FileOutputStream(f, true);
        } catch (FileNotFoundException e) {
            if(StatAgent.isDebugEnabled())
                e.printStackTrace();
        }

        // Without an output stream, the method returns true and leaves the original file and the
        // open index as they were.
        if(fos == null)
            return true;

        boolean ok = false;
        try {
            byte[] ba = new byte[1024];
            file.seek(start);
            int n = -1;
            while((n = file.read(ba)) != -1) {
                fos.write(ba, 0, n);
            }
            ok = true;
        } catch(IOException e) {
            if(StatAgent.isDebugEnabled())
                e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                if(StatAgent.isDebugEnabled())
                    e.printStackTrace();
            }
        }

        // The handle is closed before deleting the original, and the .tmp file is renamed only if
        // that delete succeeds. After a failed copy, the handle and index stay open.
        if(ok) {
            close();
            File source = new File(path);
            boolean removeFlag = source.delete();
            if(removeFlag)
                f.renameTo(source);
        }
        result = true;
        return result;
    }
    public void close() {
        try {
            // Nulling the handle keeps repeated close() calls from closing it twice.
            if(file != null) {
                file.close();
                file = null;
            }
            lines.clear();
        } catch(Exception e) {
            if(StatAgent.isDebugEnabled())
                e.printStackTrace();
        }
        ready = false;
    }
    /**
     * Only delegates to the superclass; it does not close the file.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
