// Stand-in for ksoap2, which no reachable registry serves: only the members the app calls.
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

/** The request: an operation in a namespace, with its properties in the order they are added. */
public class SoapObject {
    public final String namespace;
    public final String name;
    public final Map<String, Object> properties = new LinkedHashMap<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        properties.put(name, value);
        return this;
    }
}
