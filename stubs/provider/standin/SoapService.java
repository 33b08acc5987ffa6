// Stand-in for the provider's SOAP 1.1 web service (not reachable here): an HTTPS server on
// 127.0.0.1:443 answering every operation the app calls, whatever the host, path or namespace,
// from the state in Provider. Replies hold the method's Result with a diffgram, a NewDataSet and
// one Table per row. The README names it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

public final class SoapService {
    private static HttpsServer server;

    private SoapService() {
    }

    /** Starts the service once; its certificate store is the one surefire names (stub.store). */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("stub.store.password").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.store"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", SoapService::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = child(factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement(), "Body");
            Element method = child(body, null);
            Map<String, String> p = new HashMap<>();
            for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    p.put(n.getLocalName(), n.getTextContent());
                }
            }
            List<Map<String, String>> rows = answer(method.getLocalName(), p);
            String name = method.getLocalName();
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
            if (rows == null) {
                xml.append("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Unknown operation ").append(name).append("</faultstring></soap:Fault>");
            } else {
                xml.append('<').append(name).append("Response xmlns=\"").append(method.getNamespaceURI()).append("\"><").append(name).append("Result>")
                        .append("<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><NewDataSet xmlns=\"\">");
                for (int i = 0; i < rows.size(); i++) {
                    xml.append("<Table diffgr:id=\"Table").append(i + 1).append("\">");
                    for (Map.Entry<String, String> field : rows.get(i).entrySet()) {
                        if (!field.getValue().isEmpty()) {
                            xml.append('<').append(field.getKey()).append('>').append(escape(field.getValue())).append("</").append(field.getKey()).append('>');
                        }
                    }
                    xml.append("</Table>");
                }
                xml.append("</NewDataSet></diffgr:diffgram></").append(name).append("Result></").append(name).append("Response>");
            }
            byte[] reply = xml.append("</soap:Body></soap:Envelope>").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(rows == null ? 500 : 200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    private static Map<String, String> row(String... pairs) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return row;
    }

    private static List<Map<String, String>> one(Map<String, String> row) {
        List<Map<String, String>> rows = new ArrayList<>();
        rows.add(row);
        return rows;
    }

    private static Map<String, String> code(Provider.Result r) {
        return row("aqp_CodigoRespuesta", r.code, "aqp_MensajeRespuesta", r.message,
                "aqp_Recibo", r.sale == null ? "" : r.sale.receipt, "aqp_CodigoTRX", r.sale == null ? "" : r.sale.trx);
    }

    /** The rows an operation answers, or null for an operation the provider doesn't have. */
    static List<Map<String, String>> answer(String method, Map<String, String> p) {
        Provider provider = Provider.get();
        String password = p.containsKey("aqp_Clave") ? p.get("aqp_Clave") : p.getOrDefault("aqp_Contrasena", "");
        Provider.Agent agent = provider.agent(p.getOrDefault("aqp_Usuario", ""), password);
        if (method.equals("CambioClave")) {
            return one(code(provider.changePassword(agent, p.getOrDefault("aqp_ClaveNueva", ""))));
        }
        if (agent == null) {
            return one(row("aqp_CodigoRespuesta", Provider.WRONG_DATA, "aqp_MensajeRespuesta", "Usuario o clave incorrectos"));
        }
        String client = p.getOrDefault("aqp_IDCliente", "");
        String reference = p.getOrDefault("aqp_Referencia", "");
        List<Map<String, String>> rows = new ArrayList<>();
        switch (method) {
            case "ValidarCliente":
                return one(row("aqp_CodigoRespuesta", Provider.OK, "aqp_Nombres", agent.name, "aqp_ID_Cliente", agent.user));
            case "Obtener_SaldosCuentaCliente":
                return one(row("aqp_CodigoRespuesta", Provider.OK, "aqp_SaldoTotal", Provider.money(agent.total()),
                        "aqp_SaldoConComision", Provider.money(agent.commission), "aqp_SaldoSinComision", Provider.money(agent.balance)));
            case "CatalogoServicios":
                for (String[] r : provider.list("service")) {
                    rows.add(row("aqp_CodigoItem", r[1], "aqp_NombreServicio", r[2]));
                }
                return rows;
            case "CatalogoServiciosCampos":
                for (String[] r : provider.list("field")) {
                    rows.add(row("aqp_CodigoItem", r[1], "aqp_Etiqueta", r[2], "aqp_CA_Posicion", r[3], "aqp_OrdenMostrar", r[4],
                            "aqp_DatosAdicionales", r[5], "aqp_Referencia", r[6]));
                }
                return rows;
            case "CatalogoServiciosAdicionales":
                for (String[] r : provider.list("choice")) {
                    if (r[1].equals(p.get("aqp_CodigoItem")) && r[2].equals(p.get("aqp_CA_Posicion"))) {
                        rows.add(row("aqp_CodigoAdicional", r[3], "aqp_DetalleAdicional", r[4]));
                    }
                }
                return rows;
            case "Catalogo_Paquetes_Datos":
                for (String[] r : provider.list("package")) {
                    rows.add(row("aqp_CodigoProducto", r[1], "aqp_NombreProducto", r[2], "aqp_Operadora", r[3], "aqp_ValorProducto", r[4]));
                }
                return rows;
            case "CuentasBancarias":
                for (String[] r : provider.list("bank")) {
                    rows.add(row("aqp_CodigoBanco", r[1], "aqp_BancoCuenta", r[2], "aqp_CodigoRespuesta", Provider.OK));
                }
                return rows;
            case "Catalogo_Recargas_Internacionales":
                for (String[] r : provider.list("international")) {
                    rows.add(row("aqp_Pais", r[1], "aqp_Operadora", r[2], "aqp_Producto", r[3], "aqp_ValorProducto", r[4],
                            "aqp_Detalle", r[5], "aqp_CodigoProducto", r[6]));
                }
                return rows;
            case "Catalogo_Paquetes_Streaming":
                for (String[] r : provider.list("streaming")) {
                    rows.add(row("aqp_CodigoProducto", r[1], "aqp_NombreProducto", r[2], "aqp_ValorProducto", r[3], "aqp_Operadora", r[4],
                            "aqp_SubCodigoProducto", r[5], "aqp_Cliente_Identificacion", r[6], "aqp_Cliente_TelefonoContacto", r[7],
                            "aqp_Email", r[8], "aqp_Etiqueta", r[9]));
                }
                return rows;
            case "Catalogo_Recarga_Juegos":
                for (String[] r : provider.list("game")) {
                    rows.add(row("aqp_CodigoProducto", r[1], "aqp_NombreProducto", r[2], "aqp_ValorProducto", r[3], "aqp_Operadora", r[4]));
                }
                return rows;
            case "Catalogo_ShortCode":
                return one(row("aqp_ShortCode", provider.value("shortcode")));
            case "CatalogoVersionAPP":
            case "CatalogoVersionDescargaAPP":
                return one(row("aqp_VersionApp", provider.value("version")));
            case "ConsultarUltimasTRX":
            case "ReporteTransacciones":
                for (Provider.Sale s : provider.salesOf(agent, p.getOrDefault("aqp_FechaInicial", ""), p.getOrDefault("aqp_FechaFinal", ""), reference)) {
                    rows.add(row("aqp_CodigoRespuesta", Provider.OK, "aqp_Fecha", s.day(), "aqp_Hora", s.hour(), "aqp_Referencia", s.reference,
                            "aqp_Valor", Provider.money(s.value), "aqp_Estado", "APROBADA", "aqp_TRX", s.trx, "aqp_IDCliente", s.client));
                }
                return rows.isEmpty() ? one(row("aqp_CodigoRespuesta", Provider.NOT_FOUND, "aqp_MensajeRespuesta", "Sin movimientos")) : rows;
            case "ConsultaReciboServicios": {
                Provider.Sale s = provider.sale(agent, client);
                return one(s == null ? row("aqp_CodigoRespuesta", Provider.NOT_FOUND, "aqp_MensajeRespuesta", "No existe recibo")
                        : row("aqp_CodigoRespuesta", Provider.OK, "aqp_Recibo", s.receipt));
            }
            case "RegistrarDeposito":
                return one(code(provider.deposit(agent, p.getOrDefault("aqp_CodigoBanco", ""), p.getOrDefault("aqp_NumeroDocumento", ""),
                        p.getOrDefault("aqp_ValorDeposito", ""), p.getOrDefault("aqp_FechaDeposito", ""))));
            case "Recargas":
                return one(code(provider.topUp(agent, p.getOrDefault("aqp_Operadora", ""), 1, reference, p.getOrDefault("aqp_ValorRecarga", ""), client)));
            case "Recarga_Paquete_Datos":
                return one(code(provider.packageOrGame(agent, p.getOrDefault("aqp_CodigoProducto", ""), reference, client)));
            case "Recargas_Internacionales":
                return one(code(provider.international(agent, p.getOrDefault("aqp_CodigoProducto", ""), reference, client)));
            case "Recarga_Paquetes_Streaming":
                return one(code(provider.streaming(agent, p.getOrDefault("aqp_CodigoProducto", ""), reference, client)));
            case "Consulta_Servicios": {
                String[] bill = provider.bill(p.getOrDefault("aqp_CodigoProducto", ""), reference);
                if (bill == null) {
                    return one(row("aqp_CodigoRespuesta", Provider.NOT_FOUND, "aqp_AdmiteAbono", "0", "aqp_ValorTotal", "0",
                            "aqp_ValorSinComision", "0", "aqp_ValorComision", "0", "aqp_Nombres", "-",
                            "aqp_MensajeRespuesta", "Referencia sin deuda pendiente", "aqp_CodigoTRX", "0"));
                }
                java.math.BigDecimal debt = new java.math.BigDecimal(bill[4]), fee = new java.math.BigDecimal(bill[5]);
                return one(row("aqp_CodigoRespuesta", Provider.OK, "aqp_AdmiteAbono", bill[6], "aqp_ValorTotal", Provider.money(debt.add(fee)),
                        "aqp_ValorSinComision", Provider.money(debt), "aqp_ValorComision", Provider.money(fee), "aqp_Nombres", bill[3],
                        "aqp_MensajeRespuesta", "Consulta exitosa", "aqp_CodigoTRX", provider.query(bill)));
            }
            case "Pago_Servicios":
                return one(code(provider.payBill(agent, p.getOrDefault("aqp_CodigoTRX", ""), p.getOrDefault("aqp_ValorTotal", ""), client)));
            default:
                return null;
        }
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
