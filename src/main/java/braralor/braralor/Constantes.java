/*
 * Holds the string constants for calling a set of SOAP web operations. Each nested class groups
 * one operation's endpoint URL, namespace, SOAP action, method name and the keys of its fields,
 * while the top-level constants hold plain parameter names and a database file name.
 * getInitialCatalog is the only method: it turns eight of those groups into request descriptors
 * that pair the caller's user and password with each group's own credential keys. It also appends
 * each operation name to the shared static list listaSolicitudes in the same order, so index i of
 * the result and of that list name the same operation only when the list was empty before the
 * call.
 */
package braralor.braralor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Clase utilizada para registrar todas las peticiones y parametros que se van a utilizar.
 */
public final class Constantes {

    /**
     * Short namespace value kept apart from the full namespace that every nested class declares in
     * its own NAMESPACE; the nested constants are always reached through their class name, so the
     * two never clash.
     */
    public static final String NAMESPACE = "pro";
    public static final String PHONE = "";

    /**
     * Plain parameter names without the aqp_ prefix used by the nested classes; getInitialCatalog
     * reads none of them and takes its credential keys from each nested class instead.
     */
    public static final String PARAM_USER = "usuario";
    public static final String PARAM_PASSWORD = "clave";
    /**
     * This value is upper case while its neighbours are lower case, and Java string comparison is
     * case sensitive, so any lookup by this name must match it exactly.
     */
    public static final String PARAM_ISWEB = "WEB";
    public static final String PARAM_VERSION = "version";
    public static final String PARAM_ISRECOVERY = "recordar";
    public static final String PARAM_DATE = "date";
    public static final String PARAM_PHONE = "phone";

    //Parametros para control de conexión por partes
    public static LinkedList<String> listaSolicitudes = new LinkedList();


    //Nombre de BD
    public static final String NAMEDB = "db_pronto.db";

    /**
     * Devuelve las peticiones de catalogo iniciales y registra sus nombres en listaSolicitudes.
     * @param USUARIO usuario enviado en cada peticion
     * @param CLAVE clave enviada en cada peticion
     * @return lista de peticiones: URL, namespace, accion SOAP, metodo, nombre y pares clave/valor de credenciales
     */
    public static final List<String[]> getInitialCatalog(String USUARIO, String CLAVE){
        // A fresh list is built on every call, so returned descriptors are not shared between
        // callers, unlike listaSolicitudes, which is static and keeps growing. Each descriptor is
        // a nine-slot array: URL, namespace, SOAP action, method name twice, then user key, user
        // value, password key, password value.
        List<String[]> lst = new ArrayList<String[]>();

        // The name is added before its descriptor, and every pair of steps below keeps that order,
        // so one call on an empty listaSolicitudes leaves eight entries in both lists at matching
        // positions. A second call appends the same eight names again, making listaSolicitudes
        // sixteen long while the new result is still eight long.
        listaSolicitudes.add(CatalogoServicios.METHODNAME);
        // Worked example: with USUARIO "u1" and CLAVE "p1" this array is {URL, NAMESPACE,
        // SOAPACTION, "CatalogoServicios", "CatalogoServicios", "aqp_Usuario", "u1",
        // "aqp_Contrasena", "p1"}; slots 5 to 8 form key/value pairs, so stepping by two from slot
        // 5 yields exactly two parameters. Null arguments go into the array as they are, because
        // nothing here checks them.
        lst.add(new String[]{CatalogoServicios.URL, CatalogoServicios.NAMESPACE, CatalogoServicios.SOAPACTION, CatalogoServicios.METHODNAME,
            CatalogoServicios.METHODNAME, CatalogoServicios.USUARIO, USUARIO, CatalogoServicios.PASSWORD, CLAVE });

        // Second descriptor with the same layout. Its credential keys hold the same strings as
        // those of CatalogoServicios, but each entry reads them from its own class, so editing one
        // class changes only its own entry.
        listaSolicitudes.add(CatalogoServiciosCampos.METHODNAME);
        lst.add(new String[]{CatalogoServiciosCampos.URL,CatalogoServiciosCampos.NAMESPACE,CatalogoServiciosCampos.SOAPACTION,
            CatalogoServiciosCampos.METHODNAME, CatalogoServiciosCampos.METHODNAME,
            CatalogoServiciosCampos.USUARIO, USUARIO, CatalogoServiciosCampos.PASSWORD, CLAVE});

        // Third entry, position 2 in both lists, built from Catalogo_Paquetes_Datos with the same
        // nine-slot layout.
        listaSolicitudes.add(Catalogo_Paquetes_Datos.METHODNAME);
        lst.add(new String[] { Catalogo_Paquetes_Datos.URL, Catalogo_Paquetes_Datos.NAMESPACE,
            Catalogo_Paquetes_Datos.SOAPACTION, Catalogo_Paquetes_Datos.METHODNAME, Catalogo_Paquetes_Datos.METHODNAME,
            Catalogo_Paquetes_Datos.USUARIO, USUARIO, Catalogo_Paquetes_Datos.PASSWORD, CLAVE });

        // The fourth entry differs from the other seven: CuentasBancarias points at the other
        // service URL and its PASSWORD key is aqp_Clave, so this descriptor carries "aqp_Clave" in
        // slot 7 where the catalog entries carry "aqp_Contrasena".
        listaSolicitudes.add(CuentasBancarias.METHODNAME);
        lst.add(new String[] { CuentasBancarias.URL, CuentasBancarias.NAMESPACE,
                CuentasBancarias.SOAPACTION,CuentasBancarias.METHODNAME,CuentasBancarias.METHODNAME,
                CuentasBancarias.USUARIO, USUARIO,CuentasBancarias.PASSWORD,CLAVE });

        // Position 4; Catalogo_Recargas_Internacionales declares extra keys such as PAIS and
        // OPERADORA, but the descriptor only carries the user and password pairs.
        listaSolicitudes.add(Catalogo_Recargas_Internacionales.METHODNAME);
        lst.add(new String[] { Catalogo_Recargas_Internacionales.URL, Catalogo_Recargas_Internacionales.NAMESPACE,
                Catalogo_Recargas_Internacionales.SOAPACTION,Catalogo_Recargas_Internacionales.METHODNAME,
                Catalogo_Recargas_Internacionales.METHODNAME, Catalogo_Recargas_Internacionales.USUARIO, USUARIO,
                Catalogo_Recargas_Internacionales.PASSWORD,CLAVE });

        // Position 5; SHORTCODE, the one extra key of Catalogo_ShortCode, is likewise left out of
        // the descriptor.
        listaSolicitudes.add(Catalogo_ShortCode.METHODNAME);
        lst.add(new String[] { Catalogo_ShortCode.URL, Catalogo_ShortCode.NAMESPACE,
                Catalogo_ShortCode.SOAPACTION,Catalogo_ShortCode.METHODNAME,
                Catalogo_ShortCode.METHODNAME, Catalogo_ShortCode.USUARIO, USUARIO,
                Catalogo_ShortCode.PASSWORD,CLAVE });

        // Position 6; the extra keys of Catalogo_Paquetes_Streaming, such as EMAIL and
        // CLIENTEIDENTIFICACION, are left out the same way.
        listaSolicitudes.add(Catalogo_Paquetes_Streaming.METHODNAME);
        lst.add(new String[] { Catalogo_Paquetes_Streaming.URL, Catalogo_Paquetes_Streaming.NAMESPACE,
                Catalogo_Paquetes_Streaming.SOAPACTION,Catalogo_Paquetes_Streaming.METHODNAME,
                Catalogo_Paquetes_Streaming.METHODNAME, Catalogo_Paquetes_Streaming.USUARIO, USUARIO,
                Catalogo_Paquetes_Streaming.PASSWORD,CLAVE });

        // Last entry, position 7. Adding another initial request means adding both its name and
        // its descriptor in this same order; otherwise positions in listaSolicitudes and in the
        // returned list drift apart.
        listaSolicitudes.add(Catalogo_Recarga_Juegos.METHODNAME);
        lst.add(new String[] { Catalogo_Recarga_Juegos.URL, Catalogo_Recarga_Juegos.NAMESPACE,
                Catalogo_Recarga_Juegos.SOAPACTION,Catalogo_Recarga_Juegos.METHODNAME,
                Catalogo_Recarga_Juegos.METHODNAME, Catalogo_Recarga_Juegos.USUARIO, USUARIO,
                Catalogo_Recarga_Juegos.PASSWORD,CLAVE });

        // Returns the eight descriptors in a mutable ArrayList; callers may reorder or drop
        // entries, which does not touch listaSolicitudes.
        return lst;
    }

    //Parametros para CatalogoServicios
    public static class CatalogoServicios {
        /**
         * Every nested class repeats the same first four constants: URL, NAMESPACE, a SOAPACTION
         * formed as NAMESPACE plus "/" plus METHODNAME, and METHODNAME itself. Keep that
         * relationship when editing one of them so that the action and the method name still name
         * the same operation.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/wsCatalogoProductos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/CatalogoServicios";
        public static final String METHODNAME="CatalogoServicios";
        /**
         * CODIGO holds the same string as CatalogoServiciosCampos.CODIGOITEM and
         * CatalogoServiciosAdicionales.CODIGOITEM, so these keys compare equal across the three
         * groups.
         */
        public static final String CODIGO="aqp_CodigoItem";
        public static final String NOMBRE="aqp_NombreServicio";
        public static final String CATEGORIA="aqp_Categoria";
        /**
         * USUARIO and PASSWORD are the keys getInitialCatalog places in slots 5 and 7, next to the
         * caller's user and password.
         */
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Contrasena";
    }


    //Parametros para CatalogoServiciosCampos
    public static class CatalogoServiciosCampos{
        /**
         * Same URL and namespace as CatalogoServicios; only SOAPACTION and METHODNAME differ, and
         * that is all that separates the first two entries of getInitialCatalog.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/wsCatalogoProductos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/CatalogoServiciosCampos";
        public static final String METHODNAME="CatalogoServiciosCampos";
        public static final String CODIGOITEM="aqp_CodigoItem";
        public static final String ETIQUETA="aqp_Etiqueta";
        public static final String REFERENCIA="aqp_Referencia";
        public static final String DATOSADICIONALES="aqp_DatosAdicionales";
        /**
         * POSICION holds the same string as CatalogoServiciosAdicionales.CAPOSICION.
         */
        public static final String POSICION="aqp_CA_Posicion";
        public static final String ORDENMOSTRAR="aqp_OrdenMostrar";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Contrasena";

    }

    //Parametros para ConsultarUltimasTRX
    public static class ConsultarUltimasTRX{
        /**
         * ConsultarUltimasTRX uses the other service URL. Like every group on that URL except
         * Obtener_SaldosCuentaCliente, its PASSWORD key is aqp_Clave, while every group on the
         * catalog URL uses aqp_Contrasena.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/WS_API_Productos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/ConsultarUltimasTRX";
        public static final String METHODNAME="ConsultarUltimasTRX";
        public static final String FECHA="aqp_Fecha";
        public static final String HORA="aqp_Hora";
        public static final String REFERENCIA="aqp_Referencia";
        public static final String VALOR="aqp_Valor";
        public static final String ESTADO="aqp_Estado";
        public static final String CODIGORESPUESTA="aqp_CodigoRespuesta";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Clave";
    }

    //Parametros para el CatalogoVersionDescargaAPP
    public static class CatalogoVersionDescargaAPP{
        /**
         * CatalogoVersionDescargaAPP and CatalogoVersionAPP share URL, namespace and the VERSION
         * key aqp_VersionApp. They differ only in SOAPACTION and METHODNAME, so picking the wrong
         * class names a different operation while every key stays the same.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/wsCatalogoProductos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/CatalogoVersionDescargaAPP";
        public static final String METHODNAME="CatalogoVersionDescargaAPP";
        public static final String VERSION="aqp_VersionApp";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Contrasena";
    }

    //Parametros para CatalogoVersionAPP
    public static class CatalogoVersionAPP{
        public static final String URL="https://payservice.example/cellcomWS_APP/wsCatalogoProductos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/CatalogoVersionAPP";
        public static final String METHODNAME="CatalogoVersionAPP";
        public static final String VERSION="aqp_VersionApp";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Contrasena";
    }

    //Parametros para consulta_servicios
    public static class Consulta_Servicios{
        /**
         * Consulta_Servicios and Pago_Servicios share the URL and hold identical strings in
         * IDCLIENTE, CODIGOPRODUCTO, CODIGOTRX, REFERENCIA, ORIGENTRANSACCION and VALORTOTAL.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/WS_API_Productos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/Consulta_Servicios";
        public static final String METHODNAME="Consulta_Servicios";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Clave";
        public static final String IDCLIENTE="aqp_IDCliente";
        public static final String CODIGOPRODUCTO="aqp_CodigoProducto";
        public static final String CODIGOTRX="aqp_CodigoTRX";
        public static final String REFERENCIA="aqp_Referencia";
        public static final String ORIGENTRANSACCION="aqp_OrigenTransaccion";
        public static final String NOMBRES="aqp_Nombres";
        public static final String VALORCOMISION="aqp_ValorComision";
        public static final String VALORSINCOMISION="aqp_ValorSinComision";
        /**
         * Holds the same string as Pago_Servicios.CAMPOSADD, so the two constants are
         * interchangeable even though their names differ.
         */
        public static final String CAMPOSADICCIONALES="aqp_CamposAdicionales";
        public static final String VALORTOTAL="aqp_ValorTotal";
        public static final String ADMITEABONO="aqp_AdmiteAbono";
        public static final String MENSAJERESPUESTA="aqp_MensajeRespuesta";
        public static final String CODIGORESPUESTA="aqp_CodigoRespuesta";
    }

    //Parametros para Pago_Servicios
    public static class Pago_Servicios{
        /**
         * Besides the keys shared with Consulta_Servicios, Pago_Servicios adds four FACT keys and
         * RECIBO. RECIBO is the same aqp_Recibo string declared by Recargas,
         * ConsultaReciboServicios and Recargas_Internacionales.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/WS_API_Productos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/Pago_Servicios";
        public static final String METHODNAME="Pago_Servicios";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Clave";
        public static final String IDCLIENTE="aqp_IDCliente";
        public static final String CODIGOPRODUCTO="aqp_CodigoProducto";
        public static final String CODIGOTRX="aqp_CodigoTRX";
        public static final String REFERENCIA="aqp_Referencia";
        public static final String CAMPOSADD="aqp_CamposAdicionales";
        public static final String ORIGENTRANSACCION="aqp_OrigenTransaccion";
        public static final String FACTNOMBRECLIENTE="aqp_Factura_NombreCliente";
        public static final String FACTAPELLIDOCLIENTE="aqp_Factura_ApellidoCliente";
        public static final String FACTIDENTIFICACIONCLIENTE="aqp_Factura_IdentificacionCliente";
        public static final String FACTDIRECCIONCLIENTE="aqp_Factura_DireccionCliente";
        public static final String VALORTOTAL="aqp_ValorTotal";
        public static final String MENSAJERESPUESTA="aqp_MensajeRespuesta";
        public static final String CODIGORESPUESTA="aqp_CodigoRespuesta";
        public static final String RECIBO="aqp_Recibo";
    }

    //Parametros para EnviarReciboCorreo
    public static class EnviarReciboCorreo{
        /**
         * EMAIL here is aqp_Email, the same string declared in Catalogo_Paquetes_Streaming,
         * Recarga_Paquetes_Streaming and Recaudacion_Juegos.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/WS_API_Productos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/EnviarReciboCorreo";
        public static final String METHODNAME="EnviarReciboCorreo";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Clave";
        public static final String IDCLIENTE="aqp_IDCliente";
        public static final String ORIGENTRANSACCION="aqp_OrigenTransaccion";
        public static final String EMAIL="aqp_Email";
        public static final String MENSAJERESPUESTA="aqp_MensajeRespuesta";
        public static final String CODIGORESPUESTA="aqp_CodigoRespuesta";
    }

    //Parametros para consultar_movimientos
    public static class Consultar_Movimientos{
        /**
         * Consultar_Movimientos declares only credentials and a date range.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/WS_API_Productos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/Consultar_Movimientos";
        public static final String METHODNAME="Consultar_Movimientos";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Clave";
        /**
         * DATEFROM and DATETO are the same aqp_FechaInicial and aqp_FechaFinal strings as in
         * ReporteTransacciones.
         */
        public static final String DATEFROM="aqp_FechaInicial";
        public static final String DATETO="aqp_FechaFinal";
    }

    //Parametros para Obtener_SaldosCuentaCliente
    public static class Obtener_SaldosCuentaCliente{
        public static final String URL="https://payservice.example/cellcomWS_APP/WS_API_Productos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/Obtener_SaldosCuentaCliente";
        public static final String METHODNAME="Obtener_SaldosCuentaCliente";
        public static final String USUARIO="aqp_Usuario";
        /**
         * Obtener_SaldosCuentaCliente is the one group on this URL whose PASSWORD key is
         * aqp_Contrasena, while its NEWPASSWORD constant holds aqp_Clave, the string that
         * neighbouring groups keep in PASSWORD; building the credential pair from PASSWORD here
         * yields aqp_Contrasena.
         */
        public static final String NEWPASSWORD="aqp_Clave";
        public static final String PASSWORD="aqp_Contrasena";
        public static final String SALDOTOTAL="aqp_SaldoTotal";
        public static final String SALDOCONCOMISION="aqp_SaldoConComision";
        public static final String SALDOSINCOMISION="aqp_SaldoSinComision";
        public static final String CODIGORESPUESTA="aqp_CodigoRespuesta";
    }

    //Parametros CUENTAS BANCARIAS
    public static class CuentasBancarias{
        /**
         * CuentasBancarias is the only group on this URL that getInitialCatalog includes.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/WS_API_Productos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/CuentasBancarias";
        public static final String METHODNAME="CuentasBancarias";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Clave";
        /**
         * CODIGO is aqp_CodigoBanco, the same string as RegistrarDeposito.CODIGOBANCO. RESPUESTA
         * holds aqp_CodigoRespuesta, which other groups keep under the name CODIGORESPUESTA.
         */
        public static final String CODIGO="aqp_CodigoBanco";
        public static final String CUENTA="aqp_BancoCuenta";
        public static final String RESPUESTA="aqp_CodigoRespuesta";
    }

    //Parametros para Catalogo_Recargas_Internacionales
    public static class Catalogo_Recargas_Internacionales{
        /**
         * OPERADORA is aqp_Operadora, the same string used in Catalogo_Paquetes_Datos, Recargas,
         * Catalogo_Paquetes_Streaming and Catalogo_Recarga_Juegos.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/wsCatalogoProductos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/Catalogo_Recargas_Internacionales";
        public static final String METHODNAME="Catalogo_Recargas_Internacionales";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Contrasena";
        public static final String CODIGO="aqp_CodigoProducto";
        public static final String PAIS="aqp_Pais";
        public static final String OPERADORA="aqp_Operadora";
        public static final String VALOR="aqp_ValorProducto";
        public static final String PRODUCTO="aqp_Producto";
        public static final String DETALLE="aqp_Detalle";
    }

    //Paramtros para Catalogo_Recargas
    public static class Catalogo_Recargas{
        /**
         * Catalogo_Recargas declares only connection constants and credentials, and it is not one
         * of the eight entries getInitialCatalog builds.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/wsCatalogoProductos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/Catalogo_Recargas";
        public static final String METHODNAME="Catalogo_Recargas";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Contrasena";
    }

    //Paramtros para Catalogo_Paquetes_Datos
    public static class Catalogo_Paquetes_Datos{
        /**
         * The field keys match those of Catalogo_Recarga_Juegos one for one by value
         * (aqp_CodigoProducto, aqp_NombreProducto, aqp_Operadora, aqp_ValorProducto,
         * aqp_Etiqueta), though here the value key is named VALORPRODUCTO rather than VALOR.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/wsCatalogoProductos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/Catalogo_Paquetes_Datos";
        public static final String METHODNAME="Catalogo_Paquetes_Datos";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Contrasena";
        public static final String CODIGO="aqp_CodigoProducto";
        public static final String NOMBRE="aqp_NombreProducto";
        public static final String OPERADORA="aqp_Operadora";
        public static final String VALORPRODUCTO="aqp_ValorProducto";
        public static final String ETIQUETA="aqp_Etiqueta";
    }


    //Paramtros para Recargas
    public static class Recargas{
        /**
         * Recargas takes VALORRECARGA and OPERADORA where Recarga_Paquete_Datos takes
         * CODIGOPRODUCTO instead. Both hold the same REFERENCIA, IDCLIENTE, ORIGENTRANSACCION and
         * CODIGORESPUESTA strings.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/WS_API_Productos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/Recargas";
        public static final String METHODNAME="Recargas";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Clave";
        public static final String VALORRECARGA="aqp_ValorRecarga";
        public static final String OPERADORA="aqp_Operadora";
        public static final String REFERENCIA="aqp_Referencia";
        public static final String IDCLIENTE="aqp_IDCliente";
        public static final String ORIGENTRANSACCION="aqp_OrigenTransaccion";
        public static final String RECIBO="aqp_Recibo";
        public static final String CODIGORESPUESTA="aqp_CodigoRespuesta";
    }

    //Paramtros para ConsultaReciboServicios
    public static class ConsultaReciboServicios{
        /**
         * RECIBO, IDCLIENTE and ORIGENTRANSACCION here hold the same strings as in Pago_Servicios.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/WS_API_Productos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/ConsultaReciboServicios";
        public static final String METHODNAME="ConsultaReciboServicios";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Clave";
        public static final String RECIBO="aqp_Recibo";
        public static final String ORIGENTRANSACCION="aqp_OrigenTransaccion";
        public static final String IDCLIENTE="aqp_IDCliente";
        public static final String CODIGORESPUESTA="aqp_CodigoRespuesta";
    }

    //Parametros para Recarga_Paquete_Datos
    public static class Recarga_Paquete_Datos{
        /**
         * Recarga_Paquete_Datos has no RECIBO key, unlike Recargas and Recargas_Internacionales.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/WS_API_Productos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/Recarga_Paquete_Datos";
        public static final String METHODNAME="Recarga_Paquete_Datos";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Clave";
        public static final String IDCLIENTE="aqp_IDCliente";
        public static final String ORIGENTRANSACCION="aqp_OrigenTransaccion";
        public static final String CODIGOPRODUCTO="aqp_CodigoProducto";
        public static final String REFERENCIA="aqp_Referencia";
        public static final String CODIGORESPUESTA="aqp_CodigoRespuesta";
    }

    //Paramtros para Recargas_Internacionales
    public static class Recargas_Internacionales{
        /**
         * CLIENTEIDENTIFICACION and CLIENTETELEFONO hold the same strings as in
         * Catalogo_Paquetes_Streaming. In Recarga_Paquetes_Streaming the phone key is named
         * CLIENTETELEFONOCONTACTO instead, with the same value aqp_Cliente_TelefonoContacto.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/WS_API_Productos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/Recargas_Internacionales";
        public static final String METHODNAME="Recargas_Internacionales";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Clave";
        public static final String CLIENTEIDENTIFICACION="aqp_Cliente_Identificacion";
        public static final String CLIENTETELEFONO ="aqp_Cliente_TelefonoContacto";
        public static final String REFERENCIA="aqp_Referencia";
        public static final String IDCLIENTE="aqp_IDCliente";
        public static final String ORIGENTRANSACCION="aqp_OrigenTransaccion";
        public static final String CODIGOPRODUCTO="aqp_CodigoProducto";
        public static final String RECIBO="aqp_Recibo";
        public static final String CODIGORESPUESTA="aqp_CodigoRespuesta";
        public static final String MENSAJERESPUESTA="aqp_MensajeRespuesta";
    }

    //Parametros para Catalogo_ShortCode
    public static class Catalogo_ShortCode{
        /**
         * Of the keys in Catalogo_ShortCode, getInitialCatalog reads only USUARIO and PASSWORD.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/wsCatalogoProductos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/Catalogo_ShortCode";
        public static final String METHODNAME="Catalogo_ShortCode";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Contrasena";
        public static final String SHORTCODE="aqp_ShortCode";
    }

    //Parametros para Catalogo_Paquetes_Streaming
    public static class Catalogo_Paquetes_Streaming{
        /**
         * Catalogo_Paquetes_Streaming is the only group on the catalog URL that also declares
         * CODIGORESPUESTA, EMAIL and client identification and phone keys.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/wsCatalogoProductos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/Catalogo_Paquetes_Streaming";
        public static final String METHODNAME="Catalogo_Paquetes_Streaming";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Contrasena";
        public static final String CODIGO="aqp_CodigoProducto";
        /**
         * SUBCODIGO holds the same string as Recarga_Paquetes_Streaming.SUBCODIGOPRODUCTO.
         */
        public static final String SUBCODIGO="aqp_SubCodigoProducto";
        public static final String NOMBRE="aqp_NombreProducto";
        public static final String VALOR="aqp_ValorProducto";
        public static final String OPERADORA="aqp_Operadora";
        public static final String ETIQUETA="aqp_Etiqueta";
        public static final String CODIGORESPUESTA= "aqp_CodigoRespuesta";
        public static final String CLIENTEIDENTIFICACION="aqp_Cliente_Identificacion";
        public static final String CLIENTETELEFONO ="aqp_Cliente_TelefonoContacto";
        public static final String EMAIL="aqp_Email";
    }

    //Parametros para Recarga_Paquetes_Streaming
    public static class Recarga_Paquetes_Streaming{
        public static final String URL="https://payservice.example/cellcomWS_APP/WS_API_Productos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/Recarga_Paquetes_Streaming";
        public static final String METHODNAME="Recarga_Paquetes_Streaming";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Clave";
        public static final String CLIENTEIDENTIFICACION="aqp_Cliente_Identificacion";
        public static final String CLIENTETELEFONOCONTACTO="aqp_Cliente_TelefonoContacto";
        public static final String CODIGOPRODUCTO="aqp_CodigoProducto";
        public static final String EMAIL="aqp_Email";
        public static final String IDCLIENTE="aqp_IDCliente";
        public static final String REFERENCIA="aqp_Referencia";
        /**
         * TIPODOCUMENTO is aqp_TipoDocumentoIdentificacion, which differs from
         * Recaudacion_Juegos.TIPOIDENTIFICACION (aqp_TipoIdentificacion), so the two are not
         * interchangeable.
         */
        public static final String TIPODOCUMENTO="aqp_TipoDocumentoIdentificacion";
        public static final String ORIGENTRANSACCION="aqp_OrigenTransaccion";
        public static final String SUBCODIGOPRODUCTO="aqp_SubCodigoProducto";
    }

    //Paramtros para Catalogo_Recarga_Juegos
    public static class Catalogo_Recarga_Juegos{
        /**
         * Catalogo_Recarga_Juegos is the last of the eight groups getInitialCatalog includes.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/wsCatalogoProductos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/Catalogo_Recarga_Juegos";
        public static final String METHODNAME="Catalogo_Recarga_Juegos";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Contrasena";
        public static final String CODIGO="aqp_CodigoProducto";
        public static final String NOMBRE="aqp_NombreProducto";
        public static final String OPERADORA="aqp_Operadora";
        public static final String VALOR="aqp_ValorProducto";
        public static final String ETIQUETA="aqp_Etiqueta";
    }

    //Parametros para Recaudacion_Juegos
    public static class Recaudacion_Juegos{
        public static final String URL="https://payservice.example/cellcomWS_APP/WS_API_Productos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/Recaudacion_Juegos";
        public static final String METHODNAME="Recaudacion_Juegos";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Clave";
        public static final String REFERENCIA="aqp_Referencia";
        public static final String CIRUCPASS="aqp_CI_RUC_PASS";
        public static final String NOMBRESAPELLIDOS="aqp_NombresApellidos";
        public static final String EMAIL="aqp_Email";
        /**
         * TELEFONO is aqp_Telefono, not the aqp_Cliente_TelefonoContacto key that the streaming
         * and international groups use.
         */
        public static final String TELEFONO="aqp_Telefono";
        public static final String CODIGOPRODUCTO="aqp_CodigoProducto";
        public static final String IDCLIENTE="aqp_IDCliente";
        public static final String TIPOIDENTIFICACION="aqp_TipoIdentificacion";
        public static final String ORIGENTRANSACCION="aqp_OrigenTransaccion";
        /**
         * CONSUMIDORFINAL and DATOSFACTURA appear only in this group.
         */
        public static final String CONSUMIDORFINAL="aqp_IndicadorConsumidorFinal";
        public static final String DATOSFACTURA="aqp_DatosFactura";
        public static final String CODIGORESPUESTA="aqp_CodigoRespuesta";
    }

    //Parametros para RegistrarDeposito
    public static class RegistrarDeposito{
        public static final String URL="https://payservice.example/cellcomWS_APP/WS_API_Productos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/RegistrarDeposito";
        public static final String METHODNAME="RegistrarDeposito";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Clave";
        public static final String VALORDEPOSITO="aqp_ValorDeposito";
        public static final String FECHADEPOSITO="aqp_FechaDeposito";
        public static final String NUMERODOCUMENTO="aqp_NumeroDocumento";
        public static final String CODIGOBANCO="aqp_CodigoBanco";
        public static final String CODIGORESPUESTA="aqp_CodigoRespuesta";
    }

    //Parametros para ReporteTransacciones
    public static class ReporteTransacciones{
        /**
         * ReporteTransacciones shares the VALOR, FECHA, ESTADO and REFERENCIA strings with
         * ConsultarUltimasTRX, and DATEFROM and DATETO with Consultar_Movimientos.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/WS_API_Productos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/ReporteTransacciones";
        public static final String METHODNAME="ReporteTransacciones";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Clave";
        public static final String VALOR="aqp_Valor";
        public static final String FECHA="aqp_Fecha";
        public static final String IDCLIENTE="aqp_IDCliente";
        public static final String REFERENCIA="aqp_Referencia";
        public static final String ESTADO="aqp_Estado";
        public static final String DATEFROM="aqp_FechaInicial";
        public static final String DATETO="aqp_FechaFinal";
    }

    //Parametros para ValidarCliente
    public static class ValidarCliente{
        public static final String URL="https://payservice.example/cellcomWS_APP/WS_API_Productos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/ValidarCliente";
        public static final String METHODNAME="ValidarCliente";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Clave";
        public static final String RESPUESTA="aqp_CodigoRespuesta";
        public static final String NAME="aqp_Nombres";
        /**
         * IDCLIENTE here is aqp_ID_Cliente, with an underscore that the other groups' IDCLIENTE
         * (aqp_IDCliente) lack, so these constants are not interchangeable across classes. NAME is
         * aqp_Nombres, the same string as Consulta_Servicios.NOMBRES.
         */
        public static final String IDCLIENTE="aqp_ID_Cliente";
    }

    //Parametros para CambioClave
    public static class CambioClave{
        public static final String URL="https://payservice.example/cellcomWS_APP/WS_API_Productos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/CambioClave";
        public static final String METHODNAME="CambioClave";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Clave";
        public static final String RESPUESTA="aqp_CodigoRespuesta";
        /**
         * CambioClave keeps two password keys: PASSWORD is aqp_Clave and NEWPASSWORD is
         * aqp_ClaveNueva. Unlike the NEWPASSWORD of Obtener_SaldosCuentaCliente, this value
         * differs from every PASSWORD in the class.
         */
        public static final String NEWPASSWORD="aqp_ClaveNueva";
    }

    //Parametros para CatalogoServiciosAdicionales
    public static class CatalogoServiciosAdicionales{
        public static final String URL="https://payservice.example/cellcomWS_APP/wsCatalogoProductos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/CatalogoServiciosAdicionales";
        public static final String METHODNAME="CatalogoServiciosAdicionales";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Contrasena";
        /**
         * CODIGOITEM and CAPOSICION repeat the strings of CatalogoServiciosCampos.CODIGOITEM and
         * POSICION; CODIGOADICCIONAL and DETALLEADICCIONAL appear only here.
         */
        public static final String CODIGOITEM="aqp_CodigoItem";
        public static final String CAPOSICION="aqp_CA_Posicion";
        public static final String CODIGOADICCIONAL="aqp_CodigoAdicional";
        public static final String DETALLEADICCIONAL="aqp_DetalleAdicional";
    }

    //Parametros para CatalogoServiciosCamposItem
    public static class CatalogoServiciosCamposItem{
        /**
         * Like Catalogo_Recargas, this group declares only connection constants and credentials
         * and is not among the eight initial requests. Adding it to getInitialCatalog means adding
         * its name and its descriptor as a pair.
         */
        public static final String URL="https://payservice.example/cellcomWS_APP/wsCatalogoProductos.asmx";
        public static final String NAMESPACE="http://www.payservice.example/webservices";
        public static final String SOAPACTION="http://www.payservice.example/webservices/CatalogoServiciosCamposItem";
        public static final String METHODNAME="CatalogoServiciosCamposItem";
        public static final String USUARIO="aqp_Usuario";
        public static final String PASSWORD="aqp_Contrasena";
    }


}
