/*
 * Drives MainActivity end to end under Robolectric against a local HTTP server from TaxaWS, whose
 * address reaches the app through the "taxaws.url" system property. Each lookup goes through
 * consultar, which fills the form, clicks the button and calls aguardar to pump the main looper
 * until the progress dialog closes. Results are read either from the next started activity's
 * intent (aberto) or from the latest dialog's message (alerta). Pointing the property at port 1
 * makes the service unreachable. The server and property are set up fresh before each test and
 * removed after it.
 */
package com.jalmeto.detranpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmeto.detranpi.activity.MainActivity;
import com.jalmeto.detranpi.activity.OpcoesConsultaVeiculo;
import com.jalmeto.detranpi.entidade.Veiculo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import taxaws.TaxaWS;

/** The lookup form and the saved list, through MainActivity, against the TaxaWS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConsultaVeiculoTest {
    private HttpServer server;
    /**
     * Kept so a test can recreate the activity, as a rotation would.
     */
    private ActivityController<MainActivity> tela;
    private MainActivity activity;

    @Before
    public void iniciar() throws Exception {
        // Port 0 lets the system pick a free port; the URL below reads the one actually bound.
        server = TaxaWS.start(0);
        System.setProperty("taxaws.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/TaxaWS");
        // setup runs create, start and resume, so the lookup form fragment is already on screen.
        tela = Robolectric.buildActivity(MainActivity.class).setup();
        activity = tela.get();
    }

    @After
    public void parar() {
        server.stop(0);
        // Cleared so the address does not leak into other test classes.
        System.clearProperty("taxaws.url");
    }

    @Test
    public void iniciaNoFormularioEOMenuAlternaAsTelas() {
        // The year field is prefilled with the current year, computed here so the test does not
        // depend on the date.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "", texto(R.id.anoExercicio));
        menu(R.id.menu_meus_veiculos);
        assertNotNull(activity.findViewById(R.id.list_meus_veiculos));
        // The form's field being gone shows the list replaced the form rather than being added
        // beside it.
        assertNull(activity.findViewById(R.id.placa1));
        menu(R.id.menu_consultar);
        assertNotNull(activity.findViewById(R.id.placa1));
        assertNull(activity.findViewById(R.id.list_meus_veiculos));
    }

    @Test
    public void mascaraDescartaOQuePassaDoTamanho() {
        ((EditText) activity.findViewById(R.id.placa1)).setText("ABCD");
        // The mask keeps only as many characters as it has positions, so the fourth letter is
        // dropped.
        assertEquals("ABC", texto(R.id.placa1));
    }

    @Test
    public void consultaAbreOVeiculoComSeusDados() throws Exception {
        // With the box unticked nothing is stored, which the last assertion checks.
        consultar("ABC", "1234", "12345678901", false);
        Veiculo veiculo = aberto();
        assertEquals("FIAT/UNO MILLE", veiculo.getMarcaModelo());
        assertEquals(3, (int) veiculo.getQtdDebitos());
        assertEquals(1, (int) veiculo.getQtdMultas());
        assertEquals(2, veiculo.getTaxas().size());
        // A delta of 0 demands the exact value.
        assertEquals(130.16, veiculo.getMultas().get(0).getValorInfracao(), 0);
        assertEquals(0, Veiculo.getAllVeiculos().size());
    }

    @Test
    public void mensagensDoServicoEmAlertas() throws Exception {
        // An error answer from the service is shown as an alert, not a vehicle screen.
        consultar("XYZ", "9876", "12345678901", true);
        assertEquals("Placa e RENAVAM não pertencem ao mesmo veículo.", alerta());
        consultar("ABC", "1234", "", true);
        assertEquals("Campos obrigatórios não informados", alerta());
        // Neither error answer opened a screen or stored anything, even with the box ticked.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, Veiculo.getAllVeiculos().size());
    }

    @Test
    public void semServicoAvisaESalvaOVeiculoUmaVez() throws Exception {
        // Port 1 should refuse the connection, so the lookup fails without an answer.
        System.setProperty("taxaws.url", "http://127.0.0.1:1/TaxaWS");
        consultar("ABC", "1234", "12345678901", true);
        assertEquals("Serviço de consulta temporariamente indisponível. Por favor, tentar novamente em alguns minutos.", alerta());
        // Repeating the same lookup still leaves one saved row, and its plate is the two fields
        // joined: "ABC" and "1234" give "ABC1234".
        consultar("ABC", "1234", "12345678901", true);
        List<Veiculo> salvos = Veiculo.getAllVeiculos();
        assertEquals(1, salvos.size());
        assertEquals("ABC1234", salvos.get(0).getPlaca());
    }

    @Test
    public void meusVeiculosListaConsultaEExclui() throws Exception {
        consultar("ABC", "1234", "12345678901", true);
        consultar("PIA", "2020", "98765432100", true);
        menu(R.id.menu_meus_veiculos);
        ListView lista = activity.findViewById(R.id.list_meus_veiculos);
        assertEquals(2, lista.getAdapter().getCount());
        // Rows follow the order the vehicles were saved, so row 1 is the second lookup.
        assertEquals("PIA2020", ((TextView) lista.getAdapter().getView(1, null, lista).findViewById(R.id.placa)).getText());

        // Drops the intents of the earlier lookups so aberto sees the one started by the row
        // click.
        shadowOf(activity).clearNextStartedActivities();
        // Tapping a saved row runs a new lookup for that vehicle.
        lista.performItemClick(lista.getAdapter().getView(1, null, lista), 1, 1);
        aguardar();
        assertEquals("HONDA/CG 160", aberto().getMarcaModelo());
        // a saved vehicle's fees are asked for the current year
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        aguardar();
        assertEquals(2, aberto().getTaxas().size());

        // The delete button removes the vehicle from both the adapter and the database; the other
        // saved vehicle stays.
        lista.getAdapter().getView(0, null, lista).findViewById(R.id.excluir).performClick();
        assertEquals(1, lista.getAdapter().getCount());
        assertFalse(Veiculo.veiculoExistente("12345678901"));
        assertEquals(1, Veiculo.getAllVeiculos().size());
    }

    @Test
    public void respostaDepoisDeGirarATelaNaoDerrubaOApp() throws Exception {
        consultar("ABC", "1234", "12345678901", true);
        menu(R.id.menu_meus_veiculos);
        // The lookup started below will fail, taking the error path after the screen is gone.
        System.setProperty("taxaws.url", "http://127.0.0.1:1/TaxaWS");
        ListView lista = activity.findViewById(R.id.list_meus_veiculos);
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        // Destroys the screen and its fragment while the lookup is still running.
        tela.recreate();
        // the answer reaches the fragment of the destroyed screen and must not crash the app
        CountDownLatch feito = new CountDownLatch(1);
        // Once the serial executor reaches this task, every task queued on it before has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(feito::countDown);
        assertTrue(feito.await(10, TimeUnit.SECONDS));
        // Runs the result handling posted to the main thread; the test passes if that throws
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void consultar(String letras, String numeros, String renavam, boolean salvar) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.placa1)).setText(letras);
        ((EditText) activity.findViewById(R.id.placa2)).setText(numeros);
        ((EditText) activity.findViewById(R.id.renavam)).setText(renavam);
        ((CheckBox) activity.findViewById(R.id.checkBoxSalvarBanco)).setChecked(salvar);
        // The click shows a progress dialog that aguardar then watches.
        activity.findViewById(R.id.consultarVeiculo).performClick();
        aguardar();
    }

    /** Waits for the lookup in the background: its progress dialog closes when the answer is handled. */
    private static void aguardar() throws InterruptedException {
        Dialog progresso = ShadowDialog.getLatestDialog();
        // Polls for at most 10 seconds; each idle runs main-thread work posted by the background
        // lookup, which is what closes the dialog.
        for (long fim = System.currentTimeMillis() + 10000; progresso.isShowing() && System.currentTimeMillis() < fim; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails here if the answer was not handled within the time limit.
        assertFalse(progresso.isShowing());
    }

    private Veiculo aberto() {
        // Takes the intent off the queue, so each started screen can be read only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpcoesConsultaVeiculo.class.getName(), intent.getComponent().getClassName());
        return (Veiculo) intent.getSerializableExtra("veiculoConsultado");
    }

    private void menu(int id) {
        // Routes the item to onOptionsItemSelected; the idle then runs the fragment transaction it
        // committed.
        shadowOf(activity).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String texto(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Static so OpcoesConsultaVeiculoTest can read its alerts the same way.
     */
    static String alerta() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
