package com.jalmeto.detranpi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.jalmeto.detranpi.R;
import com.jalmeto.detranpi.adpater.AdapterListViewTaxas;
import com.jalmeto.detranpi.entidade.Veiculo;

/**
 * Lists the fees of the vehicle passed in by the previous screen, the way Multas lists its fines.
 */
public class Taxas extends AppCompatActivity
{
    //ListView responsavel por mostrar a lista de taxas
    private ListView listView;
    Veiculo veiculoConsultado;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxas);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //recebendo veiculo da Activity anterior
        veiculoConsultado = (Veiculo) getIntent().getSerializableExtra("veiculoConsultado");
        listView = (ListView) findViewById(R.id.list_taxas);
        listView.setAdapter(new AdapterListViewTaxas(this, veiculoConsultado.getTaxas()));
        listView.setCacheColorHint(Color.TRANSPARENT);
    }

    //metodo caso o usuario clique em voltar na ToolBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
