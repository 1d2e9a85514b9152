// Stand-in for ActiveAndroid, which no reachable registry serves: only the members the app calls.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Starts a select on a Model's table. */
public final class Select {
    public From from(Class<? extends Model> type) {
        return new From(type, false);
    }
}
