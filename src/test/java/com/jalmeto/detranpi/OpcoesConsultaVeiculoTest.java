/*
 * Opens OpcoesConsultaVeiculo, Taxas and Multas directly with an intent carrying a Veiculo built
 * in memory, so no server or database is involved. veiculo builds a vehicle with exactly one fee
 * and one fine and lets each test set the debt and fine counts and the theft and installment
 * flags. clicar taps a button and returns the intent it started, where null together with an
 * alert's text shows the action was refused.
 */
package com.jalmeto.detranpi;

import static com.jalmeto.detranpi.ConsultaVeiculoTest.alerta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmeto.detranpi.activity.Multas;
import com.jalmeto.detranpi.activity.OpcoesConsultaVeiculo;
import com.jalmeto.detranpi.activity.Taxas;
import com.jalmeto.detranpi.entidade.Multa;
import com.jalmeto.detranpi.entidade.Taxa;
import com.jalmeto.detranpi.entidade.Veiculo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The vehicle screen, and the fees and fines lists it opens. */
@RunWith(RobolectricTestRunner.class)
public class OpcoesConsultaVeiculoTest {

    @Test
    public void mostraOsDadosRecebidos() {
        Activity tela = abrir(OpcoesConsultaVeiculo.class, veiculo(3, 1, "N", "S"));
        assertEquals("FIAT/UNO MILLE", texto(tela, R.id.marcaVeiculo));
        assertEquals("ABC1234", texto(tela, R.id.placaVeiculo));
        assertEquals("123.456.789-09", texto(tela, R.id.cpfVeiculo));
        assertEquals("3", texto(tela, R.id.debitosVeiculo));
        assertEquals("1", texto(tela, R.id.multaVeiculos));
        // The installment flag "S" is shown as "Sim" and "N" as "Não".
        assertEquals("Sim", texto(tela, R.id.parcelamentoVeiculo));
        assertEquals("Não", texto(abrir(OpcoesConsultaVeiculo.class, veiculo(3, 1, "N", "N")), R.id.parcelamentoVeiculo));
    }

    @Test
    public void taxasSoComDebitosAlemDasMultas() {
        // With 3 debts and 1 fine the fees screen opens; with 1 debt and 1 fine there is nothing
        // besides the fine, so an alert is shown instead.
        assertEquals(Taxas.class.getName(), clicar(veiculo(3, 1, "N", "S"), R.id.buttonTaxas).getComponent().getClassName());
        assertNull(clicar(veiculo(1, 1, "N", "S"), R.id.buttonTaxas));
        assertEquals("Esse veículo está em dias com as taxas.", alerta());
    }

    @Test
    public void multasSoComMultas() {
        // One fine opens the fines screen; none gives an alert.
        assertEquals(Multas.class.getName(), clicar(veiculo(1, 1, "N", "S"), R.id.buttonMultas).getComponent().getClassName());
        assertNull(clicar(veiculo(0, 0, "N", "S"), R.id.buttonMultas));
        assertEquals("Esse veículo não possui nenhuma multa.", alerta());
    }

    @Test
    public void rouboFurto() {
        // The theft flag "N" gives the legal-situation alert, "S" a warning.
        clicar(veiculo(0, 0, "N", "S"), R.id.buttonRouboFurto);
        assertEquals("Situação Legal", alerta());
        clicar(veiculo(0, 0, "S", "S"), R.id.buttonRouboFurto);
        assertTrue(alerta().startsWith("Não faça abordagem"));
    }

    @Test
    public void listasDeTaxasEMultasFechamPeloVoltar() {
        Activity taxas = abrir(Taxas.class, veiculo(3, 1, "N", "S"));
        View taxa = linha(taxas, R.id.list_taxas);
        assertEquals("IPVA", texto(taxa, R.id.taxa));
        // The value 412.35 is shown after the "R$ " prefix.
        assertEquals("R$ 412.35", texto(taxa, R.id.valor));
        // The toolbar's up button finishes the list screen.
        shadowOf(taxas).clickMenuItem(android.R.id.home);
        assertTrue(taxas.isFinishing());

        Activity multas = abrir(Multas.class, veiculo(3, 1, "N", "S"));
        View multa = linha(multas, R.id.list_multas);
        assertEquals("Avanço de sinal", texto(multa, R.id.descricao));
        assertEquals("TERESINA", texto(multa, R.id.municipio));
        assertEquals("R$ 130.16", texto(multa, R.id.valor));
        shadowOf(multas).clickMenuItem(android.R.id.home);
        assertTrue(multas.isFinishing());
    }

    private static Veiculo veiculo(int debitos, int multas, String rouboFurto, String parcelamento) {
        Veiculo veiculo = new Veiculo();
        veiculo.setMarcaModelo("FIAT/UNO MILLE");
        veiculo.setPlaca("ABC1234");
        veiculo.setCpfCnpj("123.456.789-09");
        veiculo.setQtdDebitos(debitos);
        veiculo.setQtdMultas(multas);
        veiculo.setRestricaoRouboFurto(rouboFurto);
        veiculo.setParcelamentoIPVA(parcelamento);
        Taxa taxa = new Taxa();
        taxa.setTipoDeTaxa("IPVA");
        taxa.setValor(412.35);
        taxa.setDataVencimento("31/03/2026");
        veiculo.setTaxas(new ArrayList<Taxa>());
        veiculo.getTaxas().add(taxa);
        Multa multa = new Multa();
        multa.setDescricaoInfracao("Avanço de sinal");
        multa.setDescricaoMunicipio("TERESINA");
        multa.setValorInfracao(130.16);
        veiculo.setMultas(new ArrayList<Multa>());
        veiculo.getMultas().add(multa);
        return veiculo;
    }

    private static Activity abrir(Class<? extends Activity> tela, Veiculo veiculo) {
        // The key must match the one the screens read the vehicle from.
        Intent intent = new Intent().putExtra("veiculoConsultado", veiculo);
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    /** Clicks the button on the vehicle's screen; gives the screen it opens, or null. */
    private static Intent clicar(Veiculo veiculo, int botao) {
        Activity tela = abrir(OpcoesConsultaVeiculo.class, veiculo);
        tela.findViewById(botao).performClick();
        // Null when the click started no activity.
        return shadowOf(tela).getNextStartedActivity();
    }

    private static View linha(Activity tela, int lista) {
        ListView listView = tela.findViewById(lista);
        // Each list must hold just the single fee or fine that veiculo adds.
        assertEquals(1, listView.getAdapter().getCount());
        return listView.getAdapter().getView(0, null, listView);
    }

    /**
     * Takes either a whole screen or one list row, so both can be read with the same helper.
     */
    private static String texto(Object tela, int id) {
        View view = tela instanceof Activity ? ((Activity) tela).findViewById(id) : ((View) tela).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
