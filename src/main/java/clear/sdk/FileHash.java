/*
 * Wraps a 16-byte digest so it can serve as a map or set key, with equality and hash code
 * following the array's contents.
 */
package clear.sdk;

import java.util.Arrays;

/**
 * The rule data's key of a folder name: md5 of "__360__" + the lower-case name (16 bytes).
 * ANY is the wildcard that stands for every folder at its level.
 */
public class FileHash {

    public static final FileHash ANY = new FileHash(new byte[16]);

    private byte[] hash;

    public FileHash() {
    }

    public FileHash(byte[] hash) {
        // The array is stored, not copied, so later changes to it by the caller change this key.
        this.hash = hash;
    }

    public static FileHash fromName(String name) {
        // The name is hashed as given, with no case change here, so callers must pass the
        // lower-case form.
        return new FileHash(PssReader.md5Bytes("__360__" + name));
    }

    /** The hash bytes, null when unset. */
    public byte[] toBytes() {
        return hash;
    }

    public void clear() {
        // clear and reset both drop the hash. Afterwards this object equals every other unset
        // FileHash and hashes to 0.
        hash = null;
    }

    public void reset() {
        hash = null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FileHash && Arrays.equals(hash, ((FileHash) o).hash);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(hash);
    }

    /** Lower-case hex, as PssReader.md5 gives it; "" when unset. */
    @Override
    public String toString() {
        return hash == null ? "" : PssReader.toHex(hash);
    }
}
