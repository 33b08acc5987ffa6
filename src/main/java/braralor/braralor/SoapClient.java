/*
 * Sends ksoap2 SOAP 1.1 calls on one background thread and reports each result to an
 * AsyncResponse. execute queues a task that builds the request, stores the reply text in resultado
 * and the tag in FUNCTION, then calls processFinish with both on that worker thread. The
 * single-thread executor runs queued calls one at a time, so these shared fields are not
 * overwritten while a result is being reported.
 */
package braralor.braralor;

import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SoapClient {
    private String URL;
    private String NAMESPACE;
    private String SOAP_ACTION;
    private String METHOD_NAME;
    private String FUNCTION;
    private String resultado;
    private AsyncResponse listener;
    private ExecutorService executor;

    public SoapClient(AsyncResponse listener) {
        this.listener = listener;
        executor = Executors.newSingleThreadExecutor();
    }
    /**
     * Arguments 0 to 4 are URL, namespace, SOAP action, method name and the caller's function tag.
     */
    private void ConsumeWebService(String... parametros ) {
        URL = parametros[0];
        NAMESPACE = parametros[1];
        SOAP_ACTION = parametros[2];
        METHOD_NAME = parametros[3];
        FUNCTION = parametros[4];
        // solo se registran los datos de conexion, no los valores de los parametros
        Log.v("datoxs "+FUNCTION,Arrays.toString(Arrays.copyOf(parametros, Math.min(5, parametros.length))));
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        Log.v("LOGTIEMPO","ENViO "+FUNCTION+ "|" +System.currentTimeMillis());
        // From index 5 the arguments are name/value pairs, so index 5 names a property and index 6
        // holds its value; the loop steps by two.
        for (int i = 5 ; i < parametros.length ; ){

            Log.v("datos "+FUNCTION,parametros[i]);
            request.addProperty(parametros[i], parametros[i+1]);
            i+=2;
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setAddAdornments(false);

        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);

        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL , 60000);
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // Callers parse the reply's text form. A null reply becomes the string "null". Any
            // failure, including a reply that is not a SoapObject or the 60000 ms timeout, becomes
            // "ErrorX= " followed by the exception text.
            SoapObject response = (SoapObject) envelope.getResponse();
            if (response == null ){
                resultado = "null";
            }
            else {
                resultado = response.toString();
            }
            Log.v("Melo" , resultado);
        } catch (Exception e) {
            e.printStackTrace();
            resultado = "ErrorX= "+e.toString();
            Log.v("Melones",resultado);

        }
    }
    public void execute(String... strings) {

        executor.submit(new Runnable() {
            @Override
            public void run() {
                Log.v("SOLICITUD 2",strings[4]);
                ConsumeWebService(strings);
                listener.processFinish(resultado,FUNCTION);
                Log.v("SOLICITUD 3",strings[4]);
            }
        });
    }
}
