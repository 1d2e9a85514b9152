// Stand-in for ksoap2, which no reachable registry serves: only the members the app calls.
package org.ksoap2.serialization;

/** A simple value of the answer, as text. */
public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
