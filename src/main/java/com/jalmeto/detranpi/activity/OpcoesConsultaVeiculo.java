/*
 * Shows a consulted vehicle's summary and sends the user to its tax or fine list, or shows its
 * theft status. onCreate reads the Veiculo passed under the "veiculoConsultado" extra and copies
 * its fields into the text views. It then wires three buttons. Two of them forward the same object
 * under the same key to Taxas or Multas, so those screens rely on that extra. When there is
 * nothing to open, alert shows a dialog with a single VOLTAR button instead.
 */
package com.jalmeto.detranpi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalmeto.detranpi.R;
import com.jalmeto.detranpi.entidade.Veiculo;

public class OpcoesConsultaVeiculo extends AppCompatActivity
{
    //classe responsavel para "carregar" o veiculo consultado na Activity que chama esta.
    Veiculo veiculoConsultado;
    //campos do layout com os dados do veiculo
    TextView marca, placa, renavam, proprietario, cpf,qtdMultas, qtdDebito, parcelamentoIPVA;
    // buttons para ir para as outras telas do APP.
    Button taxas, multas, rouboFurto;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opcoes_consulta_veiculo);
        // The up arrow enabled here is handled by onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //referenciando os objetos para exibiçao dos dados do veiculo ao usuario
        veiculoConsultado = (Veiculo) getIntent().getSerializableExtra("veiculoConsultado");
        marca = (TextView) findViewById(R.id.marcaVeiculo);
        placa = (TextView) findViewById(R.id.placaVeiculo);
        renavam = (TextView) findViewById(R.id.renavamVeiculo);
        proprietario = (TextView) findViewById(R.id.proprietarioVeiculo);
        cpf = (TextView) findViewById(R.id.cpfVeiculo);
        qtdDebito = (TextView) findViewById(R.id.debitosVeiculo);
        qtdMultas = (TextView) findViewById(R.id.multaVeiculos);
        parcelamentoIPVA = (TextView) findViewById(R.id.parcelamentoVeiculo);
        //setando os dados do veiculo
        marca.setText(veiculoConsultado.getMarcaModelo());
        placa.setText(veiculoConsultado.getPlaca());
        renavam.setText(veiculoConsultado.getRenavam());
        proprietario.setText(veiculoConsultado.getProprietario());
        cpf.setText(veiculoConsultado.getCpfCnpj());
        // Concatenating with an empty string unboxes the Integer and turns it into text, so
        // setText gets a CharSequence rather than an int, which setText would take as a resource
        // id.
        qtdDebito.setText(""+veiculoConsultado.getQtdDebitos());
        qtdMultas.setText(""+veiculoConsultado.getQtdMultas());
        // Only the exact value "N" shows "Não"; any other non-null value, including lowercase or
        // empty text, shows "Sim", and a null value throws here.
        if(veiculoConsultado.getParcelamentoIPVA().equals("N")){
            parcelamentoIPVA.setText("Não");
        }
        else{
            parcelamentoIPVA.setText("Sim");
        }
        //direcionando para a tela de taxas.
        taxas = (Button) findViewById(R.id.buttonTaxas);
        taxas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tax screen opens only when debits exceed fines: for example 5 debits and 3
                // fines give 2 and open Taxas, while 3 and 3 give 0 and show the up-to-date
                // message. Both counts are unboxed, so neither may be null.
                if(veiculoConsultado.getQtdDebitos() - veiculoConsultado.getQtdMultas() > 0){
                    Intent i = new Intent(OpcoesConsultaVeiculo.this , Taxas.class);
                    // Veiculo is Serializable, so the whole object, including its tax and fine
                    // lists, is serialized into the intent.
                    i.putExtra("veiculoConsultado" , veiculoConsultado);
                    startActivity(i);
                }
                else{
                    alert("Esse veículo está em dias com as taxas.","");
                }
            }
        });
        //direcionando para a tela de multas.
        multas = (Button) findViewById(R.id.buttonMultas);
        multas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any positive fine count opens Multas, which builds its list from getMultas, so
                // that list must be non-null whenever the count is positive.
                if(veiculoConsultado.getQtdMultas() > 0){
                    Intent i = new Intent(OpcoesConsultaVeiculo.this , Multas.class);
                    i.putExtra("veiculoConsultado" , veiculoConsultado);
                    startActivity(i);
                }
                else{
                    alert("Esse veículo não possui nenhuma multa.","");
                }
            }
        });
        rouboFurto = (Button) findViewById(R.id.buttonRouboFurto);
        rouboFurto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exactly "N" counts as no restriction; every other value shows the warning titled
                // VEÍCULO ROUBADO.
                if(veiculoConsultado.getRestricaoRouboFurto().equals("N")){
                    alert("Situação Legal","");
                }
                else{
                    alert("Não faça abordagem por conta própria ou se aproxime do veículo, DENUNCIE, LIGUE 190. ","VEÍCULO ROUBADO");
                }
            }
        });
    }

    //metodo caso o usuario clique em voltar na ToolBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // With no break the switch simply ends, so after finishing, the item is still
                // passed to the superclass.
                this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds and shows a dialog. The null listener on the negative button means tapping VOLTAR
     * only dismisses it. Callers pass an empty title where no heading is wanted.
     */
    public void alert(String mensagem ,String title){
        AlertDialog.Builder builder = new AlertDialog.Builder(OpcoesConsultaVeiculo.this);
        builder.setMessage(mensagem)
                .setTitle(title)
                .setNegativeButton("VOLTAR", null)
                .create()
                .show();
    }
}
