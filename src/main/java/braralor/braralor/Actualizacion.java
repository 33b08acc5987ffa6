/*
 * Refreshes locally stored catalogs from SOAP services and shows progress in a non-cancelable
 * dialog. setUpdate resets the counters, opens the dialog and queues seven catalog requests. Each
 * reply comes back through processFinish, which rebuilds the reply text as JSON rows, clears the
 * matching local table and inserts the rows. Once the field catalog is stored,
 * actualizarcamposadicionales sends one extra request per stored additional field, tagged
 * XXX_code_position. The seven fixed replies are worth 70 progress points and the extra replies
 * share the other 30; when both counts are met, a final version request is sent, guarded by
 * finalizar.
 */
package braralor.braralor;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Actualizacion implements AsyncResponse {
    private String version;
    private ProgressDialog progress;
    private mapeo orm;
    private conexionws dws;
    private String usuario, password;
    /**
     * Total progress the fixed catalog replies are worth, out of 100; respuestasstaticas must
     * reach exactly this value for the final check to pass.
     */
    private static int actualizacionesstaticas = 10 * 7;//Siete Actualizaciones
    /**
     * Points added by each fixed reply: 70 / 7 = 10.
     */
    private static int sumstatic = actualizacionesstaticas / 7;
    /**
     * Points left for the additional-field replies: 100 - 70 = 30.
     */
    private static int porcentajerestante = 100 - actualizacionesstaticas;
    /**
     * Points each additional-field reply adds; set by actualizarcamposadicionales from the number
     * of fields.
     */
    private int actualizacionrestante = 0;
    private int porcentajecompletado = 0;
    /**
     * Running sum of sumstatic over the fixed replies received; it reaches 70 after all seven have
     * arrived.
     */
    private int respuestasstaticas = 0;
    /**
     * Number of additional-field replies expected; starting at 1 instead of 0 keeps the final
     * check false until actualizarcamposadicionales stores the real count.
     */
    private int actualizacionesdinamicas = 1;
    private int respuestasdinamicas = 0;
    /**
     * Becomes 1 once the version request is sent, so later replies that still satisfy the counters
     * do not send it again.
     */
    private int finalizar = 0;

    /**
     * The stored version is read once here, so getVersion keeps returning this value even after a
     * version reply stores a new one; the credentials are sent with every request.
     */
    public Actualizacion(Context context, String usuario, String password) {
        progress = new ProgressDialog(context);
        orm = new mapeo(context);
        version = orm.getString("version", "0");
        this.usuario = usuario;
        this.password = password;
        dws = new conexionws();
    }

    public String getVersion() {
        return version;
    }

    /**
     * Resets every counter so one instance can run more than one update, then queues the requests.
     * Each AsyncCallWS receives the URL, namespace, SOAP action and method name, then the tag
     * processFinish tests, then name/value pairs for the credentials.
     */
    public void setUpdate() {
        respuestasstaticas = 0;
        respuestasdinamicas = 0;
        porcentajecompletado = 0;
        actualizacionrestante = 0;
        actualizacionesdinamicas = 1;
        finalizar = 0;
        inciarProgress();
        //Listado de Servicios
        new AsyncCallWS(this).execute(conexionws.getActualiazacionS_url(), conexionws.getActualiazacionS_namespace(), conexionws.getActualiazacionS_soapaction(), conexionws.getActualiazacionS_methodname(), "CatalogoServicios", conexionws.getActualiazacionS_usuario(), "" + this.usuario, conexionws.getActualiazacionS_clave(), "" + this.password);
        Log.v("--_tiempo_--", "Empieza CatalogoServicios");
        Log.v("duplicado", "Empieza CatalogoServicios");


        //Catalogo de Servicios Campos
        new AsyncCallWS(this).execute(conexionws.getActualiazacionSC_url(), conexionws.getActualiazacionSC_namespace(), conexionws.getActualiazacionSC_soapaction(), conexionws.getActualiazacionSC_methodname(), "CatalogoServiciosCampos", conexionws.getActualiazacionSC_usuario(), "" + this.usuario, conexionws.getActualiazacionSC_clave(), "" + this.password);
        Log.v("--_tiempo_--", "Empieza CatalogoServiciosCampos");
        //Listado de Tarjetas
        new AsyncCallWS(this).execute(conexionws.getActualiazacionT_url(), conexionws.getActualiazacionT_namespace(), conexionws.getActualiazacionT_soapaction(), conexionws.getActualiazacionT_methodname(), "CatalogoTarjetas", conexionws.getActualiazacionT_usuario(), "" + this.usuario, conexionws.getActualiazacionT_clave(), "" + this.password);
        Log.v("--_tiempo_--", "Empieza CatalogoTarjetas");
        // The tag passed here must match a name tested in processFinish; otherwise the reply is
        // neither counted nor stored, and respuestasstaticas can never reach 70.
        new AsyncCallWS(this).execute(conexionws.getActualiazacionB_url(), conexionws.getActualiazacionB_namespace(), conexionws.getActualiazacionB_soapaction(), conexionws.getActualiazacionB_methodname(), "CuentasBancarias", conexionws.getActualiazacionB_usuario(), "" + this.usuario, conexionws.getActualiazacionB_clave(), "" + this.password);
        new AsyncCallWS(this).execute(conexionws.getRecargarjuegos_url(), conexionws.getRecargarjuegos_namespace(), conexionws.getRecargarjuegos_soapaction(), conexionws.getRecargarjuegos_methodname(), "Catalogo_Recarga_Juegos", conexionws.getRecargarjuegos_usuario(), "" + this.usuario, conexionws.getRecargarjuegos_contrasena(), "" + this.password);
        new AsyncCallWS(this).execute(conexionws.getShortCode_url(), conexionws.getShortCode_namespane(), conexionws.getShortCode_soapaction(), conexionws.getShortCode_methodname(), "ShortCode", conexionws.getShortCode_usuario(), "" + this.usuario, conexionws.getShortCode_clave(), "" + this.password);
        Log.v("--_tiempo_--", "Empieza ShortCode");
        new AsyncCallWS(this).execute(conexionws.getActualizacionRInt_url(), conexionws.getActualizacionRInt_namespace(), conexionws.getActualizacionRInt_soapaction(), conexionws.getActualizacionRInt_methodname(), "RecagasInternacionales", conexionws.getActualizacionRInt_usuario(), "" + this.usuario, conexionws.getActualizacionRInt_clave(), "" + this.password);
    }

    /**
     * With setCancelable(false) the user cannot dismiss the dialog while catalogs are being
     * replaced; the only cancel call in this class runs when a version row is stored.
     */
    private void inciarProgress() {
        progress.setMessage("Actualizando ...");
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * Runs once per reply, whatever order the replies arrive in. A tag outside the listed names
     * goes straight to the completion check. A listed tag adds its progress share, its reply is
     * parsed, and the parsed rows replace the local catalog.
     */
    @Override
    public void processFinish(String result, String function) {
        Log.v("--_tiempo_--", "LLEGO " + function);
        // The label sits on the whole if, so break procesar can leave the nested try and still
        // reach the counter check after the block.
        procesar:
        if (function.equals("CatalogoServicios") || function.equals("CatalogoTarjetas") || function.equals("CuentasBancarias") || function.equals("CatalogoServiciosCampos") || function.contains("XXX_") || function.contains("ShortCode") || function.equals("CatalogoVersionAPPResult") || function.equals("RecagasInternacionales") || function.equals("Catalogo_Recarga_Juegos")) {
            // Each fixed tag adds 10 per reply, whether or not the reply holds data or parses.
            if (function.equals("CatalogoServicios"))
                respuestasstaticas += sumstatic;
            if (function.equals("CatalogoTarjetas"))
                respuestasstaticas += sumstatic;
            if (function.equals("CatalogoServiciosCampos"))
                respuestasstaticas += sumstatic;
            if (function.equals("CuentasBancarias"))
                respuestasstaticas += sumstatic;
            if (function.equals("Catalogo_Recarga_Juegos"))
                respuestasstaticas += sumstatic;
            if (function.equals("ShortCode"))
                respuestasstaticas += sumstatic;
            if (function.equals("RecagasInternacionales"))
                respuestasstaticas += sumstatic;
            //ESTE APARTE YA QUE SON LOS PARCIALES
            if (function.contains("XXX_")) {
                // With 4 additional fields, each reply adds ceil(30 / 4) = 8 points, 32 in total.
                respuestasdinamicas++;
                porcentajecompletado += actualizacionrestante;
                Log.v("LLEGAXXX", actualizacionesdinamicas + " " + respuestasdinamicas);
            }
            Log.v("TTTT", respuestasstaticas + " | " + porcentajecompletado);
            // Shown progress is fixed points plus dynamic points; after four fixed replies and two
            // of four dynamic ones that is 40 + 16 = 56.
            progress.setProgress(respuestasstaticas + porcentajecompletado);
            if (function.contains("ErrorX=")) {
                finalizar = 1;
            }
            // The reply text is turned into a JSON array with one object per table row.
            String json = "[";
            try {
                // Sin conjunto de datos en la respuesta no hay nada que guardar, pero los campos
                // adicionales y la comprobacion final siguen
                if (result.split("NewDataSet=anyType\\{").length < 2) {
                    if (function.equals("CatalogoServiciosCampos"))
                        actualizarcamposadicionales();
                    break procesar;
                }
                String tablas = result.split("NewDataSet=anyType\\{")[1];
                // The text after the first NewDataSet marker is split on the word Table; the empty
                // piece before the first Table fails the length check and is skipped.
                for (String tabla : tablas.split("Table")) {
                    if (tabla.length() > 0) {
                        json += "{";
                        String campos = "";
                        try {
                            // Takes the text between the first { and the next }: the piece
                            // =anyType{Codigo=5; Nombre=Luz; }; gives Codigo=5; Nombre=Luz; . A
                            // piece without { leaves campos empty, and the row becomes an object
                            // holding only F.
                            campos += tabla.split("\\{")[1].split("\\}")[0];
                        } catch (Exception ex) {
                            Log.v("ERROR222", ex.getMessage().toString());
                        }
                        // Entities are decoded before splitting on ; because each entity ends in
                        // ;, so Espa&ntilde;a would otherwise break into Espa&ntilde and a.
                        for (String campo : eliminarhtml(campos).split(";")) {
                            if (campo.replace(" ", "").length() > 0) {
                                // Removing spaces from the key also drops the space left after the
                                // previous semicolon; quote escapes quotes and backslashes so the
                                // field text cannot break the JSON.
                                json += JSONObject.quote(campo.split("=")[0].replace(" ", "")) + ":";
                                // The limit of 2 keeps everything after the first =, so a value
                                // that itself contains = stays whole.
                                json += JSONObject.quote(campo.split("=", 2)[1]) + ",";
                            }
                        }
                        // Every object ends with the F sentinel pair, so the comma after the last
                        // real field is always followed by another key.
                        json += "\"F\":\"F\"},";
                    }
                }

            } catch (Exception ex) {
                Log.v("---ERROR----", ex.getMessage().toString());
            }
            // The closing sentinel object keeps the array valid after the trailing comma of the
            // last row; with no rows at all, [ becomes [{"F":"F"}].
            json = json + "{\"F\":\"F\"}]";
            JSONArray jsonarray;
            JSONObject jsonobject;
            try {
                // If the text is not valid JSON, the exception skips the deletes below, so the old
                // catalog is kept.
                jsonarray = new JSONArray(json);
                Log.v("_____sss___", function);
                Log.v("_____xxx___", json);
                // A table is cleared only after parsing has succeeded and before any insert.
                // ShortCode and XXX_ replies clear nothing here; additional fields are cleared in
                // actualizarcamposadicionales.
                if (function.equals("CatalogoServicios"))
                    this.orm.deleteServicios();
                if (function.equals("CatalogoTarjetas"))
                    this.orm.deleteTarjetas();
                if (function.equals("CatalogoServiciosCampos"))
                    this.orm.deleteServiciosCampos();
                if (function.equals("CuentasBancarias"))
                    this.orm.deleteBancos();
                if (function.equals("Catalogo_Recarga_Juegos"))
                    this.orm.deleteJuegos();
                if (function.equals("RecagasInternacionales"))
                    this.orm.eliminarRecargasInt();
                // Sentinel objects and any row missing an expected key make getString throw; the
                // inner catch logs the error and skips only that row.
                for (int i = 0; i < jsonarray.length(); i++) {
                    Log.v("--_tiempo_--", "inserta " + function);

                    jsonobject = jsonarray.getJSONObject(i);
                    try {
                        if (function.equals("ShortCode")) {
                            Log.v("LLEGACODIGOCORTO", "" + result);
                            // Each ShortCode row overwrites phone, so the last row holding the key
                            // wins.
                            this.orm.putString("phone", "" + jsonobject.getString(conexionws.getShortCode()));
                        }

                        if (function.equals("CatalogoServicios")) {

                            Log.v("json", "" + json);
                            Log.v("jsonr", conexionws.getActualiazacionSC_CodigoItem() + "|" + conexionws.getActualizacionS_NombreServicio());
                            Log.v("RESPUESTAXXXXCS", jsonobject.getString(conexionws.getActualiazacionSC_CodigoItem()) + "|" + jsonobject.getString(conexionws.getActualizacionS_NombreServicio()));
                            this.orm.actualizarServicios(jsonobject.getString(conexionws.getActualiazacionSC_CodigoItem()), jsonobject.getString(conexionws.getActualizacionS_NombreServicio()));

                        }
                        if (function.equals("CatalogoTarjetas")) {
                            this.orm.actualizarTarjetas(jsonobject.getString(conexionws.getActualiazacionT_codigo()), jsonobject.getString(conexionws.getActualiazacionT_nombre()), jsonobject.getString(conexionws.getActualiazacionT_valor()), jsonobject.getString(conexionws.getActualiazacionT_operadora()));
                        }
                        if (function.equals("CatalogoServiciosCampos")) {
                            Log.v("LLLEGA", "XXX");
                            Log.v("RESPUESTAXXXXSCCC", jsonobject.getString(conexionws.getActualiazacionSC_CodigoItem()) + "|" + jsonobject.getString(conexionws.getActualiazacionSC_Etiqueta()) + "|" + jsonobject.getString(conexionws.getActualiazacionSC_CA_Posicion()) + "|"
                                    + jsonobject.getString(conexionws.getActualiazacionSC_OrdenMostrar()) + "|" + jsonobject.getString(conexionws.getActualiazacionSC_DatosAdicionales()) + "|" + jsonobject.getString(conexionws.getActualiazacionSC_Referencia()));
                            this.orm.actualizarServiciosCampos(jsonobject.getString(conexionws.getActualiazacionSC_CodigoItem()), jsonobject.getString(conexionws.getActualiazacionSC_Etiqueta()), jsonobject.getString(conexionws.getActualiazacionSC_CA_Posicion()),
                                    jsonobject.getString(conexionws.getActualiazacionSC_OrdenMostrar()), jsonobject.getString(conexionws.getActualiazacionSC_DatosAdicionales()), jsonobject.getString(conexionws.getActualiazacionSC_Referencia()));
                        }

                        if (function.equals("CuentasBancarias")) {
                            this.orm.actualizarBancos(jsonobject.getString(conexionws.getActualiazacionB_CodigoBanco()), jsonobject.getString(conexionws.getActualiazacionB_BancoCuenta()), jsonobject.getString(conexionws.getActualiazacionB_CodigoRespuesta()));

                        }
//Catalogo_Recarga_Juegos
                        if (function.equals("Catalogo_Recarga_Juegos")) {
                            this.orm.actualizarJuegos(jsonobject.getString(conexionws.getRecargarjuegos_codigo()), jsonobject.getString(conexionws.getRecargarjuegos_nombre()), jsonobject.getString(conexionws.getRecargarjuegos_valor()), jsonobject.getString(conexionws.getRecargarjuegos_operadora()));
                        }
                        //Insertar Recargas Internacionales
                        if (function.equals("RecagasInternacionales")) {
                            this.orm.InsertRecargasInt(jsonobject.getString(conexionws.getActualizacionRInt_Pais()), jsonobject.getString(conexionws.getActualizacionRInt_Operadora()), jsonobject.getString(conexionws.getActualizacionRInt_Producto()), jsonobject.getString(conexionws.getActualizacionRInt_ValorProducto()), jsonobject.getString(conexionws.getActualizacionRInt_Detalle()), jsonobject.getString(conexionws.getActualizacionRInt_CodigoProducto()));
                        }
                        //ESTE MODULO SON LOS XXX
                        if (function.contains("XXX_")) {
                            // The tag XXX_12_3 gives service code 12 and position 3, the same
                            // values actualizarcamposadicionales used to build it.
                            String codigoservicio = function.split("_")[1];
                            String posicion = function.split("_")[2];

                            Log.v("RESPUESTAXXXXCAD", codigoservicio + "|" + posicion + "|" + jsonobject.getString(conexionws.getActualiazacionSA_CodigoAdicional()) + "|" + jsonobject.getString(conexionws.getActualiazacionSA_DetalleAdicional()));
                            this.orm.actualizarServiciosCamposAdicionales(codigoservicio, posicion, jsonobject.getString(conexionws.getActualiazacionSA_CodigoAdicional()), jsonobject.getString(conexionws.getActualiazacionSA_DetalleAdicional()));
                        }
                        if (function.contains("CatalogoVersionAPPResult")) {
                            Log.v("VersionAPP===", result);
                            this.orm.putString("version", jsonobject.getString(conexionws.getActualiazacionV_versionapp()));
                            progress.cancel();
                        }
                    } catch (Exception exx) {
                        Log.v("PROBLEMA", "" + exx.getMessage().toString());
                    }
                }
                Log.v("--_YYY_--", "Finaliza " + function);

                // Additional-field requests are built from the list obtained through orm, so they
                // are sent only after the field rows have been inserted.
                if (function.equals("CatalogoServiciosCampos")) {
                    //ObtenrCampo campos adicionales
                    actualizarcamposadicionales();
                }
                Log.v("--_tiempo_--", "Finaliza " + function);
            } catch (Exception ex) {
                Log.v("PROBLEMA", function + "--------" + ex.getMessage().toString());
            }

        }
        Log.v("__*UDP*__", "ad " + actualizacionesdinamicas);
        Log.v("__*UDP*__", "rd " + respuestasdinamicas);
        Log.v("__*UDP*__", "as " + actualizacionesstaticas);
        Log.v("__*UDP*__", "rs " + respuestasstaticas);
        // Passes when the fixed replies total 70 and every dynamic reply has arrived. The version
        // reply adds nothing, so it passes this check again, but finalizar blocks a second
        // request.
        if (actualizacionesdinamicas == respuestasdinamicas && actualizacionesstaticas == respuestasstaticas) {
            if (finalizar == 0) {
                finalizar = 1;
                new AsyncCallWS(this).execute(conexionws.getActualiazacionV_url(), conexionws.getActualiazacionV_namespace(), conexionws.getActualiazacionV_soapaction(), conexionws.getActualiazacionV_methodname(), "CatalogoVersionAPPResult", conexionws.getActualiazacionV_usuario(), "" + this.usuario, conexionws.getActualiazacionV_clave(), "" + this.password);
                Log.v("--_tiempo_--", "Empieza CatalogoVersionAPPResult");
            }
        }
    }

    /**
     * Decodes only the listed entities for accented vowels, ñ and the euro sign; only the euro
     * match ignores case, and any other entity stays as written.
     */
    private String eliminarhtml(String s) {
        return s.replaceAll("&ntilde;", "ñ")
                .replaceAll("&Ntilde;", "Ñ")
                .replaceAll("&aacute;", "á")
                .replaceAll("&eacute;", "é")
                .replaceAll("&iacute;", "í")
                .replaceAll("&oacute;", "ó")
                .replaceAll("&uacute;", "ú")
                .replaceAll("&Aacute;", "Á")
                .replaceAll("&Eacute;", "É")
                .replaceAll("&Iacute;", "Í")
                .replaceAll("&Oacute;", "Ó")
                .replaceAll("&Uacute;", "Ú")
                .replaceAll("(?i)&euro;", "€");
    }

    /**
     * Clears the stored additional fields, sends one request per entry from
     * obtenerCamposAdicionales, and sets how many replies and points to expect from them.
     */
    private void actualizarcamposadicionales() {
        Log.v("primeravez", "primervez");
        this.orm.deleteServiciosCamposAdicionales();
        List<CatalogoServiciosCampos> serviciosCamposs = this.orm.obtenerCamposAdicionales();
        Log.v("XXX_Y_XXX", serviciosCamposs.size() + "");
        // Replaces the starting 1 with the real count; with zero entries no request is sent, and
        // the dynamic counts already match at 0.
        this.actualizacionesdinamicas = serviciosCamposs.size();
        // With 4 entries, 30 / 4.0 = 7.5, which rounds up to 8. With zero entries the division
        // gives infinity and the int cast yields Integer.MAX_VALUE, but no reply ever adds it.
        float result = (float) (porcentajerestante / (this.actualizacionesdinamicas * 1.0));
        this.actualizacionrestante = (int) Math.ceil(result);
        Log.v("XXX_XX_XXX", actualizacionesdinamicas + " " + result + " " + actualizacionrestante);
        for (int i = 0; i < serviciosCamposs.size(); i++) {
            CatalogoServiciosCampos campo = serviciosCamposs.get(i);

            // The tag carries the service code and position so processFinish can store each reply
            // against its field; the same two values are also sent as request parameters.
            new AsyncCallWS(this).execute(conexionws.getActualiazacionSA_url(), conexionws.getActualiazacionSA_namespace(), conexionws.getActualiazacionSA_soapaction(), conexionws.getActualiazacionSA_methodname(), "XXX_" + campo.getIntcodigoservicio() + "_" + campo.getPosicion(), conexionws.getActualiazacionSA_usuario(), "" + this.usuario, conexionws.getActualiazacionSA_clave(), "" + this.password, conexionws.getActualiazacionSA_codigo(), "" + campo.getIntcodigoservicio(), conexionws.getActualiazacionSA_posicion(), "" + campo.getPosicion());
            Log.v("--_tiempo_--", "Empieza XXX_" + campo.getIntcodigoservicio() + "_" + campo.getPosicion());
        }
    }
}
