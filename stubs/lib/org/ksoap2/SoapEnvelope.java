// Stand-in for ksoap2, which no reachable registry serves: only the members the app calls.
package org.ksoap2;

/** The SOAP version and envelope namespace; only SOAP 1.1 is written. */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
