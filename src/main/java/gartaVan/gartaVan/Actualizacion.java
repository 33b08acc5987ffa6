/*
 * Refreshes locally stored catalogs from SOAP services while a non-cancelable progress dialog
 * shows how far the refresh has got. setUpdate fires seven catalog requests at once, and each
 * reply reaches processFinish with its tag. There the text is turned into JSON, the matching table
 * is cleared and refilled through mapeo, and the bar moves forward. Once the service-fields
 * catalog is stored, one request per stored additional field is launched. When every static and
 * dynamic reply has been counted, a last version request runs; its reply stores the version and
 * closes the dialog.
 */
package gartaVan.gartaVan;

import braralor.braralor.*;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Actualizacion implements AsyncResponse {

    /**
     * Share of the bar, in percentage points, given to the seven static catalogs. The finish check
     * compares the sum of seven sumstatic steps with this value, so it must stay a multiple of 7.
     */
    private static int actualizacionesstaticas=70;
    /**
     * Points left for the additional-field replies, 100 - 70 = 30.
     */
    private static int porcentajerestante;
    /**
     * Points each static reply adds: 70 / 7 = 10, with no remainder.
     */
    private static int sumstatic;
    /**
     * Points each additional-field reply adds, set in actualizarcamposadicionales.
     */
    private int actualizacionrestante=0;
    private int porcentajecompletado=0;
    /**
     * Holds static points received, not a count of replies, so it reaches 70 after all seven
     * catalogs.
     */
    private int respuestasstaticas=0;
    /**
     * Starts at 1 so the finish check cannot pass before actualizarcamposadicionales sets the real
     * number of expected additional-field replies.
     */
    private int actualizacionesdinamicas=1;
    private int respuestasdinamicas=0;
    /**
     * Set to 1 once the version request is sent, or when an error tag arrives, so the version
     * request goes out at most once per run.
     */
    private int finalizar=0;
    private String version,usuario,password;
    private mapeo orm;
    private ProgressDialog progress;
    private conexionws dws;


    static {
        sumstatic=actualizacionesstaticas/7;
        porcentajerestante=(100-actualizacionesstaticas);
    }

    public Actualizacion(Context context, String usuario, String password) {

        // The dialog, store and connection are built once and reused by every run of setUpdate.
        this.progress= new ProgressDialog(context);
        this.orm=new mapeo(context);
        // Reads the stored version, with "0" when none is stored yet.
        this.version=orm.getString("version","0");
        this.usuario=usuario;
        this.password=password;
        this.dws=new conexionws();

    }

    public String getVersion() {
        // Returns the value read in the constructor; a later version reply writes to orm but does
        // not change this field.
        return this.version;
    }

    /**
     * This resets the response counters, finalizar and actualizacionesdinamicas, so a second run
     * on the same instance starts like the first.
     */
    public void setUpdate(){
        respuestasstaticas=0;
        respuestasdinamicas=0;
        porcentajecompletado=0;
        actualizacionrestante=0;
        actualizacionesdinamicas=1;
        finalizar=0;
        // The dialog is shown before any request starts, so every reply finds it visible.
        inciarProgress();

        AsyncCallWS asy= new AsyncCallWS(this);
        // Arguments are the endpoint URL, namespace, SOAP action and method, then the tag that
        // processFinish matches, then name/value pairs for the credentials. The ""+ turns a null
        // user or password into the text "null".
        asy.execute(dws.getActualiazacionS_url(),dws.getActualiazacionS_namespace(),dws.getActualiazacionS_soapaction(),dws.getActualiazacionS_methodname(),"CatalogoServicios",dws.getActualiazacionS_usuario(),""+usuario,dws.getActualiazacionS_clave(),""+password);
        Log.v("--_tiempo_--","Empieza CatalogoServicios");
        Log.v("duplicado","Empieza CatalogoServicios");


        asy= new AsyncCallWS(this);
        asy.execute(dws.getActualiazacionSC_url(),dws.getActualiazacionSC_namespace(),dws.getActualiazacionSC_soapaction(),dws.getActualiazacionSC_methodname(),"CatalogoServiciosCampos",dws.getActualiazacionSC_usuario(),""+usuario,dws.getActualiazacionSC_clave(),""+password);
        Log.v("--_tiempo_--","Empieza CatalogoServiciosCampos");


        asy= new AsyncCallWS(this);
        asy.execute(dws.getActualiazacionT_url(),dws.getActualiazacionT_namespace(),dws.getActualiazacionT_soapaction(),dws.getActualiazacionT_methodname(),"CatalogoTarjetas",dws.getActualiazacionT_usuario(),""+usuario,dws.getActualiazacionT_clave(),""+password);
        Log.v("--_tiempo_--","Empieza CatalogoTarjetas");


        asy= new AsyncCallWS(this);
        asy.execute(dws.getActualiazacionB_url(),dws.getActualiazacionB_namespace(),dws.getActualiazacionB_soapaction(),dws.getActualiazacionB_methodname(),"CuentasBancarias",dws.getActualiazacionB_usuario(),""+usuario,dws.getActualiazacionB_clave(),""+password);
        Log.v("--_tiempo_--","Empieza CuentasBancarias");

        asy= new AsyncCallWS(this);
        asy.execute(dws.getRecargarjuegos_url(),dws.getRecargarjuegos_namespace(),dws.getRecargarjuegos_soapaction(),dws.getRecargarjuegos_methodname(),"Catalogo_Recarga_Juegos",dws.getRecargarjuegos_usuario(),""+usuario,dws.getRecargarjuegos_contrasena(),""+password);
        Log.v("--_tiempo_--","Empieza Catalogo_Recarga_Juegos");

        asy= new AsyncCallWS(this);
        asy.execute(dws.getShortCode_url(),dws.getShortCode_namespane(),dws.getShortCode_soapaction(),dws.getShortCode_methodname(),"ShortCode",dws.getShortCode_usuario(),""+usuario,dws.getShortCode_clave(),""+password);
        Log.v("--_tiempo_--","Empieza ShortCode");

                    // Inicio Actualzacion Recargas Internacionales

        asy= new AsyncCallWS(this);
        asy.execute(dws.getActualizacionRInt_url(),dws.getActualizacionRInt_namespace(),dws.getActualizacionRInt_soapaction(),dws.getActualizacionRInt_methodname(),"RecagasInternacionales",dws.getActualizacionRInt_usuario(),""+usuario,dws.getActualizacionRInt_clave(),""+password);
        Log.v("--_tiempo_--","Empieza RecagasInternacionales");


                    // Fin Actualzacion Recargas Internacionales

    }



    private void inciarProgress(){
        progress.setMessage("Actualizando ...");
        progress.setProgress(0);
        // The dialog cannot be dismissed by the user; the version reply's progress.cancel() closes
        // it.
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void processFinish(String output,String funcion) {
        Log.v("--_tiempo_--","LLEGO "+funcion);

        // The label lets a reply with no dataset break out to the finish check at the end. Tags
        // outside this list skip parsing and go straight to that check.
        procesar:
        if (funcion.equals("CatalogoServicios")||funcion.equals("CatalogoTarjetas")||funcion.equals("CuentasBancarias")||funcion.equals("CatalogoServiciosCampos")||funcion.contains("XXX_")||funcion.contains("ShortCode") || funcion.equals("CatalogoVersionAPPResult")|| funcion.equals("RecagasInternacionales")|| funcion.equals("Catalogo_Recarga_Juegos")) {

        if (funcion.equals("CatalogoServicios"))
        {
            // Each of the seven static catalogs adds 10 points, whether or not its reply holds
            // data.
            respuestasstaticas=respuestasstaticas+sumstatic;
        }
        if (funcion.equals("CatalogoTarjetas"))
        {
            respuestasstaticas=respuestasstaticas+sumstatic;
        }
        if (funcion.equals("CatalogoServiciosCampos"))
        {
            respuestasstaticas=respuestasstaticas+sumstatic;
        }
        if (funcion.equals("CuentasBancarias"))
        {
            respuestasstaticas=respuestasstaticas+sumstatic;
        }
        if (funcion.equals("Catalogo_Recarga_Juegos"))
        {
            respuestasstaticas=respuestasstaticas+sumstatic;
        }
        if (funcion.equals("ShortCode"))
        {
            respuestasstaticas=respuestasstaticas+sumstatic;
        }
        if (funcion.equals("RecagasInternacionales"))
        {
            respuestasstaticas=respuestasstaticas+sumstatic;
        }

        if(funcion.contains("XXX_")) {
            // An additional-field reply counts toward the expected total and adds its share of the
            // remaining 30 points.
            respuestasdinamicas = respuestasdinamicas + 1;
            porcentajecompletado = porcentajecompletado + actualizacionrestante;
            Log.v("LLEGAXXX",actualizacionesdinamicas + " " + respuestasdinamicas);
        }

        Log.v("TTTT",""+respuestasstaticas+" | "+porcentajecompletado);
        // The bar is static points plus dynamic points. For example, all seven catalogs plus 2 of
        // 3 field replies at 10 each give 70 + 20 = 90.
        this.progress.setProgress(respuestasstaticas+porcentajecompletado);


        // An error tag blocks the version request, because the finish check requires finalizar to
        // be 0.
        if (funcion.contains("ErrorX="))
        {
            finalizar = 1;
        }

        // Convierte la respuesta SOAP en texto JSON
        String json="[";
        try
        {
            // A response without a dataset stores nothing. The additional-field requests still
            // start for the fields already stored, and the finish check at the end still runs.
            if(output.split("NewDataSet=anyType\\{").length<2) {
                if (funcion.equals("CatalogoServiciosCampos")) actualizarcamposadicionales();
                break procesar;
            }
            // For example, "...NewDataSet=anyType{Table=anyType{Codigo=5; Nombre=Luz; }; }" splits
            // into an empty piece, which is skipped, and a piece whose text between the first '{'
            // and first '}' is "Codigo=5; Nombre=Luz; ". That piece gives
            // {"Codigo":"5","Nombre":"Luz","F":"F"}.
            String[] tablas = output.split("NewDataSet=anyType\\{")[1].split("Table");
            for (int i = 0, j = tablas.length; i < j; i++) {
                String dato = tablas[i];
                if (dato.length() <= 0) continue;
                json+="{";
                try
                {
                    // Keeps only the field list between the row's first '{' and first '}'. A piece
                    // without '{' becomes an empty object body.
                    dato = dato.split("\\{")[1].split("\\}")[0];
                }
                catch (Exception ex)
                {
                    Log.v("ERROR222", ex.getMessage().toString());
                    dato = "";
                }

                // Entities are decoded before splitting on ';' because each entity ends in ';' and
                // would otherwise cut a field in two, e.g. "Espa&ntilde;a" stays one value.
                String[] camposd = eliminarhtml(dato).split(";");
                for (int ii = 0, iil = camposd.length; ii < iil; ii++) {
                    // Blank fragments, such as the one after the final ';', are skipped.
                    if (camposd[ii].replace(" ","").length() <= 0) continue;
                    // The key has all spaces removed, so " Nombre" becomes "Nombre".
                    json += JSONObject.quote(camposd[ii].split("=")[0].replace(" ","")) + ":";
                    // The value is all the text after the first '=', quoted and escaped as JSON.
                    json += JSONObject.quote(camposd[ii].split("=", 2)[1]) + ",";

                }
                // The "F":"F" pair absorbs the trailing comma left by the last field, so each
                // object stays valid JSON.
                json += "\"F\":\"F\"},";

            }
        }
        catch (Exception ex)
        {
            Log.v("---ERROR----", ex.getMessage().toString());
        }

        // Closes the array with a lone sentinel object. With no rows the array is [{"F":"F"}], so
        // it always holds at least one element.
        json+="{\"F\":\"F\"}]";

        try {


            JSONArray jsa = new JSONArray(json);
            Log.v("_____sss___",funcion);
            Log.v("_____xxx___",json);
            // Each static table is emptied and fully refilled. This runs only after the JSON has
            // parsed, so a reply with no dataset leaves the stored rows untouched.
            if (funcion.equals("CatalogoServicios")) {
                orm.deleteServicios();

            }
            if (funcion.equals("CatalogoTarjetas")) {
                orm.deleteTarjetas();
            }
            if (funcion.equals("CatalogoServiciosCampos")) {
                orm.deleteServiciosCampos();

            }
            if (funcion.equals("CuentasBancarias")) {
                orm.deleteBancos();

            }

            if (funcion.equals("Catalogo_Recarga_Juegos")) {
                 orm.deleteJuegos();
            }
                        if (funcion.equals("RecagasInternacionales")) {
                 orm.eliminarRecargasInt();
            }



            // The loop also reaches the sentinel object. Its getString calls for data keys throw,
            // and the inner catch logs them and moves on.
            for (int i = 0; i < jsa.length(); i++) {

                Log.v("--_tiempo_--","inserta "+funcion);
                JSONObject item=jsa.getJSONObject(i);
                try {
                    if (funcion.equals("ShortCode")) {
                        Log.v("LLEGACODIGOCORTO",""+output);
                        // Every row overwrites the same "phone" entry, so the last row's value is
                        // kept.
                        orm.putString("phone", ""+item.getString(dws.getShortCode()));

                    }
                    if (funcion.equals("CatalogoServicios")) {
                        Log.v("json",""+json);
                        Log.v("jsonr",dws.getActualiazacionSC_CodigoItem()+"|"+dws.getActualizacionS_NombreServicio());
                        orm.actualizarServicios(item.getString(dws.getActualiazacionSC_CodigoItem()), item.getString(dws.getActualizacionS_NombreServicio()));
                    }
                    if (funcion.equals("CatalogoTarjetas")) {
                        orm.actualizarTarjetas(item.getString(dws.getActualiazacionT_codigo()), item.getString(dws.getActualiazacionT_nombre()), item.getString(dws.getActualiazacionT_valor()), item.getString(dws.getActualiazacionT_operadora()));
                    }
                    if (funcion.equals("CatalogoServiciosCampos")) {
                        Log.v("LLLEGA","XXX");
                        orm.actualizarServiciosCampos(item.getString(dws.getActualiazacionSC_CodigoItem()), item.getString(dws.getActualiazacionSC_Etiqueta()), item.getString(dws.getActualiazacionSC_CA_Posicion()), item.getString(dws.getActualiazacionSC_OrdenMostrar()), item.getString(dws.getActualiazacionSC_DatosAdicionales()), item.getString(dws.getActualiazacionSC_Referencia()));
                    }
                    if (funcion.equals("CuentasBancarias")) {
                        orm.actualizarBancos(item.getString(dws.getActualiazacionB_CodigoBanco()), item.getString(dws.getActualiazacionB_BancoCuenta()), item.getString(dws.getActualiazacionB_CodigoRespuesta()));
                    }
                    if (funcion.equals("Catalogo_Recarga_Juegos")) {
                        orm.actualizarJuegos(item.getString(dws.getRecargarjuegos_codigo()),item.getString(dws.getRecargarjuegos_nombre()),item.getString(dws.getRecargarjuegos_valor()),item.getString(dws.getRecargarjuegos_operadora()));
                    }

                    if (funcion.equals("RecagasInternacionales")) {
                        orm.InsertRecargasInt(item.getString(dws.getActualizacionRInt_Pais()),item.getString(dws.getActualizacionRInt_Operadora()),item.getString(dws.getActualizacionRInt_Producto()),item.getString(dws.getActualizacionRInt_ValorProducto()),item.getString(dws.getActualizacionRInt_Detalle()),item.getString(dws.getActualizacionRInt_CodigoProducto()));
                    }



                    if (funcion.contains("XXX_")) {

                        // Tags have the form XXX_<code>_<position>, so "XXX_12_3" gives code "12"
                        // and position "3".
                        String codigoservicio = funcion.split("_")[1];
                        String posicion = funcion.split("_")[2];
                        orm.actualizarServiciosCamposAdicionales(codigoservicio, posicion, item.getString(dws.getActualiazacionSA_CodigoAdicional()), item.getString(dws.getActualiazacionSA_DetalleAdicional()));

                    }

                    if (funcion.contains("CatalogoVersionAPPResult")) {
                        Log.v("VersionAPP===",output);
                        // Stores the new version and closes the dialog, ending the visible part of
                        // the refresh.
                        orm.putString("version", item.getString(dws.getActualiazacionV_versionapp()));
                        progress.cancel();
                    }


                } catch (Exception ex1) {
                    Log.v("PROBLEMA", "" + ex1.getMessage().toString());
                }
            }
            Log.v("--_YYY_--","Finaliza "+funcion);
            // Runs only after the fields are inserted, because actualizarcamposadicionales builds
            // its requests from the fields now in storage.
            if (funcion.equals("CatalogoServiciosCampos")) actualizarcamposadicionales();
            Log.v("--_tiempo_--","Finaliza "+funcion);
        } catch (Exception e) {
            Log.v("PROBLEMA", funcion+"--------"+e.getMessage().toString());

        }

        }


        Log.v("__*UDP*__","ad "+actualizacionesdinamicas);
        Log.v("__*UDP*__","rd "+respuestasdinamicas);
        Log.v("__*UDP*__","as "+actualizacionesstaticas);
        Log.v("__*UDP*__","rs "+respuestasstaticas);

        // Runs for every reply, including ignored tags and ones that broke out of parsing. It
        // passes once all static points are in (70) and every expected field reply has arrived.
        if (actualizacionesdinamicas==respuestasdinamicas&&actualizacionesstaticas==respuestasstaticas&&finalizar==0)
        {
            finalizar = 1;
            AsyncCallWS asy = new AsyncCallWS(this);
            asy.execute(dws.getActualiazacionV_url(), dws.getActualiazacionV_namespace(), dws.getActualiazacionV_soapaction(), dws.getActualiazacionV_methodname(), "CatalogoVersionAPPResult", dws.getActualiazacionV_usuario(), "" + usuario, dws.getActualiazacionV_clave(), "" + password);
            Log.v("--_tiempo_--", "Empieza CatalogoVersionAPPResult");

        }


    }


    private String eliminarhtml(String txt){
        // Decodes a fixed set of named entities into their characters. Only the euro entity
        // ignores case; the others match exactly, which is why both upper and lower case forms are
        // listed.
        return txt.replaceAll("&ntilde;","ñ")
                .replaceAll("&Ntilde;","Ñ")
                .replaceAll("&aacute;","á")
                .replaceAll("&eacute;","é")
                .replaceAll("&iacute;","í")
                .replaceAll("&oacute;","ó")
                .replaceAll("&uacute;","ú")
                .replaceAll("&Aacute;","Á")
                .replaceAll("&Eacute;","É")
                .replaceAll("&Iacute;","Í")
                .replaceAll("&Oacute;","Ó")
                .replaceAll("&Uacute;","Ú")
                .replaceAll("(?i)&euro;","€");
    }

    private void actualizarcamposadicionales(){
        Log.v("primeravez","primervez");
        // All additional-field rows are cleared once here; the XXX_ replies then only insert.
        this.orm.deleteServiciosCamposAdicionales();
        List<CatalogoServiciosCampos> campos=this.orm.obtenerCamposAdicionales();
        Log.v("XXX_Y_XXX",""+campos.size());
        // This replaces the placeholder 1 in actualizacionesdinamicas with the number of stored
        // fields.
        actualizacionesdinamicas=campos.size();
        float porcentajePorCampo = (float)(porcentajerestante/(actualizacionesdinamicas*1.0));
        // The share per field is rounded up: 3 fields give 30 / 3 = 10 each, 4 fields give
        // ceil(7.5) = 8. With 0 fields the division gives Infinity and the cast gives
        // Integer.MAX_VALUE, but no XXX_ reply will add it, and 0 == 0 lets the finish check pass.
        actualizacionrestante=(int)Math.ceil(porcentajePorCampo);
        Log.v("XXX_XX_XXX",actualizacionesdinamicas + " " + porcentajePorCampo+" "+actualizacionrestante);

        for(int i=0;i<campos.size();i++)
        {
            CatalogoServiciosCampos campo = campos.get(i);
            AsyncCallWS asy= new AsyncCallWS(this);
            // Besides the credentials, each request sends the service code and the position, and
            // the same two values are built into its tag.
            asy.execute(dws.getActualiazacionSA_url(),dws.getActualiazacionSA_namespace(),dws.getActualiazacionSA_soapaction(),dws.getActualiazacionSA_methodname(),"XXX_"+campo.getIntcodigoservicio()+"_"+campo.getPosicion(),dws.getActualiazacionSA_usuario(),""+usuario,dws.getActualiazacionSA_clave(),""+password,dws.getActualiazacionSA_codigo(),""+campo.getIntcodigoservicio(),dws.getActualiazacionSA_posicion(),""+campo.getPosicion());
            Log.v("--_tiempo_--","Empieza XXX_"+campo.getIntcodigoservicio()+"_"+campo.getPosicion());
        }
    }

}
