/*
 * Synchronizes local catalog tables with a SOAP catalog service while a non-cancelable dialog
 * covers the screen. setUpdate sends each initial catalog request on a shared thread pool, and
 * each SoapClient reports back through processFinish. processFinish parses the text reply in a
 * pool task, clears and refills the matching local table or stores a single value, and advances
 * two response counters under this object's lock. Storing the service-fields catalog triggers
 * actualizarcamposadicionales, which sends one request per stored field and sets how many of those
 * replies to wait for. When both counters reach their targets, one CatalogoVersionAPP request is
 * sent, and its reply stores the app version, closes the dialog and shuts the pool down.
 */
package braralor.braralor;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cliente que consulta los catálogos SOAP y persiste la información.
 */
public class UpdateSoapClient implements AsyncResponse {

    /**
     * Progress units set aside for the initial catalogs; divided by 8 in diferencia it yields 10
     * per reply, so the static target is 80.
     */
    private static final int PROGRESO_INICIAL = 80;
    /**
     * Progress units spread over the per-field requests sent by actualizarcamposadicionales.
     */
    private static final int PROGRESO_FINAL = 20;

    private final DatabaseHelper databaseHelper;
    private final String usuario;
    private final String password;
    private String version;
    private final Context context;
    final AlertDialog dialog;
    /**
     * Static completion target; respuestasStaticas must equal this exact value, so it only matches
     * when the number of counted initial replies times diferencia is 80 (8 replies × 10).
     */
    private final int actualizacionesStaticas = PROGRESO_INICIAL;
    private final int porcentajeRestante = PROGRESO_FINAL;
    // Avance que suma cada respuesta de los catálogos iniciales.
    private int diferencia = actualizacionesStaticas / 8;
    /**
     * Progress per dynamic reply, computed in actualizarcamposadicionales as ceil(20 / number of
     * fields); stays 0 until then.
     */
    private int actualizacionRestante = 0;
    /**
     * Sum of dynamic progress; because each share is rounded up it can pass 20, e.g. 3 fields give
     * 7 each, 21 in total.
     */
    private int porcentajeCompletado = 0;
    /**
     * Accumulates diferencia per recognized initial reply rather than counting replies, so it is
     * compared against 80, not against a reply count.
     */
    private int respuestasStaticas = 0;
    /**
     * Starts at 1 so the completion check cannot pass before the service-fields catalog is stored:
     * respuestasDinamicas is 0 until then and 0 never equals 1. actualizarcamposadicionales
     * replaces it with the real field count.
     */
    private int actualizacionesDinamicas = 1;
    private int respuestasDinamicas = 0;
    /**
     * Set to 1 once the version request is sent, or when a reply label contains ErrorX=; while it
     * is 1 the completion block in processFinish is skipped, so at most one version request goes
     * out per run.
     */
    private int finalizar = 0;
    /**
     * Created in setUpdate and shared by the initial requests, the parsing tasks, the per-field
     * requests and the version request; shut down when the version reply arrives.
     */
    private ExecutorService executor;

    /**
     * Inicializa el helper de actualizaciones y prepara el diálogo de carga.
     */
    public UpdateSoapClient(Context context, String usuario, String password) {
        // Local store used for every delete, insert and key-value write during the sync.
        this.databaseHelper = new DatabaseHelper(context);
        this.context = context;
        this.version = databaseHelper.getVersion();
        this.usuario = usuario;
        this.password = password;

        // Preparar el diálogo de progreso que indica visualmente el estado de sincronización.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Actualizando la aplicación, por favor espera...")
                .setCancelable(false);
        dialog = builder.create();
    }

    /**
     * Inicia el flujo de sincronización reiniciando contadores y lanzando tareas asíncronas.
     */
    public void setUpdate() {
        Log.v("tiempototal", "inicio");
        // AlertDialog.show is an Android UI call, so setUpdate has to be called on the main
        // thread.
        inciarProgress();

        // Reset before any request is sent so a new run starts from zero progress;
        // actualizacionesDinamicas and finalizar are not reset here.
        respuestasStaticas = 0;
        respuestasDinamicas = 0;
        porcentajeCompletado = 0;
        actualizacionRestante = 0;
        // A fixed pool of up to 500 threads; every request and parsing task in this run is queued
        // on it.
        executor = Executors.newFixedThreadPool(500);
        for (String[] mensaje : Constantes.getInitialCatalog(usuario, password)) {
            // Each request runs in its own pool task, and passing this makes SoapClient deliver
            // its reply to processFinish.
            CompletableFuture.runAsync(() -> new SoapClient(this).execute(mensaje), executor);
        }

    }

    /**
     * Muestra el cuadro de diálogo de progreso mientras se procesan los datos.
     */
    private void inciarProgress() {
        // The dialog was built non-cancelable in the constructor, so only the dismiss in
        // processFinish closes it.
        dialog.show();
    }

    // Duplica las comillas simples para que los valores no rompan la sentencia SQL.
    private static String sql(String valor) {
        return valor.replace("'", "''");
    }


    /**
     * Se ejecuta cuando llega la respuesta de un servicio SOAP.
     */
    @Override
    public void processFinish(String respuesta, String mensajeEnviado) {
        Log.v("XXXREC ", mensajeEnviado + " " + respuesta);
        // Parsing and storing run in pool tasks, so this callback returns at once and several
        // responses can be handled at the same time. The counters change only under this object's
        // lock.
        executor.execute(() -> {
            // Indica si la respuesta corresponde a un catálogo que se debe guardar.
            int procesar = 0;
            // Inside the lambda, this still refers to the UpdateSoapClient, so this block and the
            // completion check further down share one lock.
            synchronized (this) {
                if (Constantes.listaSolicitudes.contains(mensajeEnviado)) {
                    procesar = 1;
                    // Only labels listed in Constantes.listaSolicitudes count toward the static
                    // target, each adding 10.
                    respuestasStaticas = respuestasStaticas + diferencia;
                } else if (mensajeEnviado.contains("XXX_")) {
                    procesar = 1;
                    respuestasDinamicas++;
                    // Labels built by actualizarcamposadicionales all contain XXX_, so each
                    // per-field reply counts once here.
                    porcentajeCompletado = porcentajeCompletado + actualizacionRestante;
                }
            }
            // Checked regardless of procesar, so the version reply is stored even though it adds
            // to neither counter.
            if (mensajeEnviado.equals("CatalogoVersionAPP")) {
                try {
                    String versionapp = "";
                    // extractTableDataToJson makes one object per Table=anyType{...}; block,
                    // splitting on "; " and then on "=", and keeps only pairs that split into
                    // exactly two parts; every value is a string, and a field with an empty value
                    // is dropped.
                    JSONArray jsonarray = Utils.extractTableDataToJson(respuesta);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        // If several rows arrive, the last row's value is the one kept.
                        versionapp = jsonobject.getString("aqp_VersionApp");
                    }
                    // An empty or missing value leaves the stored version unchanged.
                    if (versionapp.length() > 0) {
                        databaseHelper.putString("version", versionapp);
                    }
                } catch (Exception e) {

                }
            }
            guardar:
            if (procesar == 1) {
                Log.v("TTTT", respuestasStaticas + " | " + porcentajeCompletado);
                // An error label sets finalizar, which blocks the completion check, so the version
                // request is not sent and the dialog stays open.
                if (mensajeEnviado.contains("ErrorX=")) {
                    finalizar = 1;
                }
                // Each catalog branch below deletes the old rows first, so a reply that fails to
                // parse or insert leaves that table empty; the counters have already been advanced
                // either way.
                if (mensajeEnviado.equals("CatalogoServiciosCampos")) {
                    databaseHelper.deleteServiciosCampos();
                    try {
                        JSONArray jsonarray = Utils.extractTableDataToJson(respuesta);
                        // All rows go into one INSERT OR IGNORE statement, so SQLite skips rows
                        // that conflict with a table constraint instead of failing the whole
                        // insert.
                        StringBuilder dbquery = new StringBuilder("INSERT OR IGNORE INTO ServiciosCampos (intservicio, etiquesta, intposicion, orden, datosadicionales, referencia) VALUES ");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            if (i > 0) {
                                dbquery.append(", ");
                            }
                            // getString throws if a key is missing from a row, which aborts the
                            // whole statement for this catalog through the catch below; every
                            // value is quoted through sql().
                            dbquery.append("(").append("'").append(sql(jsonobject.getString("aqp_CodigoItem"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_Etiqueta"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_CA_Posicion"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_OrdenMostrar"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_DatosAdicionales"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_Referencia"))).append("'").append(")");
                        }
                        // Must finish before actualizarcamposadicionales, which reads the rows
                        // just inserted to build the per-field requests.
                        databaseHelper.insertSQLRAW(dbquery);
                    } catch (Exception e) {
                        Log.v("insertXXX", "" + e.getMessage());
                    }
                    // Called even when the insert failed; with no stored rows it sets the dynamic
                    // target to 0.
                    actualizarcamposadicionales();
                } else if (mensajeEnviado.equals("CatalogoServicios")) {
                    // Same clear-then-insert pattern as above, for the services table.
                    databaseHelper.deleteServicios();
                    try {
                        JSONArray jsonarray = Utils.extractTableDataToJson(respuesta);
                        StringBuilder dbquery = new StringBuilder("INSERT OR IGNORE INTO Servicios (i_IdServicios, s_NameServicio) VALUES ");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            if (i > 0) {
                                dbquery.append(", ");
                            }
                            dbquery.append("(").append("'").append(sql(jsonobject.getString("aqp_CodigoItem"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_NombreServicio"))).append("'").append(")");
                        }
                        databaseHelper.insertSQLRAW(dbquery);
                    } catch (Exception e) {
                        Log.v("insertXXX", e.getMessage().toString());
                    }
                } else if (mensajeEnviado.equals("Catalogo_Paquetes_Datos")) {
                    // Clears the Paquetes table via deleteTarjetas before the data packages are
                    // inserted.
                    databaseHelper.deleteTarjetas();
                    try {
                        JSONArray jsonarray = Utils.extractTableDataToJson(respuesta);
                        StringBuilder dbquery = new StringBuilder("INSERT OR IGNORE INTO Paquetes (vchCodigoPaquete, vchNombrePaquete, vchOperadora, vchValorProducto, vchEtiqueta) VALUES ");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            if (i > 0) {
                                dbquery.append(", ");
                            }
                            // The fifth column, vchEtiqueta, is always written as an empty string.
                            dbquery.append("(").append("'").append(sql(jsonobject.getString("aqp_CodigoProducto"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_NombreProducto"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_Operadora"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_ValorProducto"))).append("'").append(", ").append("'").append("").append("'").append(")");
                        }
                        databaseHelper.insertSQLRAW(dbquery);
                    } catch (Exception e) {
                    }
                } else if (mensajeEnviado.equals("CuentasBancarias")) {
                    databaseHelper.deleteBancos();
                    try {
                        JSONArray jsonarray = Utils.extractTableDataToJson(respuesta);
                        StringBuilder dbquery = new StringBuilder("INSERT OR IGNORE INTO bancocuenta (codigo, bancocuenta, respuesta) VALUES ");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            if (i > 0) {
                                dbquery.append(", ");
                            }
                            dbquery.append("(").append("'").append(sql(jsonobject.getString("aqp_CodigoBanco"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_BancoCuenta"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_CodigoRespuesta"))).append("'").append(")");
                        }
                        databaseHelper.insertSQLRAW(dbquery);
                    } catch (Exception e) {
                    }
                } else if (mensajeEnviado.equals("Catalogo_Recargas_Internacionales")) {
                    // The raw international top-up reply is logged before it is parsed.
                    Log.v("recargas_int", respuesta);
                    databaseHelper.eliminarRecargasInt();
                    try {
                        JSONArray jsonarray = Utils.extractTableDataToJson(respuesta);
                        StringBuilder dbquery = new StringBuilder("INSERT OR IGNORE INTO recargasInternacionales (pais, Operadora, Producto, ValorProducto, Detalle, CodigoProducto) VALUES ");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            if (i > 0) {
                                dbquery.append(", ");
                            }
                            dbquery.append("(").append("'").append(sql(jsonobject.getString("aqp_Pais"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_Operadora"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_Producto"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_ValorProducto"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_Detalle"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_CodigoProducto"))).append("'").append(")");
                        }
                        Log.v("recInt", dbquery.toString());
                        databaseHelper.insertSQLRAW(dbquery);
                    } catch (Exception e) {
                    }
                } else if (mensajeEnviado.equals("Catalogo_Paquetes_Streaming")) {
                    Log.v("STREAMINGCXXX", respuesta);
                    // Clears the streaming table, which receives nine columns per row from the
                    // reply.
                    databaseHelper.deleteStreaming();
                    try {
                        JSONArray jsonarray = Utils.extractTableDataToJson(respuesta);
                        StringBuilder dbquery = new StringBuilder("INSERT OR IGNORE INTO Streaming (st_codigoproducto, st_nombreproducto, st_valorproducto, st_operadora, st_subcodigoproducto, st_clienteidentificacion, st_clientetelefonocontacto, st_email, st_etiqueta) VALUES ");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            if (i > 0) {
                                dbquery.append(", ");
                            }
                            dbquery.append("(").append("'").append(sql(jsonobject.getString("aqp_CodigoProducto"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_NombreProducto"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_ValorProducto"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_Operadora"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_SubCodigoProducto"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_Cliente_Identificacion"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_Cliente_TelefonoContacto"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_Email"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_Etiqueta"))).append("'").append(")");
                        }
                        databaseHelper.insertSQLRAW(dbquery);
                    } catch (Exception e) {
                    }
                } else if (mensajeEnviado.equals("Catalogo_Recarga_Juegos")) {
                    // Clears the games table before its four-column rows are inserted.
                    databaseHelper.deleteJuegos();
                    try {
                        JSONArray jsonarray = Utils.extractTableDataToJson(respuesta);
                        StringBuilder dbquery = new StringBuilder("INSERT OR IGNORE INTO juegos (s_Codigo, s_Nombre, s_Valor, s_Operadora) VALUES ");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            if (i > 0) {
                                dbquery.append(", ");
                            }
                            dbquery.append("(").append("'").append(sql(jsonobject.getString("aqp_CodigoProducto"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_NombreProducto"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_ValorProducto"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_Operadora"))).append("'").append(")");
                        }
                        databaseHelper.insertSQLRAW(dbquery);
                    } catch (Exception e) {
                    }
                } else if (mensajeEnviado.equals("Catalogo_ShortCode")) {
                    // This catalog stores a single key-value setting instead of table rows, and
                    // nothing is deleted first.
                    try {
                        String shortcode = "";
                        JSONArray jsonarray = Utils.extractTableDataToJson(respuesta);
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            // As with the version, only the last row's short code is kept.
                            shortcode = jsonobject.getString("aqp_ShortCode");
                        }
                        if (shortcode.length() > 0) {
                            databaseHelper.putString("phone", shortcode);
                        }
                    } catch (Exception e) {
                    }
                } else if (mensajeEnviado.contains("XXX_")) {
                    // The label has the form XXX_<service>_<position>, so XXX_12_3 yields
                    // codigoservicio 12 and posicion 3.
                    String codigoservicio = mensajeEnviado.split("_")[1];
                    String posicion = mensajeEnviado.split("_")[2];
                    Log.v("respuestaxxxx", "" + mensajeEnviado);
                    Log.v("respuestaxxxx", respuesta);
                    try {
                        JSONArray jsonarray = Utils.extractTableDataToJson(respuesta);
                        // Without rows the statement would end at VALUES, so nothing is stored and
                        // the completion check below runs at once.
                        if (jsonarray.length() == 0) {
                            break guardar;
                        }
                        // No delete here, because actualizarcamposadicionales already cleared this
                        // table before the per-field requests went out.
                        StringBuilder dbquery = new StringBuilder("INSERT OR IGNORE INTO ServiciosCamposAdicionales (intservicio, intposicion, codigo, detalle) VALUES ");
                        StringBuilder valores = new StringBuilder();
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            if (i > 0) {
                                valores.append(", ");
                            }
                            // Every row carries the service code and position taken from the
                            // label, plus the two values from the reply.
                            valores.append("(").append("'").append(sql(codigoservicio)).append("'").append(", ").append("'").append(sql(posicion)).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_CodigoAdicional"))).append("'").append(", ").append("'").append(sql(jsonobject.getString("aqp_DetalleAdicional"))).append("'").append(")");
                            Log.v("Valoresxxx", " - " + i);
                        }
                        Log.v("respuestaxxxx", " - " + valores.toString());
                        dbquery.append(valores);
                        databaseHelper.insertSQLRAW(dbquery);
                    } catch (Exception e) {
                    }
                }
            }
            // Runs after every reply, including one that stored nothing, so the last reply to
            // arrive is the one that starts the version request.
            synchronized (this) {
                Log.v("__*UDP*__", "ad " + actualizacionesDinamicas);
                Log.v("__*UDP*__", "rd " + respuestasDinamicas);
                Log.v("__*UDP*__", "as " + actualizacionesStaticas);
                Log.v("__*UDP*__", "rs " + respuestasStaticas);
                // Cuando llegan todas las respuestas se consulta la versión de la aplicación.
                if (actualizacionesDinamicas == respuestasDinamicas && actualizacionesStaticas == respuestasStaticas && finalizar == 0) {
                    // Set inside the lock before submitting, so two tasks finishing together
                    // cannot both send the version request.
                    finalizar = 1;
                    // Sent on the same pool; its reply returns to processFinish with the label
                    // CatalogoVersionAPP.
                    executor.submit(() -> {
                        new SoapClient(this).execute("https://servicios.example/catalogoWS_APP/wsCatalogoProductos.asmx", "http://www.servicios.example/webservices", "http://www.servicios.example/webservices/CatalogoVersionAPP", "CatalogoVersionAPP", "CatalogoVersionAPP", "aqp_Usuario", usuario, "aqp_Contrasena", password);
                    });
                    Log.v("--_tiempo_--", "Empieza CatalogoVersionAPPResult");
                }
            }
        });
        Log.v("actualizacion ", actualizacionesDinamicas + " - " + respuestasDinamicas + " + " + actualizacionesStaticas + " - " + respuestasStaticas);
        // Runs on the callback thread, not in the pool task. The version request is only sent
        // after both counters match, so for that reply this condition holds and closes the run.
        if (actualizacionesDinamicas == respuestasDinamicas && actualizacionesStaticas == respuestasStaticas && mensajeEnviado.equals("CatalogoVersionAPP")) {
            dialog.dismiss();
            // shutdown still runs tasks already queued, including the one just queued for this
            // reply that stores the version, but new submissions are rejected.
            executor.shutdown();
            Log.v("tiempototal", "fin");
        }
        Log.v("RECIBORESPUESTA", "FIN " + mensajeEnviado);
    }


    /**
     * Runs inside a pool task, outside the lock. It clears the additional-fields table, sets the
     * dynamic target and sends one request per stored field.
     */
    private void actualizarcamposadicionales() {
        databaseHelper.deleteServiciosCamposAdicionales();

        List<String[]> mensajes = new ArrayList<>();
        List<CatalogoServiciosCampos> catalogoServiciosCampos = databaseHelper.obtenerCamposAdicionales();
        // For 3 stored fields the target becomes 3, and each XXX_ reply moves respuestasDinamicas
        // one step toward it.
        actualizacionesDinamicas = catalogoServiciosCampos.size();
        // Floating-point division: 20 / 3.0 gives 6.67. With 0 fields it gives infinity, and the
        // int cast on the next line turns that into Integer.MAX_VALUE.
        float porcentajePorActualizacion = (float) (porcentajeRestante / (actualizacionesDinamicas * 1.0));
        // Rounded up, so 6.67 becomes 7 per reply.
        actualizacionRestante = (int) Math.ceil(porcentajePorActualizacion);
        Log.v("TTTT", actualizacionesDinamicas + " " + porcentajePorActualizacion + " " + actualizacionRestante);
        for (int i = 0; i < catalogoServiciosCampos.size(); i++) {
            CatalogoServiciosCampos cs = catalogoServiciosCampos.get(i);
            // The fifth element is the label that comes back as mensajeEnviado; the code and
            // position are also sent as aqp_CodigoItem and aqp_CA_Posicion.
            mensajes.add(new String[]{"https://servicios.example/catalogoWS_APP/wsCatalogoProductos.asmx", "http://www.servicios.example/webservices", "http://www.servicios.example/webservices/CatalogoServiciosAdicionales", "CatalogoServiciosAdicionales", "XXX_" + cs.getIntcodigoservicio() + "_" + cs.getPosicion(), "aqp_Usuario", usuario, "aqp_Contrasena", password, "aqp_CodigoItem", cs.getIntcodigoservicio() + "", "aqp_CA_Posicion", cs.getPosicion() + ""});
        }
        for (String[] mensaje : mensajes) {
            // All per-field requests are queued only after the target has been set above, so a
            // fast reply cannot be compared against the placeholder target of 1.
            CompletableFuture.runAsync(() -> new SoapClient(this).execute(mensaje), executor);
        }
    }
}
