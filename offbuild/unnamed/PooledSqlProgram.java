/*
 * Records SQL argument bindings in typed arrays so they can be replayed onto another binder, and
 * reuses instances through a static pool keyed by capacity. A caller gets an instance from
 * acquire, binds values by 1-based index, reads the SQL, replays the bindings with bindTo and
 * returns the instance with release. Each bind call stores a type code for its index, and bindTo
 * uses that code to choose which array to read. Every access to the pool is synchronized on the
 * pool map itself.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class PooledSqlProgram implements SqlStatementQuery, SqlArgumentBinder {
    /**
     * Maps a capacity to one idle instance; put replaces by key, so when two instances of the same
     * capacity are released only the later one is kept.
     */
    public static final TreeMap pool = new TreeMap();
    public final int capacity;
    public final int[] bindingTypes;
    public final long[] longBindings;
    public final double[] doubleBindings;
    public final String[] stringBindings;
    public final byte[][] blobBindings;
    public volatile String sql;
    public int argCount;

    public PooledSqlProgram(int capacity) {
        this.capacity = capacity;
        // The arrays get one extra slot because indexes are 1-based, so index capacity is valid
        // and slot 0 is never used.
        int size = capacity + 1;
        this.bindingTypes = new int[size];
        this.longBindings = new long[size];
        this.doubleBindings = new double[size];
        this.stringBindings = new String[size];
        this.blobBindings = new byte[size][];
    }

    // Reuses the smallest pooled instance with enough capacity, or creates a new one.
    public static final PooledSqlProgram acquire(int argCount, String sql) {
        synchronized (pool) {
            // ceilingEntry picks the smallest pooled capacity of at least argCount. For example,
            // with capacities 4 and 10 pooled, a request for 5 takes the 10 and removes it from
            // the pool.
            Map.Entry entry = pool.ceilingEntry(Integer.valueOf(argCount));
            if (entry != null) {
                pool.remove(entry.getKey());
                PooledSqlProgram program = (PooledSqlProgram) entry.getValue();
                program.sql = sql;
                // argCount is reset, but old binding values stay in the arrays; bindTo reads only
                // indexes 1 through argCount.
                program.argCount = argCount;
                return program;
            }
        }
        // A new instance is built outside the lock because no other thread can see it yet; its
        // capacity equals argCount exactly.
        PooledSqlProgram program = new PooledSqlProgram(argCount);
        program.sql = sql;
        program.argCount = argCount;
        return program;
    }

    @Override 
    public final void bindBlob(int index, byte[] value) {
        // Type codes are 1 null, 2 long, 3 double, 4 string and 5 blob, matching the branches in
        // bindTo.
        this.bindingTypes[index] = 5;
        this.blobBindings[index] = value;
    }

    @Override 
    public final void bindDouble(int index, double value) {
        this.bindingTypes[index] = 3;
        this.doubleBindings[index] = value;
    }

    @Override 
    public final void bindLong(int index, long value) {
        this.bindingTypes[index] = 2;
        this.longBindings[index] = value;
    }

    @Override 
    public final void bindNull(int index) {
        // Only the type code changes; a value left in another array from earlier use is ignored,
        // because bindTo branches on the code.
        this.bindingTypes[index] = 1;
    }

    @Override 
    public final void bindString(int index, String value) {
        this.bindingTypes[index] = 4;
        this.stringBindings[index] = value;
    }

    @Override 
    public final void bindTo(SqlArgumentBinder binder) {
        // Replays indexes 1 through argCount in order; with argCount 0 nothing is bound.
        int lastIndex = this.argCount;
        if (1 <= lastIndex) {
            int index = 1;
            while (true) {
                int type = this.bindingTypes[index];
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            if (type != 4) {
                                // On a fresh instance an index that was never bound still has type
                                // code 0, which matches no branch, so nothing is bound for it.
                                if (type == 5) {
                                    byte[] blob = this.blobBindings[index];
                                    if (blob == null) {
                                        // A null string or blob is reported through Logger.fail;
                                        // if that call returns, the loop breaks and later indexes
                                        // stay unbound.
                                        Logger.fail("Required value was null.");
                                        break;
                                    }
                                    binder.bindBlob(index, blob);
                                }
                            } else {
                                String string = this.stringBindings[index];
                                if (string == null) {
                                    Logger.fail("Required value was null.");
                                    break;
                                }
                                binder.bindString(index, string);
                            }
                        } else {
                            binder.bindDouble(index, this.doubleBindings[index]);
                        }
                    } else {
                        binder.bindLong(index, this.longBindings[index]);
                    }
                } else {
                    binder.bindNull(index);
                }
                // The end check comes after the binding, so index argCount itself is bound before
                // returning.
                if (index == lastIndex) {
                    return;
                }
                index++;
            }
        }
    }

    @Override 
    public final void close() {
    }

    @Override 
    public final String getSql() {
        String sql = this.sql;
        if (sql != null) {
            return sql;
        }
        // A null sql is reported through Logger.failState, and null is returned only if that call
        // returns.
        Logger.failState("Required value was null.");
        return null;
    }

    // Returns this instance to the pool; past 15 entries the pool is trimmed to its 10 smallest.
    public final void release() {
        synchronized (pool) {
            // Keyed by capacity, not by argCount, so a later acquire matches on the real array
            // size.
            pool.put(Integer.valueOf(this.capacity), this);
            if (pool.size() > 15) {
                // For example, with 16 entries, 6 are removed starting from the largest key,
                // leaving the 10 smallest capacities.
                int size = pool.size() - 10;
                Iterator descendingIterator = pool.descendingKeySet().iterator();
                while (true) {
                    // remaining is computed before the check, so exactly the initial count of
                    // entries is removed.
                    int remaining = size - 1;
                    if (size <= 0) {
                        break;
                    }
                    descendingIterator.next();
                    descendingIterator.remove();
                    size = remaining;
                }
            }
        }
    }
}
