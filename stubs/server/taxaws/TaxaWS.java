// Stand-in for the fees service TaxaWS (operation consultar), which can't be reached from here.
// JDK only. Run from the project's root: java stubs/server/taxaws/TaxaWS.java [port]
package taxaws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Answers SOAP 1.1 on /TaxaWS on this machine's loopback address with one value: a JSON text made
 * from the request's renavam, placa and exercicio and the vehicles in veiculos.txt.
 */
public final class TaxaWS {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    // Field names of the data file's lines after their kind (V, T or M); T and M lines start with the renavam.
    static final String[] VEICULO = {"placa", "renavam", "marcaModelo", "proprietario", "cpfCnpj",
            "qtdBloqueioTransferencia", "qtdBloqueioLicenciamento", "restricaoRouboFurto", "parcelamentoIPVA"};
    static final String[] TAXA = {"renavam", "dataVencimento", "exercicio", "valor", "tipoDeTaxa"};
    static final String[] MULTA = {"renavam", "autoInfracao", "codigoInfracao", "descricaoInfracao", "localInfracao",
            "valorInfracao", "descricaoOrgaoAutuador", "situacao", "descricaoMunicipio"};
    static final List<String> NUMEROS = Arrays.asList("qtdBloqueioTransferencia", "qtdBloqueioLicenciamento",
            "valor", "valorInfracao");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("TaxaWS: http://127.0.0.1:" + server.getAddress().getPort() + "/TaxaWS");
    }

    /** Starts the service on the given port (0: any free one). */
    public static HttpServer start(int port) throws IOException {
        List<String[]> linhas = new ArrayList<>();
        for (String linha : Files.readAllLines(Paths.get("stubs/server/taxaws/veiculos.txt"), StandardCharsets.UTF_8)) {
            if (!linha.isEmpty() && !linha.startsWith("#")) {
                linhas.add(linha.split("\\|", -1));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/TaxaWS", exchange -> responder(exchange, linhas));
        server.start();
        return server;
    }

    private static void responder(HttpExchange exchange, List<String[]> linhas) throws IOException {
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element operacao = primeiro(factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(ENV, "Body").item(0));
            String json = consultar(texto(operacao, "renavam"), texto(operacao, "placa"), texto(operacao, "exercicio"), linhas);
            body = "<ns2:" + operacao.getLocalName() + "Response xmlns:ns2=\"" + operacao.getNamespaceURI() + "\"><return>"
                    + escape(json) + "</return></ns2:" + operacao.getLocalName() + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<S:Fault><faultcode>S:Client</faultcode><faultstring>" + escape(String.valueOf(e)) + "</faultstring></S:Fault>";
        }
        byte[] answer = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"" + ENV + "\"><S:Body>" + body
                + "</S:Body></S:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The JSON answer for one request: the vehicle with its fees and fines, or the service's message. */
    static String consultar(String renavam, String placa, String exercicio, List<String[]> linhas) {
        if (renavam.isEmpty() || placa.isEmpty() || exercicio.isEmpty()) {
            return "{\"mensagem\":\"Campos Obrigatórios não informados\"}";
        }
        for (String[] v : linhas) {
            if (v[0].equals("V") && v[2].equals(renavam)) {
                if (!v[1].equalsIgnoreCase(placa)) {
                    break;
                }
                List<String> taxas = itens("T", TAXA, renavam, exercicio, linhas);
                List<String> multas = itens("M", MULTA, renavam, exercicio, linhas);
                String veiculo = objeto(VEICULO, v);
                // The debts count the fines too.
                return veiculo.substring(0, veiculo.length() - 1) + ",\"qtdDebitos\":" + (taxas.size() + multas.size())
                        + ",\"qtdMultas\":" + multas.size() + ",\"taxas\":[" + String.join(",", taxas)
                        + "],\"multas\":[" + String.join(",", multas) + "]}";
            }
        }
        return "{\"mensagem\":\"Placa e RENAVAM não pertencem ao mesmo veículo.\"}";
    }

    // Fees of an exercicio later than the one asked for are left out.
    private static List<String> itens(String tipo, String[] campos, String renavam, String exercicio, List<String[]> linhas) {
        List<String> itens = new ArrayList<>();
        for (String[] linha : linhas) {
            if (linha[0].equals(tipo) && linha[1].equals(renavam) && !(tipo.equals("T") && linha[3].compareTo(exercicio) > 0)) {
                itens.add(objeto(campos, linha));
            }
        }
        return itens;
    }

    // A JSON object of the line's fields, named by campos; the renavam of fee and fine lines is left out.
    private static String objeto(String[] campos, String[] linha) {
        StringBuilder json = new StringBuilder();
        for (int i = campos == VEICULO ? 0 : 1; i < campos.length; i++) {
            String valor = linha[i + 1];
            json.append(json.length() == 0 ? "{" : ",").append('"').append(campos[i]).append("\":")
                    .append(NUMEROS.contains(campos[i]) ? valor : '"' + valor.replace("\\", "\\\\").replace("\"", "\\\"") + '"');
        }
        return json.append('}').toString();
    }

    private static String texto(Element operacao, String nome) {
        Node node = operacao.getElementsByTagNameNS("*", nome).item(0);
        return node == null ? "" : node.getTextContent().trim();
    }

    private static Element primeiro(Node parent) {
        Node child = parent.getFirstChild();
        while (!(child instanceof Element)) {
            child = child.getNextSibling();
        }
        return (Element) child;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
