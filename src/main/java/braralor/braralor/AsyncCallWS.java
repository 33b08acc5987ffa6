/*
 * Calls one SOAP 1.1 operation with ksoap2 in doInBackground and hands the reply text, together
 * with the caller's tag, to an AsyncResponse in onPostExecute. The string arguments are the
 * endpoint, namespace, action, method and tag, followed by parameter name/value pairs.
 */
package braralor.braralor;

import android.os.AsyncTask;
import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AsyncCallWS extends AsyncTask<String, Void, Void> {
    //obtener datos
    private String URL;
    private String NAMESPACE;
    private String SOAP_ACTION;
    private String METHOD_NAME;
    private String    FUNCTION;
    /**
     * Written in the background and read in onPostExecute; each instance carries a single call, so
     * every request needs a new task.
     */
    private  String resultado;
    private  AsyncResponse   listener=null;
    public AsyncCallWS(AsyncResponse obj) {
        listener=obj;
    }
    private void ConsumeWebService(String[] vars) {
        URL = vars[0];
        NAMESPACE =  vars[1];
        SOAP_ACTION = vars[2];
        METHOD_NAME = vars[3];
        FUNCTION =  vars[4];

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        Log.v("funciona",FUNCTION);
        // Los parametros restantes van en pares nombre - valor
        for (int i = 5; i < vars.length; i++) {
            Log.v("datos",""+vars[i]+ " - "+vars[i+1]);
            request.addProperty(vars[i], vars[i + 1]);
            i++;
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);


        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);

        // The timeout is 60000 milliseconds.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);
        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            SoapObject response=(SoapObject)envelope.getResponse();
            // A null response becomes the text "null", which has no NewDataSet marker for the
            // listener to parse.
            if(response==null)
            {
                resultado= "null";
            }
            else {
                resultado = response.toString();
            }
            Log.v("Melo",resultado);

            if(FUNCTION.equals("CatalogoServiciosCampos")) {

                Log.v("funciona", FUNCTION + " : " + resultado);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a response that is not a SoapObject, is passed on as text
            // starting with ErrorX= instead of being thrown.
            resultado="ErrorX= "+e.toString();
            Log.v("Melones",resultado);
            if(FUNCTION.equals("CatalogoServiciosCampos")) {
                Log.v("funciona", FUNCTION + " : " + resultado);
            }
        }
    }

    @Override
    protected Void doInBackground(String... params) {
        ConsumeWebService(params);

        return null;
    }
    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs on the UI thread, so the listener may update views such as a dialog.
        listener.processFinish(resultado,FUNCTION);
    }
}
