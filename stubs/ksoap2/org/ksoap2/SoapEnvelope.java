// Stand-in for the ksoap2 library (not served by any registry here): a small working SOAP 1.1
// client with only the members the app calls. The README names it.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** Parsed child of the reply's Body: the method's response element. */
    public Object bodyIn;
    protected Object bodyOut;

    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public Object getBodyOut() {
        return bodyOut;
    }
}
