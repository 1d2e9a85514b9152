// Stand-in for ksoap2, which no reachable registry serves: only the members the app calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/** Holds the request going out and, after HttpTransportSE.call, the answer's value. */
public class SoapSerializationEnvelope extends SoapEnvelope {
    public SoapObject bodyOut;
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    public Object getResponse() {
        return bodyIn;
    }
}
