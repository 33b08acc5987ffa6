/*
 * Holds, as private static strings, the fixed names a caller needs to make SOAP calls to two web
 * service endpoints, in one block of fields per remote operation. Each block gives the endpoint
 * address, the XML namespace, the SOAPAction value and the operation name, plus the aqp_-prefixed
 * element names that operation uses. A static getter hands out each field by returning it, with no
 * other logic. Nothing here opens a connection or builds a message; callers fetch these strings
 * and assemble the call themselves. No code in the class assigns a field after its initializer, so
 * every getter returns the same literal for the life of the process, in any call order.
 */
package braralor.braralor;

/**
 * All members are static, so an instance, if one were made through the default constructor Java
 * supplies, carries no state of its own. Each getter name is "get" followed by its field name with
 * the first letter upper-cased and the rest kept as written, for example ShortCode gives
 * getShortCode and Paquetes_codigoproducto gives getPaquetes_codigoproducto. Renaming a field
 * therefore means renaming its getter and every caller of it.
 */
public class conexionws {
    /**
     * The first four fields of a block give what a SOAP 1.1 call needs: the address to post to,
     * the namespace of the operation element, the SOAPAction header value and the operation
     * element name. In every block the SOAPAction is the namespace string, then a slash, then the
     * method name. Here that joins the namespace with "ConsultaReciboServicios". Changing a method
     * name without changing its SOAPAction breaks that pattern.
     */
    private static String ConsultaReciboServicios_url = "https://payments.example/ws/WS_API_Productos.asmx";
    private static String ConsultaReciboServicios_namespace = "http://www.payments.example/webservices";
    private static String ConsultaReciboServicios_soapaction = "http://www.payments.example/webservices/ConsultaReciboServicios";
    private static String ConsultaReciboServicios_methodname = "ConsultaReciboServicios";
    /**
     * The password element name depends on the endpoint in every block. Blocks aimed at
     * WS_API_Productos.asmx use "aqp_Clave" and blocks aimed at wsCatalogoProductos.asmx use
     * "aqp_Contrasena". This block targets the first one, so it holds "aqp_Clave". These fields
     * hold element names; no value in the class varies by user.
     */
    private static String ConsultaReciboServicios_usuario = "aqp_Usuario";
    private static String ConsultaReciboServicios_clave = "aqp_Clave";
    private static String ConsultaReciboServicios_origen = "aqp_OrigenTransaccion";
    private static String ConsultaReciboServicios_idcliente = "aqp_IDCliente";

    /**
     * These three names are in a second group, after the parameter names above. The consultarpagos
     * block further down repeats the same operation and holds its own copies of
     * "aqp_CodigoRespuesta" and "aqp_Recibo". Editing one copy leaves the other unchanged. Only
     * this block has a name for "aqp_MensajeRespuesta".
     */
    private static String ConsultaReciboServicios_codigorespuesta = "aqp_CodigoRespuesta";
    private static String ConsultaReciboServicios_mensaje = "aqp_MensajeRespuesta";
    private static String ConsultaReciboServicios_recibo = "aqp_Recibo";

    /**
     * Same endpoint, namespace and credential element names as the block above; only the operation
     * and its parameter names differ. The date range goes in aqp_FechaInicial and aqp_FechaFinal,
     * and a reference in aqp_Referencia.
     */
    private static String ReporteTransacciones_url = "https://payments.example/ws/WS_API_Productos.asmx";
    private static String ReporteTransacciones_namespace = "http://www.payments.example/webservices";
    private static String ReporteTransacciones_soapaction = "http://www.payments.example/webservices/ReporteTransacciones";
    private static String ReporteTransacciones_methodname = "ReporteTransacciones";
    private static String ReporteTransacciones_usuario = "aqp_Usuario";
    private static String ReporteTransacciones_clave = "aqp_Clave";
    private static String ReporteTransacciones_fechainicial = "aqp_FechaInicial";
    private static String ReporteTransacciones_fechafinal = "aqp_FechaFinal";
    private static String ReporteTransacciones_referencia = "aqp_Referencia";

    /**
     * ReporteTransacciones_ref holds the same string as ReporteTransacciones_referencia above, so
     * both getters return "aqp_Referencia". A rename of that element on the server has to be made
     * in both fields. Fecha, Hora, Referencia, Valor and Estado match the movimientos names
     * exactly. This group also has aqp_TRX and aqp_IDCliente.
     */
    private static String ReporteTransacciones_respuesta = "aqp_CodigoRespuesta";
    private static String ReporteTransacciones_fecha = "aqp_Fecha";
    private static String ReporteTransacciones_hora = "aqp_Hora";
    private static String ReporteTransacciones_ref = "aqp_Referencia";
    private static String ReporteTransacciones_valor = "aqp_Valor";
    private static String ReporteTransacciones_trx = "aqp_TRX";
    private static String ReporteTransacciones_estado = "aqp_Estado";
    private static String ReporteTransacciones_idcliente = "aqp_IDCliente";

    /**
     * Targets the catalog endpoint, so the password element is "aqp_Contrasena". The operation
     * CatalogoVersionDescargaAPP differs from CatalogoVersionAPP in the actualiazacionV block. The
     * two blocks share the same usuario, clave and version element names, so only the method name
     * and SOAPAction tell the two calls apart.
     */
    private static String actualiazacionAPP_url = "https://payments.example/ws/wsCatalogoProductos.asmx";
    private static String actualiazacionAPP_namespace = "http://www.payments.example/webservices";
    private static String actualiazacionAPP_soapaction = "http://www.payments.example/webservices/CatalogoVersionDescargaAPP";
    private static String actualiazacionAPP_methodname = "CatalogoVersionDescargaAPP";
    private static String actualiazacionAPP_usuario = "aqp_Usuario";
    private static String actualiazacionAPP_clave = "aqp_Contrasena";
    private static String actualiazacionAPP_versionapp = "aqp_VersionApp";

    //SHORT CODE
    private static String shortCode_url = "https://payments.example/ws/wsCatalogoProductos.asmx";
    /**
     * The block's value field is named ShortCode, with a capital S and no suffix, so its getter is
     * getShortCode rather than a getShortCode_ form. The namespace field keeps its own spelling,
     * and its getter is getShortCode_namespane.
     */
    private static String shortCode_namespane = "http://www.payments.example/webservices";
    private static String shortCode_soapaction = "http://www.payments.example/webservices/Catalogo_ShortCode";
    private static String shortCode_methodname = "Catalogo_ShortCode";
    private static String shortCode_usuario = "aqp_Usuario";
    private static String shortCode_clave = "aqp_Contrasena";
    private static String ShortCode = "aqp_ShortCode";

    /**
     * The four item names come before this block's endpoint fields. Order makes no difference
     * because every initializer is a plain literal with no dependency on another field. The
     * recargarjuegos block holds the same four strings: aqp_CodigoProducto, aqp_NombreProducto,
     * aqp_ValorProducto and aqp_Operadora.
     */
    private static String actualiazacionT_codigo = "aqp_CodigoProducto";
    private static String actualiazacionT_nombre = "aqp_NombreProducto";
    private static String actualiazacionT_valor = "aqp_ValorProducto";
    private static String actualiazacionT_operadora = "aqp_Operadora";
    /**
     * Catalog endpoint with operation Catalogo_Paquetes_Datos; the clave field follows the
     * endpoint rule and holds "aqp_Contrasena".
     */
    private static String actualiazacionT_url = "https://payments.example/ws/wsCatalogoProductos.asmx";
    private static String actualiazacionT_namespace = "http://www.payments.example/webservices";
    private static String actualiazacionT_soapaction = "http://www.payments.example/webservices/Catalogo_Paquetes_Datos";
    private static String actualiazacionT_methodname = "Catalogo_Paquetes_Datos";
    private static String actualiazacionT_usuario = "aqp_Usuario";
    private static String actualiazacionT_clave = "aqp_Contrasena";

    //RECARGAS INTERNACIONALES
    private static String recargaInt_url = "https://payments.example/ws/WS_API_Productos.asmx";
    /**
     * Sent to WS_API_Productos.asmx, so the password element is "aqp_Clave". Besides the usual
     * user, origin and client names, this operation adds a batch number and the customer's name
     * and identification. Its Recibo, CodigoRespuesta and MensajeRespuesta names are declared
     * further down under a second RECARGAS INTERNACIONALES heading.
     */
    private static String recargaInt_namespane = "http://www.payments.example/webservices";
    private static String recargaInt_soapaction = "http://www.payments.example/webservices/Recargas_Internacionales";
    private static String recargaInt_methodname = "Recargas_Internacionales";
    private static String recargaInt_codigoProducto = "aqp_CodigoProducto";
    private static String recargaInt_usuario = "aqp_Usuario";
    private static String recargaInt_clave = "aqp_Clave";
    private static String recargaInt_referencia = "aqp_Referencia";
    private static String recargaInt_origen = "aqp_OrigenTransaccion";
    private static String recargaInt_idCliente = "aqp_IDCliente";
    private static String recargaInt_numeroLote = "aqp_NumeroLote";
    private static String recargaInt_nombre = "aqp_Cliente_Nombres";
    private static String recargaInt_identificacion = "aqp_Cliente_Identificacion";

    //ACTUALIZACION RECARGAS INTERNACIONALES
    private static String actualizacionRInt_Pais = "aqp_Pais";
    /**
     * These six item names belong with the catalog call below. aqp_Operadora and
     * aqp_CodigoProducto are the same strings used by the recharge, package and game blocks, so a
     * server-side rename of either touches several blocks.
     */
    private static String actualizacionRInt_Operadora = "aqp_Operadora";
    private static String actualizacionRInt_Producto = "aqp_Producto";
    private static String actualizacionRInt_ValorProducto = "aqp_ValorProducto";
    private static String actualizacionRInt_Detalle = "aqp_Detalle";
    private static String actualizacionRInt_CodigoProducto = "aqp_CodigoProducto";
    /**
     * Catalog endpoint, operation Catalogo_Recargas_Internacionales, password element
     * "aqp_Contrasena".
     */
    private static String actualizacionRInt_url = "https://payments.example/ws/wsCatalogoProductos.asmx";
    private static String actualizacionRInt_namespace = "http://www.payments.example/webservices";
    private static String actualizacionRInt_soapaction = "http://www.payments.example/webservices/Catalogo_Recargas_Internacionales";
    private static String actualizacionRInt_methodname = "Catalogo_Recargas_Internacionales";
    private static String actualizacionRInt_usuario = "aqp_Usuario";
    private static String actualizacionRInt_clave = "aqp_Contrasena";

    //CAMBIOS RECARGAS CODIGO OPERADORA
    private static String actualizacionRecargas_Codoperadora = "aqp_Operadora";
    /**
     * The operator code field holds "aqp_Operadora", the same string as recargas_operadora, and
     * the name field holds "aqp_NombreOperadora". The endpoint fields that follow go to the
     * catalog endpoint with operation Catalogo_Recargas.
     */
    private static String actualizacionRecargas_NombreOperadora = "aqp_NombreOperadora";
    private static String actualizacionRecargas_url = "https://payments.example/ws/wsCatalogoProductos.asmx";
    private static String actualizacionRecargas_namespace = "http://www.payments.example/webservices";
    private static String actualizacionRecargas_soapaction = "http://www.payments.example/webservices/Catalogo_Recargas";
    private static String actualizacionRecargas_methodname = "Catalogo_Recargas";
    private static String actualizacionRecargas_usuario = "aqp_Usuario";
    private static String actualizacionRecargas_clave = "aqp_Contrasena";

    //RECARGAS INTERNACIONALES
    private static String recargaInt_Recibo = "aqp_Recibo";
    /**
     * These complete the recargaInt block whose parameter names appear near the top of the class.
     * recargas_Recibo on the next line has the same value as recargaInt_Recibo. The two are
     * separate fields, and each getter returns its own copy.
     */
    private static String recargaInt_CodigoRespuesta = "aqp_CodigoRespuesta";
    private static String recargaInt_MensajeRespuesta = "aqp_MensajeRespuesta";
    private static String recargas_Recibo = "aqp_Recibo";

    //MENU SALDO
    private static String menusaldo_CodigoRespuesta = "aqp_CodigoRespuesta";
    /**
     * The three balance names and the response code name come before the endpoint fields. The
     * request side of this block has only the usuario and clave element names, so the operation
     * takes no other named parameter here.
     */
    private static String menusaldo_SaldoSinComision = "aqp_SaldoSinComision";
    private static String menusaldo_SaldoConComision = "aqp_SaldoConComision";
    private static String menusaldo_SaldoTotal = "aqp_SaldoTotal";
    private static String menusaldo_url = "https://payments.example/ws/WS_API_Productos.asmx";
    private static String menusaldo_namespace = "http://www.payments.example/webservices";
    private static String menusaldo_soapaction = "http://www.payments.example/webservices/Obtener_SaldosCuentaCliente";
    private static String menusaldo_methodname = "Obtener_SaldosCuentaCliente";
    private static String menusaldo_usuario = "aqp_Usuario";
    private static String menusaldo_clave = "aqp_Clave";
    //Validar Acceso
    private static String acceso_CodigoRespuesta = "aqp_CodigoRespuesta";
    /**
     * The password field is named acceso_password but holds "aqp_Clave", as the
     * WS_API_Productos.asmx rule requires. Its getter is getAcceso_password. The block's only
     * other name is the response code above.
     */
    private static String acceso_url = "https://payments.example/ws/WS_API_Productos.asmx";
    private static String acceso_namespace = "http://www.payments.example/webservices";
    private static String acceso_soapaction = "http://www.payments.example/webservices/ValidarCliente";
    private static String acceso_methodname = "ValidarCliente";
    private static String acceso_usuario = "aqp_Usuario";
    private static String acceso_password = "aqp_Clave";
    //Recargas
    private static String recargas_CodigoRespuesta = "aqp_CodigoRespuesta";
    /**
     * The request names are operator, reference, recharge value, origin and client, plus the user
     * and password names. The reference field is spelled recargas_refencia and its getter
     * getRecargas_refencia; the value is "aqp_Referencia".
     */
    private static String recargas_url = "https://payments.example/ws/WS_API_Productos.asmx";
    private static String recargas_namespace = "http://www.payments.example/webservices";
    private static String recargas_soapaction = "http://www.payments.example/webservices/Recargas";
    private static String recargas_methodname = "Recargas";
    private static String recargas_operadora = "aqp_Operadora";
    private static String recargas_usuario = "aqp_Usuario";
    private static String recargas_clave = "aqp_Clave";
    private static String recargas_refencia = "aqp_Referencia";
    private static String recargas_valorrecarga = "aqp_ValorRecarga";
    private static String recargas_origen = "aqp_OrigenTransaccion";
    private static String recargas_cliente = "aqp_IDCliente";
    //Paquetes
    private static String paquetes_CodigoRespuesta = "aqp_CodigoRespuesta";
    /**
     * The product code field starts with a capital P (Paquetes_codigoproducto). Its getter is
     * still getPaquetes_codigoproducto because the getter name upper-cases the first letter
     * anyway. The operation is Recarga_Paquete_Datos and takes a product code rather than a value.
     */
    private static String paquetes_url = "https://payments.example/ws/WS_API_Productos.asmx";
    private static String paquetes_namespace = "http://www.payments.example/webservices";
    private static String paquetes_soapaction = "http://www.payments.example/webservices/Recarga_Paquete_Datos";
    private static String paquetes_methodname = "Recarga_Paquete_Datos";
    private static String Paquetes_codigoproducto = "aqp_CodigoProducto";
    private static String paquetes_usuario = "aqp_Usuario";
    private static String paquetes_clave = "aqp_Clave";
    private static String paquetes_refencia = "aqp_Referencia";
    private static String paquetes_origen = "aqp_OrigenTransaccion";
    private static String paquetes_cliente = "aqp_IDCliente";
    //Movimientos
    private static String movimientos_CodigoRespuesta = "aqp_CodigoRespuesta";
    /**
     * These five names are identical to the ReporteTransacciones ones, yet each block keeps its
     * own fields, so they can drift apart if only one is edited.
     */
    private static String movimientos_Fecha = "aqp_Fecha";
    private static String movimientos_Hora = "aqp_Hora";
    private static String movimientos_Referencia = "aqp_Referencia";
    private static String movimientos_Valor = "aqp_Valor";
    private static String movimientos_Estado = "aqp_Estado";
    /**
     * ConsultarUltimasTRX takes only the user and password element names; its namespace field is
     * movimientos_namespane, read through getMovimientos_namespane.
     */
    private static String movimientos_url = "https://payments.example/ws/WS_API_Productos.asmx";
    private static String movimientos_namespane = "http://www.payments.example/webservices";
    private static String movimientos_soapaction = "http://www.payments.example/webservices/ConsultarUltimasTRX";
    private static String movimientos_methodname = "ConsultarUltimasTRX";
    private static String movimientos_usuario = "aqp_Usuario";
    private static String movimientos_clave = "aqp_Clave";
    //Depositos Siempre Listo
    private static String depositoSL_CodigoRespuesta = "aqp_CodigoRespuesta";
    /**
     * This block matches the transfer block below in every parameter name. The differences are its
     * SOAP action and method name and the extra "aqp_PDV" parameter.
     */
    private static String depositoSL_url = "https://payments.example/ws/WS_API_Productos.asmx";
    /**
     * Both deposit blocks target WS_API_Productos.asmx with "aqp_Clave". aqp_CodigoBanco, used for
     * the bank code here, is also the string held by actualiazacionB_CodigoBanco in the
     * bank-accounts block.
     */
    private static String depositoSL_namespace = "http://www.payments.example/webservices";
    private static String depositoSL_soapaction = "http://www.payments.example/webservices/RegistrarDepositoOtros";
    private static String depositoSL_methodname = "RegistrarDepositoOtros";
    private static String depositoSL_usuario = "aqp_Usuario";
    private static String depositoSL_clave = "aqp_Clave";
    private static String depositoSL_codigo = "aqp_CodigoBanco";
    private static String depositoSL_fecha = "aqp_FechaDeposito";
    private static String depositoSL_numero = "aqp_NumeroDocumento";
    private static String depositoSL_valor = "aqp_ValorDeposito";
    private static String depositoSL_tipo = "aqp_TipoSaldo";
    private static String depositoSL_PDV = "aqp_PDV";
    //Transferencia
    private static String deposito_CodigoRespuesta = "aqp_CodigoRespuesta";
    /**
     * Operation RegistrarDeposito; apart from lacking the point-of-sale name it mirrors the block
     * above field for field.
     */
    private static String deposito_url = "https://payments.example/ws/WS_API_Productos.asmx";
    private static String deposito_namespace = "http://www.payments.example/webservices";
    private static String deposito_soapaction = "http://www.payments.example/webservices/RegistrarDeposito";
    private static String deposito_methodname = "RegistrarDeposito";
    private static String deposito_usuario = "aqp_Usuario";
    private static String deposito_clave = "aqp_Clave";
    private static String deposito_codigo = "aqp_CodigoBanco";
    private static String deposito_fecha = "aqp_FechaDeposito";
    private static String deposito_numero = "aqp_NumeroDocumento";
    private static String deposito_valor = "aqp_ValorDeposito";
    private static String deposito_tipo = "aqp_TipoSaldo";
    //Servicios
    private static String consulta_codigoRespuesta = "aqp_CodigoRespuesta";
    /**
     * The field is spelled consulta_codigoTXR but its value is "aqp_CodigoTRX". The value is what
     * a caller receives, so any lookup by element name uses the TRX order. "aqp_CodigoTRX" and
     * "aqp_ValorTotal" also appear among the Pago_Servicios names (consultapago_codigo and
     * consultapago_valor).
     */
    private static String consulta_admiteAbono = "aqp_AdmiteAbono";
    private static String consulta_valorTotal = "aqp_ValorTotal";
    private static String consulta_valorsinComision = "aqp_ValorSinComision";
    private static String consulta_valorComision = "aqp_ValorComision";
    private static String consulta_nombres = "aqp_Nombres";
    private static String consulta_mensajeRespuesta = "aqp_MensajeRespuesta";
    private static String consulta_codigoTXR = "aqp_CodigoTRX";
    /**
     * Consulta_Servicios takes a reference, product code, origin, client id and
     * "aqp_CamposAdicionales". That last string is the same one consultapago_adicional holds.
     */
    private static String consulta_url = "https://payments.example/ws/WS_API_Productos.asmx";
    private static String consulta_namespace = "http://www.payments.example/webservices";
    private static String consulta_soapaction = "http://www.payments.example/webservices/Consulta_Servicios";
    private static String consulta_methodname = "Consulta_Servicios";
    private static String consulta_usuario = "aqp_Usuario";
    private static String consulta_clave = "aqp_Clave";
    private static String consulta_referencia = "aqp_Referencia";
    private static String consulta_producto = "aqp_CodigoProducto";
    private static String consulta_origen = "aqp_OrigenTransaccion";
    private static String consulta_cliente = "aqp_IDCliente";
    private static String consulta_adicional = "aqp_CamposAdicionales";

    //Pago Servicios
    private static String consultapago_CodigoRespuesta = "aqp_CodigoRespuesta";
    /**
     * This block's second group is declared first, ahead of its endpoint fields; the names match
     * those of the ConsultaReciboServicios block.
     */
    private static String consultapago_MensajeRespuesta = "aqp_MensajeRespuesta";
    private static String consultapago_Recibo = "aqp_Recibo";
    /**
     * Pago_Servicios has the longest parameter list here. It covers reference, product, origin,
     * client, total value, the four aqp_Factura_ customer fields, the transaction code and the
     * additional fields. Its clave field holds "aqp_Clave" under the endpoint rule.
     */
    private static String consultapago_url = "https://payments.example/ws/WS_API_Productos.asmx";
    private static String consultapago_namespace = "http://www.payments.example/webservices";
    private static String consultapago_soapaction = "http://www.payments.example/webservices/Pago_Servicios";
    private static String consultapago_methodname = "Pago_Servicios";
    private static String consultapago_usuario = "aqp_Usuario";
    private static String consultapago_clave = "aqp_Clave";
    private static String consultapago_referencia = "aqp_Referencia";
    private static String consultapago_codigoproducto = "aqp_CodigoProducto";
    private static String consultapago_origen = "aqp_OrigenTransaccion";
    private static String consultapago_cliente = "aqp_IDCliente";
    private static String consultapago_valor = "aqp_ValorTotal";
    private static String consultapago_nombre = "aqp_Factura_NombreCliente";
    private static String consultapago_apellido = "aqp_Factura_ApellidoCliente";
    private static String consultapago_identificacion = "aqp_Factura_IdentificacionCliente";
    private static String consultapago_direccion = "aqp_Factura_DireccionCliente";
    private static String consultapago_codigo = "aqp_CodigoTRX";
    private static String consultapago_adicional = "aqp_CamposAdicionales";
    //Consultar Pagos
    private static String consultarpagos_CodigoRespuesta = "aqp_CodigoRespuesta";
    /**
     * The URL, namespace, SOAPAction, method name and parameter names here equal those of the
     * ConsultaReciboServicios block at the top. Only the field names differ, for example
     * consultarpagos_cliente versus ConsultaReciboServicios_idcliente.
     */
    private static String consultarpagos_Recibo = "aqp_Recibo";
    private static String consultarpagos_url = "https://payments.example/ws/WS_API_Productos.asmx";
    private static String consultarpagos_namespace = "http://www.payments.example/webservices";
    private static String consultarpagos_soapaction = "http://www.payments.example/webservices/ConsultaReciboServicios";
    private static String consultarpagos_methodname = "ConsultaReciboServicios";
    private static String consultarpagos_usuario = "aqp_Usuario";
    private static String consultarpagos_clave = "aqp_Clave";
    private static String consultarpagos_origen = "aqp_OrigenTransaccion";
    private static String consultarpagos_cliente = "aqp_IDCliente";
    //Cambio de clave
    private static String cambioclave_CodigoRespuesta = "aqp_CodigoRespuesta";
    /**
     * CambioClave takes the current password under "aqp_Clave" and the new one under
     * "aqp_ClaveNueva". The reply group is a code and a message.
     */
    private static String cambioclave_MensajeRespuesta = "aqp_MensajeRespuesta";
    private static String cambioclave_url = "https://payments.example/ws/WS_API_Productos.asmx";
    private static String cambioclave_namespace = "http://www.payments.example/webservices";
    private static String cambioclave_soapaction = "http://www.payments.example/webservices/CambioClave";
    private static String cambioclave_methodname = "CambioClave";
    private static String cambioclave_usuario = "aqp_Usuario";
    private static String cambioclave_clave = "aqp_Clave";
    private static String cambioclave_clavenueva = "aqp_ClaveNueva";
    //Servico de recargas de juegos
    //Recargas
    private static String recargarjuegos_url = "https://payments.example/ws/wsCatalogoProductos.asmx";
    /**
     * Catalog endpoint, operation Catalogo_Recarga_Juegos. Here the password field is named
     * recargarjuegos_contrasena, matching its value "aqp_Contrasena", where most blocks call it
     * clave.
     */
    private static String recargarjuegos_namespace = "http://www.payments.example/webservices";
    private static String recargarjuegos_soapaction = "http://www.payments.example/webservices/Catalogo_Recarga_Juegos";
    private static String recargarjuegos_methodname = "Catalogo_Recarga_Juegos";
    private static String recargarjuegos_usuario = "aqp_Usuario";
    private static String recargarjuegos_contrasena = "aqp_Contrasena";
    private static String recargarjuegos_codigo = "aqp_CodigoProducto";
    private static String recargarjuegos_nombre = "aqp_NombreProducto";
    private static String recargarjuegos_valor = "aqp_ValorProducto";
    private static String recargarjuegos_operadora = "aqp_Operadora";
    //Enviar recibo al email
    private static String enviar_email_url = "https://payments.example/ws/WS_API_Productos.asmx";
    /**
     * The method name field is enviar_email_methoname and its getter getEnviar_email_methoname.
     * EnviarReciboCorreo takes user, password, origin, client id and "aqp_Email". Its message and
     * code names are declared after the request names in the same block.
     */
    private static String enviar_email_namespace = "http://www.payments.example/webservices";
    private static String enviar_email_soapaction = "http://www.payments.example/webservices/EnviarReciboCorreo";
    private static String enviar_email_methoname = "EnviarReciboCorreo";
    private static String enviar_email_usuario = "aqp_Usuario";
    private static String enviar_email_clave = "aqp_Clave";
    private static String enviar_email_origen_transaccion = "aqp_OrigenTransaccion";
    private static String enviar_email_idcliente = "aqp_IDCliente";
    private static String enviar_email_email = "aqp_Email";
    private static String enviar_email_mensajerespuesta = "aqp_MensajeRespuesta";
    private static String enviar_email_codigorespuesta = "aqp_CodigoRespuesta";



    /**
     * These two actualiazacionV fields sit apart from the rest of their block, which resumes at
     * actualiazacionV_url. They hold the same strings as actualiazacionAPP_clave and
     * actualiazacionAPP_versionapp.
     */
    private static String actualiazacionV_clave = "aqp_Contrasena";
    private static String actualiazacionV_versionapp = "aqp_VersionApp";

    /**
     * Catalog endpoint, operation CatalogoServiciosAdicionales, password element "aqp_Contrasena".
     */
    private static String actualiazacionSA_url = "https://payments.example/ws/wsCatalogoProductos.asmx";
    private static String actualiazacionSA_namespace = "http://www.payments.example/webservices";
    private static String actualiazacionSA_soapaction = "http://www.payments.example/webservices/CatalogoServiciosAdicionales";
    private static String actualiazacionSA_methodname = "CatalogoServiciosAdicionales";
    private static String actualiazacionSA_usuario = "aqp_Usuario";
    private static String actualiazacionSA_clave = "aqp_Contrasena";

    /**
     * "aqp_CodigoItem" is also held by actualiazacionSC_CodigoItem and actualizacionS_CodigoItem,
     * and "aqp_CA_Posicion" by actualiazacionSC_CA_Posicion. The services, service fields and
     * additional services catalogs therefore share those element names.
     */
    private static String actualiazacionSA_codigo = "aqp_CodigoItem";
    private static String actualiazacionSA_posicion = "aqp_CA_Posicion";
    private static String actualiazacionSA_CodigoAdicional = "aqp_CodigoAdicional";
    private static String actualiazacionSA_DetalleAdicional = "aqp_DetalleAdicional";
    /**
     * The remaining actualiazacionV fields; CatalogoVersionAPP on the catalog endpoint.
     */
    private static String actualiazacionV_url = "https://payments.example/ws/wsCatalogoProductos.asmx";
    private static String actualiazacionV_namespace = "http://www.payments.example/webservices";
    private static String actualiazacionV_soapaction = "http://www.payments.example/webservices/CatalogoVersionAPP";
    private static String actualiazacionV_methodname = "CatalogoVersionAPP";
    private static String actualiazacionV_usuario = "aqp_Usuario";
    /**
     * The actualiazacion prefix is shared with the catalog blocks, yet this block targets
     * WS_API_Productos.asmx. Its password element is therefore "aqp_Clave", in line with the
     * endpoint, not the prefix.
     */
    private static String actualiazacionB_url = "https://payments.example/ws/WS_API_Productos.asmx";
    private static String actualiazacionB_namespace = "http://www.payments.example/webservices";
    private static String actualiazacionB_soapaction = "http://www.payments.example/webservices/CuentasBancarias";
    private static String actualiazacionB_methodname = "CuentasBancarias";
    private static String actualiazacionB_usuario = "aqp_Usuario";
    private static String actualiazacionB_clave = "aqp_Clave";

    /**
     * CuentasBancarias names: a bank code, an account and a response code.
     */
    private static String actualiazacionB_CodigoBanco = "aqp_CodigoBanco";
    private static String actualiazacionB_BancoCuenta = "aqp_BancoCuenta";
    private static String actualiazacionB_CodigoRespuesta = "aqp_CodigoRespuesta";


    /**
     * Catalog endpoint, operation CatalogoServiciosCampos, password element "aqp_Contrasena".
     */
    private static String actualiazacionSC_url = "https://payments.example/ws/wsCatalogoProductos.asmx";
    private static String actualiazacionSC_namespace = "http://www.payments.example/webservices";
    private static String actualiazacionSC_soapaction = "http://www.payments.example/webservices/CatalogoServiciosCampos";
    private static String actualiazacionSC_methodname = "CatalogoServiciosCampos";
    private static String actualiazacionSC_usuario = "aqp_Usuario";
    private static String actualiazacionSC_clave = "aqp_Contrasena";

    /**
     * Six item names for the service fields catalog. aqp_Referencia here is the same string the
     * recharge, payment and report blocks use for their reference parameter.
     */
    private static String actualiazacionSC_CodigoItem = "aqp_CodigoItem";
    private static String actualiazacionSC_Etiqueta = "aqp_Etiqueta";
    private static String actualiazacionSC_CA_Posicion = "aqp_CA_Posicion";
    private static String actualiazacionSC_OrdenMostrar = "aqp_OrdenMostrar";
    private static String actualiazacionSC_DatosAdicionales = "aqp_DatosAdicionales";
    private static String actualiazacionSC_Referencia = "aqp_Referencia";

    /**
     * The block mixes two prefixes. The item names use actualizacionS_
     * (getActualizacionS_CodigoItem) and the endpoint fields use actualiazacionS_
     * (getActualiazacionS_url), so a caller has to use both spellings.
     */
    private static String actualizacionS_CodigoItem = "aqp_CodigoItem";
    private static String actualizacionS_NombreServicio = "aqp_NombreServicio";
    private static String actualiazacionS_url = "https://payments.example/ws/wsCatalogoProductos.asmx";
    private static String actualiazacionS_namespace = "http://www.payments.example/webservices";
    private static String actualiazacionS_soapaction = "http://www.payments.example/webservices/CatalogoServicios";
    private static String actualiazacionS_methodname = "CatalogoServicios";
    private static String actualiazacionS_usuario = "aqp_Usuario";
    private static String actualiazacionS_clave = "aqp_Contrasena";

    /**
     * Getters return their field unchanged. They appear in an order of their own rather than the
     * order of declaration, so one block's getters can be spread over several places.
     */
    public static String getRecargaInt_Recibo() {
        return recargaInt_Recibo;
    }

    public static String getRecargaInt_CodigoRespuesta() {
        return recargaInt_CodigoRespuesta;
    }

    public static String getRecargaInt_MensajeRespuesta() {
        return recargaInt_MensajeRespuesta;
    }

    public static String getRecargas_Recibo() {
        return recargas_Recibo;
    }

    /**
     * Every field of the ConsultaReciboServicios block has a getter in this run, from its URL down
     * to its receipt name.
     */
    public static String getConsultaReciboServicios_url() {
        return ConsultaReciboServicios_url;
    }

    public static String getConsultaReciboServicios_namespace() {
        return ConsultaReciboServicios_namespace;
    }

    public static String getConsultaReciboServicios_soapaction() {
        return ConsultaReciboServicios_soapaction;
    }

    public static String getConsultaReciboServicios_methodname() {
        return ConsultaReciboServicios_methodname;
    }

    public static String getConsultaReciboServicios_usuario() {
        return ConsultaReciboServicios_usuario;
    }

    public static String getConsultaReciboServicios_clave() {
        return ConsultaReciboServicios_clave;
    }

    public static String getConsultaReciboServicios_origen() {
        return ConsultaReciboServicios_origen;
    }

    public static String getConsultaReciboServicios_idcliente() {
        return ConsultaReciboServicios_idcliente;
    }

    public static String getConsultaReciboServicios_codigorespuesta() {
        return ConsultaReciboServicios_codigorespuesta;
    }

    public static String getConsultaReciboServicios_mensaje() {
        return ConsultaReciboServicios_mensaje;
    }

    public static String getConsultaReciboServicios_recibo() {
        return ConsultaReciboServicios_recibo;
    }

    /**
     * getReporteTransacciones_referencia and getReporteTransacciones_ref return equal strings,
     * since both fields hold "aqp_Referencia".
     */
    public static String getReporteTransacciones_url() {
        return ReporteTransacciones_url;
    }

    public static String getReporteTransacciones_namespace() {
        return ReporteTransacciones_namespace;
    }

    public static String getReporteTransacciones_soapaction() {
        return ReporteTransacciones_soapaction;
    }

    public static String getReporteTransacciones_methodname() {
        return ReporteTransacciones_methodname;
    }

    public static String getReporteTransacciones_usuario() {
        return ReporteTransacciones_usuario;
    }

    public static String getReporteTransacciones_clave() {
        return ReporteTransacciones_clave;
    }

    public static String getReporteTransacciones_fechainicial() {
        return ReporteTransacciones_fechainicial;
    }

    public static String getReporteTransacciones_fechafinal() {
        return ReporteTransacciones_fechafinal;
    }

    public static String getReporteTransacciones_referencia() {
        return ReporteTransacciones_referencia;
    }

    public static String getReporteTransacciones_respuesta() {
        return ReporteTransacciones_respuesta;
    }

    public static String getReporteTransacciones_fecha() {
        return ReporteTransacciones_fecha;
    }

    public static String getReporteTransacciones_hora() {
        return ReporteTransacciones_hora;
    }

    public static String getReporteTransacciones_ref() {
        return ReporteTransacciones_ref;
    }

    public static String getReporteTransacciones_valor() {
        return ReporteTransacciones_valor;
    }

    public static String getReporteTransacciones_trx() {
        return ReporteTransacciones_trx;
    }

    public static String getReporteTransacciones_estado() {
        return ReporteTransacciones_estado;
    }

    public static String getReporteTransacciones_idcliente() {
        return ReporteTransacciones_idcliente;
    }

    /**
     * The APP block's getters include getActualiazacionAPP_clave, which returns "aqp_Contrasena"
     * because the block targets the catalog endpoint.
     */
    public static String getActualiazacionAPP_url() {
        return actualiazacionAPP_url;
    }

    public static String getActualiazacionAPP_namespace() {
        return actualiazacionAPP_namespace;
    }

    public static String getActualiazacionAPP_soapaction() {
        return actualiazacionAPP_soapaction;
    }

    public static String getActualiazacionAPP_methodname() {
        return actualiazacionAPP_methodname;
    }

    public static String getActualiazacionAPP_usuario() {
        return actualiazacionAPP_usuario;
    }

    public static String getActualiazacionAPP_clave() {
        return actualiazacionAPP_clave;
    }

    public static String getActualiazacionAPP_versionapp() {
        return actualiazacionAPP_versionapp;
    }

    public static String getShortCode_url() {
        return shortCode_url;
    }

    public static String getShortCode_namespane() {
        return shortCode_namespane;
    }

    public static String getShortCode_soapaction() {
        return shortCode_soapaction;
    }

    public static String getShortCode_methodname() {
        return shortCode_methodname;
    }

    public static String getShortCode_usuario() {
        return shortCode_usuario;
    }

    public static String getShortCode_clave() {
        return shortCode_clave;
    }

    /**
     * Returns the field ShortCode, "aqp_ShortCode"; the name has no suffix because the field has
     * none.
     */
    public static String getShortCode() {
        return ShortCode;
    }

    /**
     * Only the four item names of the actualiazacionT block are read here; its endpoint getters
     * follow much later, from getActualiazacionT_url.
     */
    public static String getActualiazacionT_codigo() {
        return actualiazacionT_codigo;
    }

    public static String getActualiazacionT_nombre() {
        return actualiazacionT_nombre;
    }

    public static String getActualiazacionT_valor() {
        return actualiazacionT_valor;
    }

    public static String getActualiazacionT_operadora() {
        return actualiazacionT_operadora;
    }

    /**
     * Getters for the recargaInt request side; the same block's response name getters are at the
     * top of the getter list.
     */
    public static String getRecargaInt_url() {
        return recargaInt_url;
    }

    public static String getRecargaInt_namespane() {
        return recargaInt_namespane;
    }

    public static String getRecargaInt_soapaction() {
        return recargaInt_soapaction;
    }

    public static String getRecargaInt_methodname() {
        return recargaInt_methodname;
    }

    public static String getRecargaInt_codigoProducto() {
        return recargaInt_codigoProducto;
    }

    public static String getRecargaInt_usuario() {
        return recargaInt_usuario;
    }

    public static String getRecargaInt_clave() {
        return recargaInt_clave;
    }

    public static String getRecargaInt_referencia() {
        return recargaInt_referencia;
    }

    public static String getRecargaInt_origen() {
        return recargaInt_origen;
    }

    public static String getRecargaInt_idCliente() {
        return recargaInt_idCliente;
    }

    public static String getRecargaInt_numeroLote() {
        return recargaInt_numeroLote;
    }

    public static String getRecargaInt_nombre() {
        return recargaInt_nombre;
    }

    public static String getRecargaInt_identificacion() {
        return recargaInt_identificacion;
    }

    /**
     * Getters for the six item names and the endpoint fields of the international recharge catalog
     * block.
     */
    public static String getActualizacionRInt_Pais() {
        return actualizacionRInt_Pais;
    }

    public static String getActualizacionRInt_Operadora() {
        return actualizacionRInt_Operadora;
    }

    public static String getActualizacionRInt_Producto() {
        return actualizacionRInt_Producto;
    }

    public static String getActualizacionRInt_ValorProducto() {
        return actualizacionRInt_ValorProducto;
    }

    public static String getActualizacionRInt_Detalle() {
        return actualizacionRInt_Detalle;
    }

    public static String getActualizacionRInt_CodigoProducto() {
        return actualizacionRInt_CodigoProducto;
    }

    public static String getActualizacionRInt_url() {
        return actualizacionRInt_url;
    }

    public static String getActualizacionRInt_namespace() {
        return actualizacionRInt_namespace;
    }

    public static String getActualizacionRInt_soapaction() {
        return actualizacionRInt_soapaction;
    }

    public static String getActualizacionRInt_methodname() {
        return actualizacionRInt_methodname;
    }

    public static String getActualizacionRInt_usuario() {
        return actualizacionRInt_usuario;
    }

    public static String getActualizacionRInt_clave() {
        return actualizacionRInt_clave;
    }

    /**
     * Only the menusaldo reply names are read here; the endpoint and credential getters come
     * later, starting at getMenusaldo_url.
     */
    public static String getMenusaldo_CodigoRespuesta() {
        return menusaldo_CodigoRespuesta;
    }

    public static String getMenusaldo_SaldoSinComision() {
        return menusaldo_SaldoSinComision;
    }

    public static String getMenusaldo_SaldoConComision() {
        return menusaldo_SaldoConComision;
    }

    public static String getMenusaldo_SaldoTotal() {
        return menusaldo_SaldoTotal;
    }

    /**
     * Likewise only the response code name of the acceso, recargas, paquetes and movimientos
     * blocks is read here, ahead of their request getters.
     */
    public static String getAcceso_CodigoRespuesta() {
        return acceso_CodigoRespuesta;
    }

    public static String getRecargas_CodigoRespuesta() {
        return recargas_CodigoRespuesta;
    }

    public static String getPaquetes_CodigoRespuesta() {
        return paquetes_CodigoRespuesta;
    }

    public static String getMovimientos_CodigoRespuesta() {
        return movimientos_CodigoRespuesta;
    }

    public static String getMovimientos_Fecha() {
        return movimientos_Fecha;
    }

    public static String getMovimientos_Hora() {
        return movimientos_Hora;
    }

    public static String getMovimientos_Referencia() {
        return movimientos_Referencia;
    }

    public static String getMovimientos_Valor() {
        return movimientos_Valor;
    }

    public static String getMovimientos_Estado() {
        return movimientos_Estado;
    }

    /**
     * Both deposit blocks return "aqp_CodigoRespuesta"; the two getters are separate only because
     * the fields are.
     */
    public static String getDepositoSL_CodigoRespuesta() {
        return depositoSL_CodigoRespuesta;
    }

    public static String getDeposito_CodigoRespuesta() {
        return deposito_CodigoRespuesta;
    }

    public static String getConsultapago_CodigoRespuesta() {
        return consultapago_CodigoRespuesta;
    }

    public static String getConsultapago_MensajeRespuesta() {
        return consultapago_MensajeRespuesta;
    }

    public static String getConsultapago_Recibo() {
        return consultapago_Recibo;
    }

    public static String getCambioclave_CodigoRespuesta() {
        return cambioclave_CodigoRespuesta;
    }

    public static String getCambioclave_MensajeRespuesta() {
        return cambioclave_MensajeRespuesta;
    }

    /**
     * Getters for the six service field catalog names; getActualiazacionSC_CA_Posicion returns the
     * same string as getActualiazacionSA_posicion.
     */
    public static String getActualiazacionSC_CodigoItem() {
        return actualiazacionSC_CodigoItem;
    }

    public static String getActualiazacionSC_Etiqueta() {
        return actualiazacionSC_Etiqueta;
    }

    public static String getActualiazacionSC_CA_Posicion() {
        return actualiazacionSC_CA_Posicion;
    }

    public static String getActualiazacionSC_OrdenMostrar() {
        return actualiazacionSC_OrdenMostrar;
    }

    public static String getActualiazacionSC_DatosAdicionales() {
        return actualiazacionSC_DatosAdicionales;
    }

    public static String getActualiazacionSC_Referencia() {
        return actualiazacionSC_Referencia;
    }

    /**
     * Getters for two of the additional services names; getActualiazacionSA_codigo and
     * getActualiazacionSA_posicion sit apart, after the SA endpoint getters.
     */
    public static String getActualiazacionSA_CodigoAdicional() {
        return actualiazacionSA_CodigoAdicional;
    }

    public static String getActualiazacionSA_DetalleAdicional() {
        return actualiazacionSA_DetalleAdicional;
    }

    /**
     * Bank catalog item getters; getActualiazacionB_CodigoBanco returns the same string as
     * getDeposito_codigo and getDepositoSL_codigo.
     */
    public static String getActualiazacionB_CodigoBanco() {
        return actualiazacionB_CodigoBanco;
    }

    public static String getActualiazacionB_BancoCuenta() {
        return actualiazacionB_BancoCuenta;
    }

    public static String getActualiazacionB_CodigoRespuesta() {
        return actualiazacionB_CodigoRespuesta;
    }

    /**
     * Return the same strings as getConsultaReciboServicios_codigorespuesta and
     * getConsultaReciboServicios_recibo.
     */
    public static String getConsultarpagos_CodigoRespuesta() {
        return consultarpagos_CodigoRespuesta;
    }

    public static String getConsultarpagos_Recibo() {
        return consultarpagos_Recibo;
    }

    public static String getActualizacionS_CodigoItem() {
        return actualizacionS_CodigoItem;
    }

    public static String getActualizacionS_NombreServicio() {
        return actualizacionS_NombreServicio;
    }

    /**
     * Returns "aqp_VersionApp", the same string as getActualiazacionAPP_versionapp.
     */
    public static String getActualiazacionV_versionapp() {
        return actualiazacionV_versionapp;
    }

    public static String getConsulta_codigoRespuesta() {
        return consulta_codigoRespuesta;
    }

    public static String getConsulta_admiteAbono() {
        return consulta_admiteAbono;
    }

    public static String getConsulta_valorTotal() {
        return consulta_valorTotal;
    }

    public static String getConsulta_valorsinComision() {
        return consulta_valorsinComision;
    }

    public static String getConsulta_valorComision() {
        return consulta_valorComision;
    }

    public static String getConsulta_nombres() {
        return consulta_nombres;
    }

    public static String getConsulta_mensajeRespuesta() {
        return consulta_mensajeRespuesta;
    }

    /**
     * Returns "aqp_CodigoTRX" despite the TXR spelling in the method name.
     */
    public static String getConsulta_codigoTXR() {
        return consulta_codigoTXR;
    }

    /**
     * Endpoint getters for the services catalog block; the spelling here is actualiazacionS, not
     * the actualizacionS of its item getters.
     */
    public static String getActualiazacionS_url() {
        return actualiazacionS_url;
    }

    public static String getActualiazacionS_namespace() {
        return actualiazacionS_namespace;
    }

    public static String getActualiazacionS_soapaction() {
        return actualiazacionS_soapaction;
    }

    public static String getActualiazacionS_methodname() {
        return actualiazacionS_methodname;
    }

    public static String getActualiazacionS_usuario() {
        return actualiazacionS_usuario;
    }

    public static String getActualiazacionS_clave() {
        return actualiazacionS_clave;
    }

    public static String getActualiazacionSC_url() {
        return actualiazacionSC_url;
    }

    public static String getActualiazacionSC_namespace() {
        return actualiazacionSC_namespace;
    }

    public static String getActualiazacionSC_soapaction() {
        return actualiazacionSC_soapaction;
    }

    public static String getActualiazacionSC_methodname() {
        return actualiazacionSC_methodname;
    }

    public static String getActualiazacionSC_usuario() {
        return actualiazacionSC_usuario;
    }

    public static String getActualiazacionSC_clave() {
        return actualiazacionSC_clave;
    }

    /**
     * Endpoint getters for the actualiazacionT block, whose item name getters appear earlier.
     */
    public static String getActualiazacionT_url() {
        return actualiazacionT_url;
    }

    public static String getActualiazacionT_namespace() {
        return actualiazacionT_namespace;
    }

    public static String getActualiazacionT_soapaction() {
        return actualiazacionT_soapaction;
    }

    public static String getActualiazacionT_methodname() {
        return actualiazacionT_methodname;
    }

    public static String getActualiazacionT_usuario() {
        return actualiazacionT_usuario;
    }

    public static String getActualiazacionT_clave() {
        return actualiazacionT_clave;
    }

    /**
     * Bank account getters; getActualiazacionB_clave returns "aqp_Clave", unlike the other
     * actualiazacion blocks.
     */
    public static String getActualiazacionB_url() {
        return actualiazacionB_url;
    }

    public static String getActualiazacionB_namespace() {
        return actualiazacionB_namespace;
    }

    public static String getActualiazacionB_soapaction() {
        return actualiazacionB_soapaction;
    }

    public static String getActualiazacionB_methodname() {
        return actualiazacionB_methodname;
    }

    public static String getActualiazacionB_usuario() {
        return actualiazacionB_usuario;
    }

    public static String getActualiazacionB_clave() {
        return actualiazacionB_clave;
    }

    /**
     * Endpoint getters for CatalogoVersionAPP; getActualiazacionV_clave returns a field declared
     * apart from the rest of this block.
     */
    public static String getActualiazacionV_url() {
        return actualiazacionV_url;
    }

    public static String getActualiazacionV_namespace() {
        return actualiazacionV_namespace;
    }

    public static String getActualiazacionV_soapaction() {
        return actualiazacionV_soapaction;
    }

    public static String getActualiazacionV_methodname() {
        return actualiazacionV_methodname;
    }

    public static String getActualiazacionV_usuario() {
        return actualiazacionV_usuario;
    }

    public static String getActualiazacionV_clave() {
        return actualiazacionV_clave;
    }

    public static String getActualiazacionSA_url() {
        return actualiazacionSA_url;
    }

    public static String getActualiazacionSA_namespace() {
        return actualiazacionSA_namespace;
    }

    public static String getActualiazacionSA_soapaction() {
        return actualiazacionSA_soapaction;
    }

    public static String getActualiazacionSA_methodname() {
        return actualiazacionSA_methodname;
    }

    public static String getActualiazacionSA_usuario() {
        return actualiazacionSA_usuario;
    }

    public static String getActualiazacionSA_clave() {
        return actualiazacionSA_clave;
    }

    /**
     * The two additional services item getters that are separate from
     * getActualiazacionSA_CodigoAdicional and getActualiazacionSA_DetalleAdicional.
     */
    public static String getActualiazacionSA_codigo() {
        return actualiazacionSA_codigo;
    }

    public static String getActualiazacionSA_posicion() {
        return actualiazacionSA_posicion;
    }


    /**
     * Returns "aqp_PDV", the one name that only the RegistrarDepositoOtros block has.
     */
    public static String getDepositoSL_PDV() {
        return depositoSL_PDV;
    }


    public static String getDepositoSL_url() {
        return depositoSL_url;
    }

    public static String getDepositoSL_namespace() {
        return depositoSL_namespace;
    }

    public static String getDepositoSL_soapaction() {
        return depositoSL_soapaction;
    }

    public static String getDepositoSL_methodname() {
        return depositoSL_methodname;
    }

    public static String getDepositoSL_usuario() {
        return depositoSL_usuario;
    }

    public static String getDepositoSL_clave() {
        return depositoSL_clave;
    }

    public static String getDepositoSL_codigo() {
        return depositoSL_codigo;
    }

    public static String getDepositoSL_fecha() {
        return depositoSL_fecha;
    }

    public static String getDepositoSL_numero() {
        return depositoSL_numero;
    }

    public static String getDepositoSL_valor() {
        return depositoSL_valor;
    }

    public static String getDepositoSL_tipo() {
        return depositoSL_tipo;
    }

    /**
     * getDeposito_tipo comes ahead of the other RegistrarDeposito getters; it returns
     * "aqp_TipoSaldo", like getDepositoSL_tipo.
     */
    public static String getDeposito_tipo() {
        return deposito_tipo;
    }


    public static String getDeposito_url() {
        return deposito_url;
    }

    public static String getDeposito_namespace() {
        return deposito_namespace;
    }

    public static String getDeposito_soapaction() {
        return deposito_soapaction;
    }

    public static String getDeposito_methodname() {
        return deposito_methodname;
    }

    public static String getDeposito_usuario() {
        return deposito_usuario;
    }

    public static String getDeposito_clave() {
        return deposito_clave;
    }

    public static String getDeposito_codigo() {
        return deposito_codigo;
    }

    public static String getDeposito_fecha() {
        return deposito_fecha;
    }

    public static String getDeposito_numero() {
        return deposito_numero;
    }

    public static String getDeposito_valor() {
        return deposito_valor;
    }

    public static String getRecargas_url() {
        return recargas_url;
    }

    public static String getRecargas_namespace() {
        return recargas_namespace;
    }

    public static String getRecargas_soapaction() {
        return recargas_soapaction;
    }

    public static String getRecargas_methodname() {
        return recargas_methodname;
    }

    public static String getRecargas_operadora() {
        return recargas_operadora;
    }

    public static String getRecargas_usuario() {
        return recargas_usuario;
    }

    public static String getRecargas_clave() {
        return recargas_clave;
    }

    /**
     * The getter keeps the field's spelling, refencia; it returns "aqp_Referencia".
     */
    public static String getRecargas_refencia() {
        return recargas_refencia;
    }

    public static String getRecargas_valorrecarga() {
        return recargas_valorrecarga;
    }

    public static String getRecargas_origen() {
        return recargas_origen;
    }

    public static String getRecargas_cliente() {
        return recargas_cliente;
    }

    public static String getPaquetes_url() {
        return paquetes_url;
    }

    public static String getPaquetes_namespace() {
        return paquetes_namespace;
    }

    public static String getPaquetes_soapaction() {
        return paquetes_soapaction;
    }

    public static String getPaquetes_methodname() {
        return paquetes_methodname;
    }

    /**
     * Returns the capital-P field Paquetes_codigoproducto.
     */
    public static String getPaquetes_codigoproducto() {
        return Paquetes_codigoproducto;
    }

    public static String getPaquetes_usuario() {
        return paquetes_usuario;
    }

    public static String getPaquetes_clave() {
        return paquetes_clave;
    }

    public static String getPaquetes_refencia() {
        return paquetes_refencia;
    }

    public static String getPaquetes_origen() {
        return paquetes_origen;
    }

    public static String getPaquetes_cliente() {
        return paquetes_cliente;
    }

    public static String getMovimientos_url() {
        return movimientos_url;
    }

    /**
     * The getter name keeps the namespane spelling of its field.
     */
    public static String getMovimientos_namespane() {
        return movimientos_namespane;
    }

    public static String getMovimientos_soapaction() {
        return movimientos_soapaction;
    }

    public static String getMovimientos_methodname() {
        return movimientos_methodname;
    }

    public static String getMovimientos_usuario() {
        return movimientos_usuario;
    }

    public static String getMovimientos_clave() {
        return movimientos_clave;
    }

    public static String getMenusaldo_url() {
        return menusaldo_url;
    }

    public static String getMenusaldo_namespace() {
        return menusaldo_namespace;
    }

    public static String getMenusaldo_soapaction() {
        return menusaldo_soapaction;
    }

    public static String getMenusaldo_methodname() {
        return menusaldo_methodname;
    }

    public static String getMenusaldo_usuario() {
        return menusaldo_usuario;
    }

    public static String getMenusaldo_clave() {
        return menusaldo_clave;
    }

    /**
     * Pago_Servicios getters; getConsultapago_codigo returns "aqp_CodigoTRX" and
     * getConsultapago_valor "aqp_ValorTotal", the same strings as the Consulta_Servicios reply
     * getters.
     */
    public static String getConsultapago_url() {
        return consultapago_url;
    }

    public static String getConsultapago_namespace() {
        return consultapago_namespace;
    }

    public static String getConsultapago_soapaction() {
        return consultapago_soapaction;
    }

    public static String getConsultapago_methodname() {
        return consultapago_methodname;
    }

    public static String getConsultapago_usuario() {
        return consultapago_usuario;
    }

    public static String getConsultapago_clave() {
        return consultapago_clave;
    }

    public static String getConsultapago_referencia() {
        return consultapago_referencia;
    }

    public static String getConsultapago_codigoproducto() {
        return consultapago_codigoproducto;
    }

    public static String getConsultapago_origen() {
        return consultapago_origen;
    }

    public static String getConsultapago_cliente() {
        return consultapago_cliente;
    }

    public static String getConsultapago_valor() {
        return consultapago_valor;
    }

    public static String getConsultapago_nombre() {
        return consultapago_nombre;
    }

    public static String getConsultapago_apellido() {
        return consultapago_apellido;
    }

    public static String getConsultapago_identificacion() {
        return consultapago_identificacion;
    }

    public static String getConsultapago_direccion() {
        return consultapago_direccion;
    }

    public static String getConsultapago_codigo() {
        return consultapago_codigo;
    }

    public static String getConsultapago_adicional() {
        return consultapago_adicional;
    }

    public static String getConsulta_url() {
        return consulta_url;
    }

    public static String getConsulta_namespace() {
        return consulta_namespace;
    }

    public static String getConsulta_soapaction() {
        return consulta_soapaction;
    }

    public static String getConsulta_methodname() {
        return consulta_methodname;
    }

    public static String getConsulta_usuario() {
        return consulta_usuario;
    }

    public static String getConsulta_clave() {
        return consulta_clave;
    }

    public static String getConsulta_referencia() {
        return consulta_referencia;
    }

    public static String getConsulta_producto() {
        return consulta_producto;
    }

    public static String getConsulta_origen() {
        return consulta_origen;
    }

    public static String getConsulta_cliente() {
        return consulta_cliente;
    }

    public static String getConsulta_adicional() {
        return consulta_adicional;
    }

    /**
     * These return the same strings as the ConsultaReciboServicios getters of the same role, so
     * either set can be used for that operation.
     */
    public static String getConsultarpagos_url() {
        return consultarpagos_url;
    }

    public static String getConsultarpagos_namespace() {
        return consultarpagos_namespace;
    }

    public static String getConsultarpagos_soapaction() {
        return consultarpagos_soapaction;
    }

    public static String getConsultarpagos_methodname() {
        return consultarpagos_methodname;
    }

    public static String getConsultarpagos_usuario() {
        return consultarpagos_usuario;
    }

    public static String getConsultarpagos_clave() {
        return consultarpagos_clave;
    }

    public static String getConsultarpagos_origen() {
        return consultarpagos_origen;
    }

    public static String getConsultarpagos_cliente() {
        return consultarpagos_cliente;
    }

    public static String getAcceso_url() {
        return acceso_url;
    }

    public static String getAcceso_namespace() {
        return acceso_namespace;
    }

    public static String getAcceso_soapaction() {
        return acceso_soapaction;
    }

    public static String getAcceso_methodname() {
        return acceso_methodname;
    }

    public static String getAcceso_usuario() {
        return acceso_usuario;
    }

    /**
     * Returns "aqp_Clave" although named password.
     */
    public static String getAcceso_password() {
        return acceso_password;
    }

    public static String getCambioclave_url() {
        return cambioclave_url;
    }

    public static String getCambioclave_namespace() {
        return cambioclave_namespace;
    }

    public static String getCambioclave_soapaction() {
        return cambioclave_soapaction;
    }

    public static String getCambioclave_methodname() {
        return cambioclave_methodname;
    }

    public static String getCambioclave_usuario() {
        return cambioclave_usuario;
    }

    public static String getCambioclave_clave() {
        return cambioclave_clave;
    }

    public static String getCambioclave_clavenueva() {
        return cambioclave_clavenueva;
    }

    public static String getRecargarjuegos_url() {
        return recargarjuegos_url;
    }

    public static String getRecargarjuegos_namespace() {
        return recargarjuegos_namespace;
    }

    public static String getRecargarjuegos_soapaction() {
        return recargarjuegos_soapaction;
    }

    public static String getRecargarjuegos_methodname() {
        return recargarjuegos_methodname;
    }

    public static String getRecargarjuegos_usuario() {
        return recargarjuegos_usuario;
    }

    /**
     * Named contrasena after its field; returns "aqp_Contrasena" because this block targets the
     * catalog endpoint.
     */
    public static String getRecargarjuegos_contrasena() {
        return recargarjuegos_contrasena;
    }

    public static String getRecargarjuegos_codigo() {
        return recargarjuegos_codigo;
    }

    public static String getRecargarjuegos_nombre() {
        return recargarjuegos_nombre;
    }

    public static String getRecargarjuegos_valor() {
        return recargarjuegos_valor;
    }

    public static String getRecargarjuegos_operadora() {
        return recargarjuegos_operadora;
    }

    public static String getEnviar_email_url() {
        return enviar_email_url;
    }

    public static String getEnviar_email_namespace() {
        return enviar_email_namespace;
    }

    public static String getEnviar_email_soapaction() {
        return enviar_email_soapaction;
    }

    /**
     * Keeps its field's methoname spelling; returns "EnviarReciboCorreo".
     */
    public static String getEnviar_email_methoname() {
        return enviar_email_methoname;
    }

    public static String getEnviar_email_usuario() {
        return enviar_email_usuario;
    }

    public static String getEnviar_email_clave() {
        return enviar_email_clave;
    }

    public static String getEnviar_email_origen_transaccion() {
        return enviar_email_origen_transaccion;
    }

    public static String getEnviar_email_idcliente() {
        return enviar_email_idcliente;
    }

    public static String getEnviar_email_email() {
        return enviar_email_email;
    }

    public static String getEnviar_email_mensajerespuesta() {
        return enviar_email_mensajerespuesta;
    }

    public static String getEnviar_email_codigorespuesta() {
        return enviar_email_codigorespuesta;
    }

    /**
     * Getters for the operator catalog block; getActualizacionRecargas_Codoperadora returns
     * "aqp_Operadora", the same string as getRecargas_operadora.
     */
    public static String getActualizacionRecargas_url() {
        return actualizacionRecargas_url;
    }

    public static String getActualizacionRecargas_namespace() {
        return actualizacionRecargas_namespace;
    }

    public static String getActualizacionRecargas_soapaction() {
        return actualizacionRecargas_soapaction;
    }

    public static String getActualizacionRecargas_methodname() {
        return actualizacionRecargas_methodname;
    }

    public static String getActualizacionRecargas_usuario() {
        return actualizacionRecargas_usuario;
    }

    public static String getActualizacionRecargas_clave() {
        return actualizacionRecargas_clave;
    }

    public static String getActualizacionRecargas_Codoperadora() {
        return actualizacionRecargas_Codoperadora;
    }

    public static String getActualizacionRecargas_NombreOperadora() {
        return actualizacionRecargas_NombreOperadora;
    }
}
