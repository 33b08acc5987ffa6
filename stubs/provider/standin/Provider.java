// Stand-in for the payment provider (its web service and SMS gateway can't be had here): the
// provider's state and rules, read from stubs/provider-data.txt. SoapService and SmsGateway answer
// the app from it. The README names it.
package standin;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Provider {
    public static final String OK = "200", NO_FUNDS = "205", DECIMALS = "210", NOT_ALLOWED = "230",
            NOT_FOUND = "300", WRONG_DATA = "400";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static Provider current;

    public static final class Agent {
        public final String user, name;
        public String password;
        public BigDecimal balance, commission;

        Agent(String[] r) {
            user = r[1];
            password = r[2];
            balance = new BigDecimal(r[3]);
            commission = new BigDecimal(r[4]);
            name = r[5];
        }

        public BigDecimal total() {
            return balance.add(commission);
        }
    }

    /** A sale the provider recorded: top-up, package, bill payment, streaming or game. */
    public static final class Sale {
        public final String trx, user, product, reference, client, receipt;
        public final BigDecimal value;
        public final LocalDateTime when = LocalDateTime.now();

        Sale(String trx, String user, String product, String reference, String client, BigDecimal value) {
            this.trx = trx;
            this.user = user;
            this.product = product;
            this.reference = reference;
            this.client = client;
            this.value = value;
            this.receipt = "COMPROBANTE DE PAGO|" + product + "|REFERENCIA " + reference + "|VALOR " + money(value)
                    + "|FECHA " + when.format(DAY) + " " + when.format(HOUR) + "|TRX " + trx;
        }

        public String day() {
            return when.format(DAY);
        }

        public String hour() {
            return when.format(HOUR);
        }
    }

    /** What an operation gives back: its code, a message, and the sale it recorded. */
    public static final class Result {
        public final String code, message;
        public final Sale sale;

        Result(String code, String message, Sale sale) {
            this.code = code;
            this.message = message;
            this.sale = sale;
        }
    }

    public final Map<String, Agent> agents = new LinkedHashMap<>();
    /** Every other record of the data file, by its first field. */
    public final Map<String, List<String[]>> records = new LinkedHashMap<>();
    public final List<Sale> sales = new ArrayList<>();
    public final List<String[]> deposits = new ArrayList<>();
    private final Map<String, String[]> queries = new LinkedHashMap<>();
    private int nextTrx = 1001;

    private Provider() throws IOException {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("stub.data", "stubs/provider-data.txt")), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] r = line.split("\\|", -1);
            if (r[0].equals("agent")) {
                agents.put(r[1], new Agent(r));
            } else {
                records.computeIfAbsent(r[0], k -> new ArrayList<>()).add(r);
            }
        }
    }

    /** The provider as the data file has it, for a new run. */
    public static synchronized Provider reset() {
        try {
            current = new Provider();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return current;
    }

    public static synchronized Provider get() {
        return current == null ? reset() : current;
    }

    public List<String[]> list(String kind) {
        return records.getOrDefault(kind, new ArrayList<>());
    }

    public String value(String kind) {
        return list(kind).get(0)[1];
    }

    /** The first record of a kind whose field at index equals key, or null. */
    public String[] find(String kind, int index, String key) {
        for (String[] r : list(kind)) {
            if (r[index].equals(key)) {
                return r;
            }
        }
        return null;
    }

    public Agent agent(String user, String password) {
        Agent a = agents.get(user);
        return a != null && a.password.equals(password) ? a : null;
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Charges a sale to the agent: 205 past its balance, else 200 and the sale is recorded. */
    public synchronized Result sell(Agent agent, String product, String reference, String client, BigDecimal value) {
        if (value == null || value.signum() <= 0) {
            return new Result(NOT_ALLOWED, "Valor no permitido", null);
        }
        if (value.compareTo(agent.balance) > 0) {
            return new Result(NO_FUNDS, "Saldo insuficiente", null);
        }
        agent.balance = agent.balance.subtract(value);
        Sale sale = new Sale(String.valueOf(nextTrx++), agent.user, product, reference, client, value);
        sales.add(sale);
        return new Result(OK, "Transaccion exitosa", sale);
    }

    /** A mobile top-up; operator is the operator's id as web (index 1) or SMS (index 2) sends it. */
    public Result topUp(Agent agent, String operator, int idIndex, String number, String valueText, String client) {
        String[] op = find("operator", idIndex, operator);
        BigDecimal value = amount(valueText);
        if (op == null || value == null) {
            return new Result(NOT_ALLOWED, "Valor no permitido", null);
        }
        if (value.stripTrailingZeros().scale() > 0) {
            return new Result(DECIMALS, "No incluir decimales", null);
        }
        return sell(agent, "RECARGA " + op[3], number, client, value);
    }

    /** A data package or a game top-up, by its catalog code. */
    public Result packageOrGame(Agent agent, String code, String number, String client) {
        String[] p = find("package", 1, code);
        String[] g = find("game", 1, code);
        if (p == null && g == null) {
            return new Result(NOT_ALLOWED, "Producto no existe", null);
        }
        return p != null ? sell(agent, "PAQUETE " + p[3] + " " + p[2], number, client, new BigDecimal(p[4]))
                : sell(agent, "JUEGO " + g[4] + " " + g[2], number, client, new BigDecimal(g[3]));
    }

    public Result international(Agent agent, String code, String number, String client) {
        String[] p = find("international", 6, code);
        return p == null ? new Result(NOT_ALLOWED, "Producto no existe", null)
                : sell(agent, "RECARGA INTERNACIONAL " + p[1] + " " + p[2], number, client, new BigDecimal(p[4]));
    }

    public Result streaming(Agent agent, String code, String reference, String client) {
        String[] p = find("streaming", 1, code);
        return p == null ? new Result(NOT_ALLOWED, "Producto no existe", null)
                : sell(agent, "STREAMING " + p[5] + " " + p[2], reference, client, new BigDecimal(p[3]));
    }

    /** The unpaid bill of a service and reference, or null. */
    public String[] bill(String service, String reference) {
        for (String[] b : list("bill")) {
            if (b[1].equals(service) && b[2].equals(reference) && !b[0].equals("paid")) {
                return b;
            }
        }
        return null;
    }

    /** Opens a payment for a bill: the code that Pago_Servicios must bring back. */
    public synchronized String query(String[] bill) {
        String code = "Q" + (nextTrx++);
        queries.put(code, bill);
        return code;
    }

    public synchronized Result payBill(Agent agent, String queryCode, String valueText, String client) {
        String[] bill = queries.get(queryCode);
        if (bill == null || bill[0].equals("paid")) {
            return new Result(NOT_FOUND, "Transaccion no existe", null);
        }
        Result r = sell(agent, "PAGO " + find("service", 1, bill[1])[2] + " " + bill[3], bill[2], client, amount(valueText));
        if (r.code.equals(OK)) {
            bill[0] = "paid";
            queries.remove(queryCode);
        }
        return r;
    }

    public synchronized Result deposit(Agent agent, String bank, String number, String valueText, String date) {
        BigDecimal value = amount(valueText);
        if (find("bank", 1, bank) == null || value == null || value.signum() <= 0) {
            return new Result(NOT_ALLOWED, "Valor no permitido", null);
        }
        deposits.add(new String[]{agent.user, bank, number, money(value), date});
        return new Result(OK, "Deposito registrado", null);
    }

    public synchronized Result changePassword(Agent agent, String newPassword) {
        if (agent == null) {
            return new Result(WRONG_DATA, "Clave actual incorrecta", null);
        }
        if (newPassword.isEmpty()) {
            return new Result(WRONG_DATA, "Clave nueva no valida", null);
        }
        agent.password = newPassword;
        return new Result(OK, "Clave modificada con exito", null);
    }

    /** The agent's sales, newest first, between two days (yyyy-MM-dd, inclusive). */
    public synchronized List<Sale> salesOf(Agent agent, String from, String to, String reference) {
        List<Sale> found = new ArrayList<>();
        for (int i = sales.size() - 1; i >= 0; i--) {
            Sale s = sales.get(i);
            LocalDate day = s.when.toLocalDate();
            if (s.user.equals(agent.user)
                    && (from.isEmpty() || !day.isBefore(LocalDate.parse(from)))
                    && (to.isEmpty() || !day.isAfter(LocalDate.parse(to)))
                    && (reference.isEmpty() || reference.equals(s.reference))) {
                found.add(s);
            }
        }
        return found;
    }

    /** The agent's latest sale whose client id or trx is key, or null. */
    public synchronized Sale sale(Agent agent, String key) {
        for (int i = sales.size() - 1; i >= 0; i--) {
            Sale s = sales.get(i);
            if (s.user.equals(agent.user) && (s.client.equals(key) || s.trx.equals(key))) {
                return s;
            }
        }
        return null;
    }
}
