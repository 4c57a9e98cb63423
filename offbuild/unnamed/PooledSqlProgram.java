package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class PooledSqlProgram implements SqlStatementQuery, SqlArgumentBinder {
    public static final TreeMap pool = new TreeMap();
    public final int capacity;
    public final int[] bindingTypes;
    public final long[] longBindings;
    public final double[] doubleBindings;
    public final String[] stringBindings;
    public final byte[][] blobBindings;
    public volatile String sql;
    public int argCount;

    public PooledSqlProgram(int i) {
        this.capacity = i;
        int size = i + 1;
        this.bindingTypes = new int[size];
        this.longBindings = new long[size];
        this.doubleBindings = new double[size];
        this.stringBindings = new String[size];
        this.blobBindings = new byte[size][];
    }

    // Reuses the smallest pooled instance with enough capacity, or creates a new one.
    public static final PooledSqlProgram acquire(int argCount, String sql) {
        synchronized (pool) {
            Map.Entry entry = pool.ceilingEntry(Integer.valueOf(argCount));
            if (entry != null) {
                pool.remove(entry.getKey());
                PooledSqlProgram program = (PooledSqlProgram) entry.getValue();
                program.sql = sql;
                program.argCount = argCount;
                return program;
            }
        }
        PooledSqlProgram program = new PooledSqlProgram(argCount);
        program.sql = sql;
        program.argCount = argCount;
        return program;
    }

    @Override 
    public final void bindBlob(int i, byte[] bArr) {
        this.bindingTypes[i] = 5;
        this.blobBindings[i] = bArr;
    }

    @Override 
    public final void bindDouble(int i, double d2) {
        this.bindingTypes[i] = 3;
        this.doubleBindings[i] = d2;
    }

    @Override 
    public final void bindLong(int i, long j) {
        this.bindingTypes[i] = 2;
        this.longBindings[i] = j;
    }

    @Override 
    public final void bindNull(int i) {
        this.bindingTypes[i] = 1;
    }

    @Override 
    public final void bindString(int i, String str) {
        this.bindingTypes[i] = 4;
        this.stringBindings[i] = str;
    }

    @Override 
    public final void bindTo(SqlArgumentBinder binder) {
        int i = this.argCount;
        if (1 <= i) {
            int i2 = 1;
            while (true) {
                int i3 = this.bindingTypes[i2];
                if (i3 != 1) {
                    if (i3 != 2) {
                        if (i3 != 3) {
                            if (i3 != 4) {
                                if (i3 == 5) {
                                    byte[] bArr = this.blobBindings[i2];
                                    if (bArr == null) {
                                        Logger.fail("Required value was null.");
                                        break;
                                    }
                                    binder.bindBlob(i2, bArr);
                                }
                            } else {
                                String str = this.stringBindings[i2];
                                if (str == null) {
                                    Logger.fail("Required value was null.");
                                    break;
                                }
                                binder.bindString(i2, str);
                            }
                        } else {
                            binder.bindDouble(i2, this.doubleBindings[i2]);
                        }
                    } else {
                        binder.bindLong(i2, this.longBindings[i2]);
                    }
                } else {
                    binder.bindNull(i2);
                }
                if (i2 == i) {
                    return;
                }
                i2++;
            }
        }
    }

    @Override 
    public final void close() {
    }

    @Override 
    public final String getSql() {
        String str = this.sql;
        if (str != null) {
            return str;
        }
        Logger.failState("Required value was null.");
        return null;
    }

    // Returns this instance to the pool; past 15 entries the pool is trimmed to its 10 smallest.
    public final void release() {
        synchronized (pool) {
            pool.put(Integer.valueOf(this.capacity), this);
            if (pool.size() > 15) {
                int size = pool.size() - 10;
                Iterator descendingIterator = pool.descendingKeySet().iterator();
                while (true) {
                    int i = size - 1;
                    if (size <= 0) {
                        break;
                    }
                    descendingIterator.next();
                    descendingIterator.remove();
                    size = i;
                }
            }
        }
    }
}
