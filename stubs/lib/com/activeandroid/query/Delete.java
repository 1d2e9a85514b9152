// Stand-in for ActiveAndroid, which no reachable registry serves: only the members the app calls.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Starts a delete on a Model's table. */
public final class Delete {
    public From from(Class<? extends Model> type) {
        return new From(type, true);
    }
}
