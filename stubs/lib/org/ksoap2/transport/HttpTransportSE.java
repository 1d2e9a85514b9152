// Stand-in for ksoap2, which no reachable registry serves: only the members the app calls.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Posts the envelope as SOAP 1.1 over HTTP and puts the value inside the answer's response element
 * in the envelope as a SoapPrimitive. A connection failure, an HTTP error or a SOAP fault throws.
 */
public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws Exception {
        SoapObject request = envelope.bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
                .append(SoapEnvelope.ENV).append("\"><v:Body><n0:").append(request.name)
                .append(" xmlns:n0=\"").append(escape(request.namespace)).append("\">");
        // Properties go out as plain text with no type attribute, whereas ksoap2 adds an xsi:type
        // attribute to each unless the envelope sets implicitTypes.
        for (Map.Entry<String, Object> property : request.properties.entrySet()) {
            xml.append('<').append(property.getKey()).append('>').append(escape(String.valueOf(property.getValue())))
                    .append("</").append(property.getKey()).append('>');
        }
        xml.append("</n0:").append(request.name).append("></v:Body></v:Envelope>");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", soapAction);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        // SOAP 1.1 sends a fault with status 500; any other status but 200 has no envelope to read.
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_INTERNAL_ERROR) {
            throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element answer;
        try (InputStream in = code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream()) {
            Node body = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0);
            answer = firstElement(body);
        }
        if ("Fault".equals(answer.getLocalName())) {
            throw new IOException("SOAP fault: " + answer.getElementsByTagName("faultstring").item(0).getTextContent());
        }
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
        }
        // This stub stores only the text of the response element's first child, as a
        // SoapPrimitive, whereas ksoap2 puts a SoapObject for the whole response element in bodyIn
        // and getResponse returns its first property.
        envelope.bodyIn = new SoapPrimitive(firstElement(answer).getTextContent());
    }

    private static Element firstElement(Node parent) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        throw new IllegalStateException("no element in " + parent.getNodeName());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
