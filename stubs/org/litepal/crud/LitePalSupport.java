package org.litepal.crud;

import org.litepal.LitePal;

import java.io.Serializable;

/**
 * Stand-in for LitePal's model base class (org.litepal.android:core, not served); the rows are
 * kept by the LitePal stand-in.
 */
public class LitePalSupport implements Serializable {

    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public void assignBaseObjId(long id) {
        baseObjId = id;
    }

    public boolean save() {
        LitePal.save(this);
        // Always true here: a failed write throws IllegalStateException, where LitePal's save
        // returns false.
        return true;
    }

    public int updateAll(String... conditions) {
        return LitePal.updateAll(this, conditions);
    }
}
