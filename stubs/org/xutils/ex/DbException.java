// Stand-in for org.xutils.ex.DbException (xUtils 3, not on Maven Central): a failed database call.
package org.xutils.ex;

/**
 * In xUtils 3 this class extends IOException through BaseException; here it extends Exception, so
 * a catch of IOException misses it.
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
